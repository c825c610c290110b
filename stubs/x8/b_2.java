// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// builds the consent form (C) for a fetched form template on the form component's context.
package x8;

import android.content.Context;

public final class b_2 {
    public final Context A;
    public final s6.q B;
    public final s6.v0_2 C;

    public b_2(Context context, s6.q form) {
        this.A = context;
        this.B = form;
        this.C = new s6.v0_2(s6.k_2::new);
    }
}
