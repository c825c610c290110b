// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// logs a billing failure with its reason code to the logger, or to the Android log when there is
// none.
package logging;

import android.util.Log;

import app.text.BillingLogger;
import app.text.BillingOutcome;

public final class BillingLog {
    private BillingLog() {
    }

    public static void logFailure(int reason, BillingOutcome result, BillingLogger logger, int requestCode) {
        String event = "billing failure, reason " + reason;
        if (logger != null) {
            logger.log(event, result, requestCode);
        } else {
            Log.w("BillingClient", event + ": " + result + " (request " + requestCode + ")");
        }
    }
}
