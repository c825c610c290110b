// Stands in for androidx.fragment.app.FragmentManager under its shrunk name o0_2: wraps the real
// manager; z(transaction, allowStateLoss) commits a transaction made on it.
package androidx.fragment.app;

public final class o0_2 {
    public final FragmentManager manager;

    public o0_2(FragmentManager manager) {
        this.manager = manager;
    }

    public final void z(a_2 transaction, boolean allowStateLoss) {
        transaction.d(allowStateLoss);
    }
}
