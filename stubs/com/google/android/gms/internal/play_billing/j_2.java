// Stand-in for Play Billing's billing override service proxy (com.android.billingclient:billing,
// not served on Maven Central; the billing service is not rebuilt, so none is ever bound).
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;

public class j_2 extends q6.a_2 {
    public j_2(IBinder remote) {
        super(remote, "com.android.vending.billing.IBillingOverrideService", 0);
    }
}
