// Stands in for androidx.lifecycle.ViewModel under its shrunk name a1_2: the real ViewModel.
package androidx.lifecycle;

public abstract class a1_2 extends ViewModel {
    public a1_2() {
        super();
    }
}
