// Stand-in for the User Messaging Platform consent SDK's form-dismissed listener
// (com.google.android.ump), under the name its one caller uses: told when the privacy options form
// is done, with the error or null.
package billing;

public interface BillingErrorListener {
    void onError(BillingError error);
}
