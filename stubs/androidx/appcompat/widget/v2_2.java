// Stands in for a shrunk class of the name androidx.appcompat.widget.v2_2 that a view model
// creates around itself (with a kind) and keeps; no member of it is called.
package androidx.appcompat.widget;

public final class v2_2 {
    public final int kind;
    public final Object owner;

    public v2_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
