/*
 * Reacts to values from a flow for an ActivatedActivity, with rawclass choosing the reaction. In
 * mode 1 it stores the emitted InterstitialAd on the activity and clears adRequested. In mode 0 it
 * ignores the value and asks the activity to load an interstitial. Any other mode ignores the
 * value, starts MainActivity and closes the current activity with a fade-out.
 */
package app.ui;

import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.MainActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import oa.d_2;
import kotlin.Unit;
import flows.ValueCollector;

public final class ActivityContinuation implements ValueCollector {
    public final int rawclass;
    public final ActivatedActivity appOpenAdManager;

    public ActivityContinuation(ActivatedActivity appOpenAdManager, int rawclass) {
        this.rawclass = rawclass;
        this.appOpenAdManager = appOpenAdManager;
    }

    /**
     * Branches on rawclass alone. 0 loads an interstitial, and every other value, including 1,
     * leaves for MainActivity. emit never calls this in mode 1, so that path only runs if called
     * directly.
     */
    public final Unit exitAfterAction() {
        Unit unit = Unit.INSTANCE;
        int i = this.rawclass;
        ActivatedActivity appOpenAdManager = this.appOpenAdManager;
        switch (i) {
            case 0:
                appOpenAdManager.loadInterstitialAd();
                return unit;
            default:
                MainActivity.Companion.start(appOpenAdManager);
                appOpenAdManager.finish();
                // Runs right after finish() so the fade-out replaces the default exit animation; 0
                // means no enter animation.
                appOpenAdManager.overridePendingTransition(0, android.R.anim.fade_out);
                return unit;
        }
    }

    @Override
    public final Object emit(Object value, d_2 continuation) {
        int i = this.rawclass;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                exitAfterAction();
                return unit;
            case 1:
                {
                    InterstitialAd interstitialAd = (InterstitialAd) value;
                    ActivatedActivity appOpenAdManager = this.appOpenAdManager;
                    // The emitted value must be an InterstitialAd in this mode, or the cast
                    // throws. adRequested is reset once the ad is stored.
                    appOpenAdManager.interstitialAd = interstitialAd;
                    appOpenAdManager.adRequested = false;
                    return unit;
                }
            default:
                exitAfterAction();
                return unit;
        }
    }
}
