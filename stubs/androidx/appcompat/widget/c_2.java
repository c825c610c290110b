// Stands in for a shrunk class of the name androidx.appcompat.widget.c_2 that the list view
// models create and keep but never call: it has no members beyond its constructor.
package androidx.appcompat.widget;

public final class c_2 {
    public c_2() {
    }
}
