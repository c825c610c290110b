// Stand-in for Play Billing's ProxyBillingActivity (com.android.billingclient:billing, not served on
// Maven Central): the library's go-between activity that shows the store's purchase sheet. No store
// takes a payment in this build, so the sheet closes unpaid: it answers USER_CANCELED to the client
// that opened it and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.text.BillingOutcome;

public class ProxyBillingActivity extends Activity {
    /** The extra that carries the opening client's result receiver. */
    public static final String RESULT_RECEIVER = "result_receiver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver answer = getIntent().getParcelableExtra(RESULT_RECEIVER);
        if (answer != null) {
            answer.send(BillingOutcome.USER_CANCELED, null);
        }
        finish();
    }
}
