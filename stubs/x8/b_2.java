// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// builds a consent form from the form component's context and the form content; C gives the form.
package x8;

import android.content.Context;

import java.util.concurrent.Callable;

import s6.k_2;
import s6.q;
import s6.v0_2;

public final class b_2 {
    public final v0_2 C;

    public b_2(final Context context, final q content) {
        C = new v0_2(new Callable<Object>() {
            @Override
            public Object call() {
                return new k_2(context, content);
            }
        });
    }
}
