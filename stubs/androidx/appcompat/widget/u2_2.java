// Stands in for a shrunk class of the name androidx.appcompat.widget.u2_2 that a view model
// creates around itself (with a kind) and keeps; no member of it is called.
package androidx.appcompat.widget;

public final class u2_2 {
    public final Object owner;
    public final int kind;

    public u2_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
