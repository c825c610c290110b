// Stands in for a shrunk callback interface of the name androidx.appcompat.widget.d3_2: e() is
// called when the thing it listens to is dismissed.
package androidx.appcompat.widget;

public interface d3_2 {
    void e();
}
