// Stands in for a shrunk interface of the name androidx.appcompat.widget.e3_2 that a holder of a
// view model implements; no member of it is called.
package androidx.appcompat.widget;

public interface e3_2 {
}
