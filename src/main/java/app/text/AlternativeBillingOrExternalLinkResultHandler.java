/*
 * Receives the result of an activity launched from ProxyBillingActivityV2, relays it to one of
 * that activity's ResultReceiver fields, then closes the activity. The mode given at construction
 * picks the path. Mode 0 reads the response code from the returned Intent through x_2.e, sends it
 * with the Intent's extras to receiver X, and passes a message to x_2.h for any unsuccessful
 * outcome. Any other mode first adds error details to the extras when the result code is not
 * RESULT_OK, then sends the result to receiver a0.
 */
package app.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class AlternativeBillingOrExternalLinkResultHandler implements androidx.activity.result.ActivityResultCallback {

    /**
     * 0 selects the receiver X branch in onActivityResult; every other value selects the default
     * a0 branch.
     */
    public final int mode;
    public final ProxyBillingActivityV2 activity;

    public AlternativeBillingOrExternalLinkResultHandler(ProxyBillingActivityV2 proxyBillingActivityV2, int mode) {
        this.mode = mode;
        this.activity = proxyBillingActivityV2;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Starts null, so a result with no Intent forwards null extras; only the default branch
        // reassigns it.
        Bundle bundle = null;
        switch (mode) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                if (activity == null) {
                    // throw null raises a NullPointerException, so a missing activity stops the
                    // handler before any receiver is touched.
                    throw null;
                }
                Intent intent = result.getData();
                // The response code is field a of what x_2.e returns for the Intent, which may
                // itself be null here.
                int billingResponseCode = com.google.android.gms.internal.play_billing.x_2.e(intent, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiver = activity.X;
                if (resultReceiver != null) {
                    // Extras pass through unchanged, and a null Intent sends null.
                    resultReceiver.send(billingResponseCode, intent != null ? intent.getExtras() : bundle);
                }
                int resultCode = result.getResultCode();
                // -1 is Activity.RESULT_OK, so any other result code or any non-zero response code
                // produces the message; e.g. resultCode 0 with response 0 is still reported.
                if (resultCode != -1 || billingResponseCode != 0) {
                    String str = "Alternative billing only dialog finished with resultCode ";
                    Object suffix = " and billing's responseCode: ";
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", str + resultCode + suffix + billingResponseCode);
                }
                activity.finish();
                return;
            default:
                result = (ActivityResult) obj;
                if (activity == null) {
                    throw null;
                }
                intent = result.getData();
                Bundle extras = intent == null ? bundle : intent.getExtras();
                resultCode = result.getResultCode();
                // For a result code other than RESULT_OK, the extras gain reason 134 and a details
                // string naming the code, or a new Bundle is used when there are none; e.g.
                // resultCode 0 adds "Launch external link flow finished with error resultCode: 0".
                if (resultCode != -1) {
                    bundle = extras == null ? new Bundle() : extras;
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", String.format("Launch external link flow finished with resultCode: %s", new Object[]{Integer.valueOf(resultCode)}));
                    bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", String.format("Launch external link flow finished with error resultCode: %s", new Object[]{Integer.valueOf(resultCode)}));
                } else {
                    // On RESULT_OK the extras are sent as they are, possibly null.
                    bundle = extras;
                }
                billingResponseCode = com.google.android.gms.internal.play_billing.x_2.e(intent, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiverForExternalLink = activity.a0;
                if (resultReceiverForExternalLink != null) {
                    resultReceiverForExternalLink.send(billingResponseCode, bundle);
                } else {
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
                }
                // The result code was already handled above, so only the response code is checked
                // here.
                if (billingResponseCode != 0) {
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", String.format("Launch external link flow finished with billing responseCode: %s", new Object[]{Integer.valueOf(billingResponseCode)}));
                }
                // finish() ends both branches, so the proxy activity closes whether or not a
                // receiver was set.
                activity.finish();
                return;
        }
    }
}
