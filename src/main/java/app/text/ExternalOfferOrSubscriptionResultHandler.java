/*
 * Relays the result of a flow launched from ProxyBillingActivityV2 to one of the activity's
 * ResultReceiver fields, then closes the activity. Mode 0 handles the external offer flow. There,
 * a result code other than RESULT_OK adds error details to the extras before they are sent to
 * receiver Z, and a missing receiver or a non-zero response code is passed to x_2.h. Any other
 * mode forwards the Intent's extras unchanged to receiver c0 and reports a failed result or a
 * non-zero response.
 */
package app.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ExternalOfferOrSubscriptionResultHandler implements androidx.activity.result.ActivityResultCallback {

    /**
     * 0 selects the receiver Z path; all other values select the c0 path.
     */
    public final int mode;
    public final ProxyBillingActivityV2 activity;

    public ExternalOfferOrSubscriptionResultHandler(ProxyBillingActivityV2 proxyBillingActivityV2, int mode) {
        this.mode = mode;
        this.activity = proxyBillingActivityV2;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Bundle bundle = null;
        switch (mode) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                if (activity == null) {
                    throw null;
                }
                Intent intent = result.getData();
                // Extras stay null when the activity returned no Intent.
                Bundle extras = intent == null ? bundle : intent.getExtras();
                int resultCode = result.getResultCode();
                // On a result code other than RESULT_OK, a new Bundle replaces null extras so the
                // reason 134 and details entries can be added; e.g. resultCode 0 with no Intent
                // sends a Bundle holding just those two entries.
                if (resultCode != -1) {
                    bundle = extras == null ? new Bundle() : extras;
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", String.format("External offer flow finished with resultCode: %s", new Object[]{Integer.valueOf(resultCode)}));
                    bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", String.format("External offer flow finished with error resultCode: %s", new Object[]{Integer.valueOf(resultCode)}));
                } else {
                    // On RESULT_OK the extras are sent as they are, possibly null.
                    bundle = extras;
                }
                int responseCode = com.google.android.gms.internal.play_billing.x_2.e(intent, "ProxyBillingActivityV2").a;
                ResultReceiver receiver = activity.Z;
                // Unlike the c0 path, a missing receiver here is reported to x_2.h.
                if (receiver != null) {
                    receiver.send(responseCode, bundle);
                } else {
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
                }
                // The result code was reported above, so only the response code is checked here.
                if (responseCode != 0) {
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", String.format("External offer flow finished with billing responseCode: %s", new Object[]{Integer.valueOf(responseCode)}));
                }
                activity.finish();
                return;
            default:
                result = (ActivityResult) obj;
                if (activity == null) {
                    throw null;
                }
                intent = result.getData();
                responseCode = com.google.android.gms.internal.play_billing.x_2.e(intent, "ProxyBillingActivityV2").a;
                receiver = activity.c0;
                if (receiver != null) {
                    receiver.send(responseCode, intent != null ? intent.getExtras() : bundle);
                }
                resultCode = result.getResultCode();
                // Reported unless the result is RESULT_OK and the response code is zero.
                if (!(resultCode == -1 && responseCode == 0)) {
                    String str = "Subscription management action finished with resultCode: %s and billing's responseCode: %s";
                    Object[] arr = new Object[]{Integer.valueOf(resultCode), Integer.valueOf(responseCode)};
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", String.format(str, arr));
                }
                // Each path past the null check ends in finish().
                activity.finish();
                return;
        }
    }
}
