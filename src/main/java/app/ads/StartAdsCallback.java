// The app's own no-argument callback, told apart by kind; the one kind the app uses: 4 - the
// consent request finished, so the ads view model starts the ads.
package app.ads;

import kotlin.Unit;

public final class StartAdsCallback implements wa.a_2 {
    public final Object target;
    public final int kind;

    public StartAdsCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        ((AdsViewModel) this.target).initializeAds();
        return Unit.INSTANCE;
    }
}
