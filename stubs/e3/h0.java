// Stand-in for Play Billing's client implementation (Play Billing is not on Maven Central, and the
// billing service is not rebuilt): F is the app context, H the bound billing service (null: never
// bound); L logs a billing result for a call.
package e3;

import android.content.Context;
import android.os.IInterface;
import android.util.Log;

public class h0 extends c_2 {
    public final Context F;
    public IInterface H;

    public h0(Context context) {
        this.F = context;
    }

    public void L(int reason, k0_2 result, int method) {
        Log.w("BillingClient", "billing result " + result.a + " (" + result.b + "), reason " + reason + ", call " + method);
    }
}
