package app.media.loader;

import app.callbacks.DelegateCallback;
import h3.DurationOkListener;

/**
 * A loader that hands every model to its callback's owner; it takes a model only when the owner
 * is itself a ModelLoader that takes it.
 */
public final class DelegateLoader implements ModelLoader {
    public final DelegateCallback callback;
    public final int kind;

    public DelegateLoader(DelegateCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public boolean handles(Object model) {
        return callback.owner instanceof ModelLoader && ((ModelLoader) callback.owner).handles(model);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, DurationOkListener options) {
        return handles(model) ? ((ModelLoader) callback.owner).buildLoadData(model, width, height, options) : null;
    }
}
