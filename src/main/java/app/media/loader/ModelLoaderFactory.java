package app.media.loader;

/**
 * Supplies a ModelLoader for the given Options.
 */
public interface ModelLoaderFactory {
    ModelLoader build(Options options);
}
