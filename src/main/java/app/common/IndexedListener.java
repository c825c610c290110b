package app.common;

import app.ads.ConsentFormCallback;

/**
 * A consent listener whose kind says which role it plays:
 * 25 - the consent form could not be loaded: the error goes on to the form callback, which lets
 * the requester continue.
 */
public final class IndexedListener implements c8.h_2 {
    public final Object target;
    public final int kind;

    public IndexedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void n(c8.f_2 formError) {
        ((ConsentFormCallback) this.target).a(formError);
    }
}
