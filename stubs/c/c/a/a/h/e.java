// Stands in for com.google.android.gms.wearable.Node of the old play-services under its shrunk
// name c.c.a.a.h.e: a() = getId.
package c.c.a.a.h;

public interface e {
    String a();

    String getDisplayName();
}
