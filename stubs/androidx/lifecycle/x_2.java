// Stands in for androidx.lifecycle.LifecycleRegistry under its shrunk name x_2: hands on to the
// owner's real lifecycle (a = addObserver).
package androidx.lifecycle;

public final class x_2 {
    public final LifecycleOwner owner;

    public x_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public final void a(LifecycleObserver observer) {
        owner.getLifecycle().addObserver(observer);
    }
}
