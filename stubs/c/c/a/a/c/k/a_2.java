// Stands in for com.google.android.gms.common.api.Api of the old play-services under its shrunk
// name c.c.a.a.c.k.a_2: names an API that a client is built with.
package c.c.a.a.c.k;

public final class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
