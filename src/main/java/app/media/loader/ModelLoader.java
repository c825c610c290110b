package app.media.loader;

import h3.DurationOkListener;

/**
 * Turns a model (such as a Uri) into the key and fetcher of one image load. handles says whether
 * this loader takes the model; buildLoadData may return null when it declines the request.
 */
public interface ModelLoader {
    boolean handles(Object model);

    LoadData buildLoadData(Object model, int width, int height, DurationOkListener options);
}
