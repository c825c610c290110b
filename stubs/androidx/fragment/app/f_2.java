// Stands in for a class that the shrinker merged from several others under the name
// androidx.fragment.app.f_2; built from five values (the DI code gives the reminder filter, the
// settings, the JSON parser, the time formatter and the IO dispatcher) it only holds them in a..e
// for its users.
package androidx.fragment.app;

public final class f_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public f_2(Object a, Object b, Object c, Object d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
