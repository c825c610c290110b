/*
 * Returns the ViewModelStore of the ViewModelStoreOwner obtained from the stored owner, as a
 * no-argument function object. a delegates to viewModelStore. Every kind branch performs the same
 * lookup, so kind never changes the result. The store is fetched again on each call rather than
 * cached, so it always matches the owner's current store.
 */
package app.ui;

import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider extends xa.i_2 implements wa.a_2 {
    /**
     * Any int is accepted; every value, including ones outside 0 to 3, yields the same store.
     */
    public final int kind;

    public ViewModelStoreProvider(ka.c_2 owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
    
    public final ka.c_2 owner;

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return viewModelStore();
            case 1:
                return viewModelStore();
            case 2:
                return viewModelStore();
            case 3:
                return viewModelStore();
            default:
                return viewModelStore();
        }
    }

    public final ViewModelStore viewModelStore() {
        switch (this.kind) {
            case 0:
                // Each branch returns exactly the store the resolved owner reports from
                // getViewModelStore.
                ViewModelStore viewModelStore = s6.b0_2.c(this.owner).getViewModelStore();
                ma.d_2.m(viewModelStore, "owner.viewModelStore");
                return viewModelStore;
            case 1:
                ViewModelStore viewModelStore2 = s6.b0_2.c(this.owner).getViewModelStore();
                ma.d_2.m(viewModelStore2, "owner.viewModelStore");
                return viewModelStore2;
            case 2:
                ViewModelStore viewModelStore3 = s6.b0_2.c(this.owner).getViewModelStore();
                ma.d_2.m(viewModelStore3, "owner.viewModelStore");
                return viewModelStore3;
            case 3:
                ViewModelStore viewModelStore4 = s6.b0_2.c(this.owner).getViewModelStore();
                ma.d_2.m(viewModelStore4, "owner.viewModelStore");
                return viewModelStore4;
            default:
                ViewModelStore viewModelStore5 = s6.b0_2.c(this.owner).getViewModelStore();
                ma.d_2.m(viewModelStore5, "owner.viewModelStore");
                return viewModelStore5;
        }
    }
}
