// Stand-in for Play Billing's ProxyBillingActivityV2 (com.android.billingclient:billing): the
// library's go-between activity for the store's external-offer and external-link flows. The
// result receivers are the ones its callers hand results back on (shrunk names kept); no store
// starts it in this build.
package com.android.billingclient.api;

import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
    public ResultReceiver X;
    public ResultReceiver Y;
    public ResultReceiver Z;
    public ResultReceiver a0;
    public ResultReceiver b0;
    public ResultReceiver c0;
}
