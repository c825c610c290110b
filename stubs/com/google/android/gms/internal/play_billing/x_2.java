// Stand-in for Play Billing's internal helper (com.android.billingclient:billing, not served on
// Maven Central): h and i log a warning, e reads the billing result that an activity returned in
// its intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class x_2 {
    private x_2() {
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void i(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The response code and debug message of a returned intent; ERROR (6) when there is none. */
    public static e3.k0_2 e(Intent intent, String tag) {
        if (intent == null) {
            h(tag, "Got null intent!");
            return new e3.k0_2(6, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            h(tag, "Unexpected null bundle received!");
            return new e3.k0_2(6, "An internal error occurred.");
        }
        Object code = extras.get("RESPONSE_CODE");
        int responseCode;
        if (code == null) {
            // No code in the bundle means OK.
            responseCode = 0;
        } else if (code instanceof Integer) {
            responseCode = (Integer) code;
        } else {
            h(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
            responseCode = 6;
        }
        Object message = extras.get("DEBUG_MESSAGE");
        return new e3.k0_2(responseCode, message == null ? "" : message.toString());
    }
}
