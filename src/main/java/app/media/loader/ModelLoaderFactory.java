package app.media.loader;

/**
 * Supplies a ModelLoader, built with the given loader registry.
 */
public interface ModelLoaderFactory {
    ModelLoader build(LoaderRegistry registry);
}
