// Stands in for androidx.lifecycle.ViewModelStore under its shrunk name g1_2: the real store.
package androidx.lifecycle;

public class g1_2 extends ViewModelStore {
    public g1_2() {
        super();
    }
}
