/*
 * Turns taps on the About settings screen into outside actions for the SettingsAboutActivity it
 * holds. Codes 0 to 2 put a page address into a VIEW intent and start it from that activity. Code
 * 3 hands the activity to the ads view model to request consent. Any other code opens the store's
 * subscription-management page.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import com.cytatro.ux.settings.SettingsAboutActivity;

import app.ads.AdsViewModel;
import kotlin.Unit;
import functions.ValueCallback;

/**
 * One callback serves five About-screen actions, chosen by the code given at construction. The
 * argument is ignored and Unit.INSTANCE is always returned.
 */
public final class AboutLinkHandler implements ValueCallback {
    /**
     * Chooses the branch in invoke; every code outside 0 to 3 takes the default branch.
     */
    public final int action;
    public final SettingsAboutActivity activity;

    public AboutLinkHandler(SettingsAboutActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // wa.ValueCallback
    public final Object invoke(Object p0) {
        // Built before the switch so the three page cases can share it; the consent and default
        // branches leave it unused.
        Intent intent = new Intent("android.intent.action.VIEW");
        switch (this.action) {
            case 0:
                intent.setData(Uri.parse("https://app.example/terms-of-service.html"));
                this.activity.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                intent.setData(Uri.parse("https://app.example/privacy-policy.html"));
                this.activity.startActivity(intent);
                return Unit.INSTANCE;
            case 2:
                intent.setData(Uri.parse("https://app.example/delete-account.html"));
                this.activity.startActivity(intent);
                return Unit.INSTANCE;
            case 3:
                SettingsAboutActivity settingsAboutActivity = this.activity;
                // Read through the activity's lazy holder, so the first tap may create the view
                // model; the cast requires that holder to yield an AdsViewModel.
                AdsViewModel adsViewModel = (AdsViewModel) settingsAboutActivity.billingViewModelLazy.getValue();
                adsViewModel.requestConsent(settingsAboutActivity);
                return Unit.INSTANCE;
            default:
                SettingsAboutActivity settingsAboutActivity2 = this.activity;
                settingsAboutActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscription")));
                return Unit.INSTANCE;
        }
    }
}
