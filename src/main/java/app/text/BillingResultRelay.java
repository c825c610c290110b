/*
 * Forwards a BillingOutcome to a purchase listener, or passes it with the logger and request code
 * to BillingLog.logFailure.
 */
package app.text;

import com.cytatro.utils.billing.BillingClientLifecycle;

public final class BillingResultRelay extends com.google.android.gms.internal.play_billing.b_2 {
    public final PurchaseListener lifecycle;
    public final BillingLogger callback;
    public final int requestCode;

    /**
     * throw null rejects a null listener with a NullPointerException; logger and requestCode are
     * only used for BillingLog.
     */
    public BillingResultRelay(PurchaseListener listener, BillingLogger logger, int requestCode) {
        if (listener == null) {
            throw null;
        }
        lifecycle = listener;
        callback = logger;
        this.requestCode = requestCode;
    }

    // Hands the result to the listener, or logs it when there is none.
    public final void w(BillingOutcome result) {
        PurchaseListener listener = lifecycle;
        // With a listener present, it is cast to BillingClientLifecycle and receives the outcome
        // with null as second argument.
        if (listener == null) {
            logging.BillingLog.logFailure(96, result, callback, requestCode);
        } else {
            ((BillingClientLifecycle) listener).onPurchasesUpdated(result, null);
        }
    }
}
