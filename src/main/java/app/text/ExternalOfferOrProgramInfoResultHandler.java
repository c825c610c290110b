/*
 * Relays the result of a dialog launched from ProxyBillingActivityV2 to one of the activity's
 * ResultReceiver fields, then closes the activity. Mode 0 sends to receiver Y, and any other mode
 * sends to receiver b0. Both branches read the response code from the returned Intent through
 * x_2.e and forward the Intent's extras unchanged. Both pass a message to x_2.h unless the result
 * code is RESULT_OK and the response code is zero.
 */
package app.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ExternalOfferOrProgramInfoResultHandler implements androidx.activity.result.ActivityResultCallback {

    /**
     * 0 selects the receiver Y branch; every other value selects the b0 branch.
     */
    public final int mode;
    public final ProxyBillingActivityV2 activity;

    public ExternalOfferOrProgramInfoResultHandler(ProxyBillingActivityV2 proxyBillingActivityV2, int mode) {
        this.mode = mode;
        this.activity = proxyBillingActivityV2;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Bundle bundle = null;
        switch (mode) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                // throw null raises a NullPointerException before the Intent is read.
                if (activity == null) {
                    throw null;
                }
                Intent intent = result.getData();
                int responseCode = com.google.android.gms.internal.play_billing.x_2.e(intent, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiverForExternalOfferInfo = activity.Y;
                // With no receiver set the result is dropped without a message, but the activity
                // still finishes.
                if (resultReceiverForExternalOfferInfo != null) {
                    resultReceiverForExternalOfferInfo.send(responseCode, intent != null ? intent.getExtras() : bundle);
                }
                int resultCode = result.getResultCode();
                // Either a result code other than RESULT_OK (-1) or a non-zero response triggers
                // the message; e.g. resultCode -1 with response 3 yields "External offer dialog
                // finished with resultCode: -1 and billing's responseCode: 3".
                if (resultCode != -1 || responseCode != 0) {
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", new Object[]{Integer.valueOf(resultCode), Integer.valueOf(responseCode)}));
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
                ResultReceiver resultReceiverForBillingProgramInfo = activity.b0;
                if (resultReceiverForBillingProgramInfo != null) {
                    resultReceiverForBillingProgramInfo.send(responseCode, intent != null ? intent.getExtras() : bundle);
                }
                resultCode = result.getResultCode();
                // Same condition as mode 0, written as the negation of both values succeeding.
                if (!(resultCode == -1 && responseCode == 0)) {
                    String message = "Billing program info dialog finished with resultCode ";
                    Object suffix = " and billing's responseCode: ";
                    com.google.android.gms.internal.play_billing.x_2.h("ProxyBillingActivityV2", message + resultCode + suffix + responseCode);
                }
                // finish() runs whatever the outcome, so the proxy activity never stays open after
                // a result.
                activity.finish();
                return;
        }
    }
}
