package app.media.loader;

/**
 * The registry a ModelLoaderFactory builds its loader from; the loaders here need nothing from
 * it.
 */
public interface LoaderRegistry {
}
