// Stands in for androidx.lifecycle.LifecycleOwner under its shrunk name o_2.
package androidx.lifecycle;

public interface o_2 extends LifecycleOwner {
}
