// Stand-in for a shrunk task class that the decompiled code names androidx.appcompat.widget.k_2:
// a Runnable that carries a target, a kind and an argument. Kind 17 hands a sign-in response to
// the sign-in coordinator (h6.y_2), the only kind the code uses.
package androidx.appcompat.widget;

import com.google.android.gms.signin.internal.zak;

public final class k_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public k_2(Object target, int kind, Object argument) {
        this.a = target;
        this.b = kind;
        this.c = argument;
    }

    @Override
    public void run() {
        if (b == 17) {
            ((h6.y_2) a).a((zak) c);
        } else {
            throw new IllegalStateException("Unknown task kind " + b);
        }
    }
}
