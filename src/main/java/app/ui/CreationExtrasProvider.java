/*
 * Supplies CreationExtras for view-model creation from a stored owner, as a no-argument function
 * object. a delegates to creationExtras, which gets a ViewModelStoreOwner from owner. If that
 * owner implements HasDefaultViewModelProviderFactory, its default creation extras are used;
 * otherwise the result is CreationExtras.Empty.INSTANCE. Every kind branch runs identical code, so
 * the result depends only on owner. The value is recomputed on every call; nothing is cached here.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasProvider extends xa.i_2 implements wa.a_2 {
    /**
     * Any int is accepted. Values 0 to 3 and every other value take different switch branches that
     * do the same work.
     */
    public final int kind;

    public CreationExtrasProvider(ka.c_2 owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
    
    /**
     * The store owner is resolved from this object on each call, never stored, so every lookup
     * sees the owner current at that moment.
     */
    public final ka.c_2 owner;

    /**
     * Dispatches on kind only to reach creationExtras; no branch adds behaviour of its own.
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return creationExtras();
            case 1:
                return creationExtras();
            case 2:
                return creationExtras();
            case 3:
                return creationExtras();
            default:
                return creationExtras();
        }
    }

    /**
     * Never returns null: both a missing factory interface and a null extras value fall back to
     * the empty extras object.
     */
    public final CreationExtras creationExtras() {
        int kind = this.kind;
        Object obj = this.owner;
        CreationExtras creationExtras = null;
        switch (kind) {
            case 0:
                ViewModelStoreOwner viewModelStoreOwner = s6.b0_2.c((ka.c_2) obj);
                // Example: an owner that is a plain ViewModelStoreOwner without the factory
                // interface makes the cast yield null, so creationExtras stays null and Empty is
                // returned. An owner that implements the interface but returns null extras also
                // ends with Empty.
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
                if (hasDefaultViewModelProviderFactory != null) {
                    creationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
                }
                if (creationExtras == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
            case 1:
                ViewModelStoreOwner viewModelStoreOwner2 = s6.b0_2.c((ka.c_2) obj);
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory2 = viewModelStoreOwner2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner2 : null;
                if (hasDefaultViewModelProviderFactory2 != null) {
                    creationExtras = hasDefaultViewModelProviderFactory2.getDefaultViewModelCreationExtras();
                }
                if (creationExtras == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
            case 2:
                ViewModelStoreOwner viewModelStoreOwner3 = s6.b0_2.c((ka.c_2) obj);
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory3 = viewModelStoreOwner3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner3 : null;
                if (hasDefaultViewModelProviderFactory3 != null) {
                    creationExtras = hasDefaultViewModelProviderFactory3.getDefaultViewModelCreationExtras();
                }
                if (creationExtras == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
            case 3:
                ViewModelStoreOwner viewModelStoreOwner4 = s6.b0_2.c((ka.c_2) obj);
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory4 = viewModelStoreOwner4 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner4 : null;
                if (hasDefaultViewModelProviderFactory4 != null) {
                    creationExtras = hasDefaultViewModelProviderFactory4.getDefaultViewModelCreationExtras();
                }
                if (creationExtras == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
            default:
                ViewModelStoreOwner viewModelStoreOwner5 = s6.b0_2.c((ka.c_2) obj);
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory5 = viewModelStoreOwner5 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner5 : null;
                if (hasDefaultViewModelProviderFactory5 != null) {
                    creationExtras = hasDefaultViewModelProviderFactory5.getDefaultViewModelCreationExtras();
                }
                if (creationExtras == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
        }
    }
}
