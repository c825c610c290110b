/*
 * Shows each billing error reported to it as a long toast, built from the error's code and
 * message, on the SettingsAboutActivity's application context.
 */
package app.settings;

import android.widget.Toast;

import com.cytatro.ux.settings.SettingsAboutActivity;

import billing.BillingErrorListener;
import billing.BillingError;

public final class ErrorToastListener implements BillingErrorListener {
    public final SettingsAboutActivity activity;

    public ErrorToastListener(SettingsAboutActivity activity2) {
        this.activity = activity2;
    }

    @Override // billing.BillingErrorListener
    public final void onError(BillingError error) {
        // A null error is ignored and no toast appears.
        if (error != null) {
            SettingsAboutActivity activity2 = this.activity;
            Toast.makeText(activity2.getApplicationContext(), "Error code=" + error.code + " message=" + error.message, 1).show();
        }
    }
}
