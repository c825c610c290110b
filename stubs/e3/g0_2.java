// Stand-in for Play Billing's billing override listener binder (Play Billing is not on Maven
// Central, and the billing service is not rebuilt): the binder handed to the service, holding
// the caller's callback.
package e3;

import android.os.Binder;

public final class g0_2 extends Binder {
    public final Object a;

    public g0_2(Object callback) {
        this.a = callback;
    }
}
