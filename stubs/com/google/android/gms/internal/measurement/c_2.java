// Stands in for a shrunk library class that bundles several small callbacks in one class: it
// keeps up to three captured values and the number of the callback it plays. NotificationUtils
// keeps one (number 15) as a value; no caller runs it.
package com.google.android.gms.internal.measurement;

public final class c_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public c_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
