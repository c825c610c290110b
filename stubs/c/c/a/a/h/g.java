// Stands in for com.google.android.gms.wearable.Wearable of the old play-services under its shrunk
// name c.c.a.a.h.g: a = MessageApi, b = NodeApi, e = API.
package c.c.a.a.h;

public final class g {
    public static final d a = new d();
    public static final f b = new f();
    public static final c.c.a.a.c.k.a_2 e = new c.c.a.a.c.k.a_2("Wearable.API");

    private g() {
    }
}
