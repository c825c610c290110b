// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// tells a privacy options listener why no form was shown: 0 no consent information, 1 the
// requirement is not known yet, 2 not required, 3 no form available.
package s6;

import billing.BillingError;
import billing.BillingErrorListener;

public final class n_2 implements Runnable {
    private final BillingErrorListener listener;
    private final int code;

    public n_2(BillingErrorListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        String message;
        switch (code) {
            case 0:
                message = "No consent information is available.";
                break;
            case 1:
                message = "Privacy options requirement status is not known yet.";
                break;
            case 2:
                message = "Privacy options form is not required.";
                break;
            default:
                message = "No privacy options form is available.";
                break;
        }
        listener.onError(new BillingError(code, message));
    }
}
