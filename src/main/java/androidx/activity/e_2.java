// The app's own no-argument lambda, under the shrunk name androidx.activity.e_2 that its callers
// use (a shrunk lambda class that dispatches on its kind); the one kind the app uses: 4 - the
// consent request finished, so the ads view model starts the ads.
package androidx.activity;

import app.ads.AdsViewModel;

import kotlin.Unit;

public final class e_2 implements wa.a_2 {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        ((AdsViewModel) this.target).initializeAds();
        return Unit.INSTANCE;
    }
}
