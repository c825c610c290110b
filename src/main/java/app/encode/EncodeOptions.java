package app.encode;

/**
 * Options for one encode; the stream encoder needs none of them.
 */
public final class EncodeOptions {
}
