// Stand-in for the User Messaging Platform consent SDK's form error (com.google.android.ump
// FormError), under the name its one caller uses: the code and message of a privacy options form
// that could not be shown.
package billing;

public final class BillingError {
    public final int code;
    public final String message;

    public BillingError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
