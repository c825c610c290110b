// Stands in for androidx.lifecycle.Observer under its shrunk name f0_2 (a = onChanged).
package androidx.lifecycle;

public interface f0_2 extends Observer<Object> {
    void a(Object value);

    @Override
    default void onChanged(Object value) {
        a(value);
    }
}
