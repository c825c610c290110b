// Stand-in for Play Billing's internal callback binder base (com.android.billingclient:billing,
// not served on Maven Central; the billing service is not rebuilt): the Binder that the service
// would call back on.
package com.google.android.gms.internal.play_billing;

import android.os.Binder;

public abstract class b_2 extends Binder {
}
