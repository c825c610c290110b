// Stands in for a shrunk interface of the name androidx.appcompat.widget.w3_2 that the merged
// adapter class app.compat.DelegatingAdapter implements; no member of it is called through it.
package androidx.appcompat.widget;

public interface w3_2 {
}
