// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// the library's logger of billing events.
package app.text;

public interface BillingLogger {
    void log(String event, BillingOutcome result, int requestCode);
}
