/*
 * Supplies a ViewModelProvider.Factory as a no-argument function for a lazily resolved view-model
 * owner. invoke returns getDefaultFactory for every caseIndex. getDefaultFactory takes the owner
 * from b0_2.c(ownerLazy) and uses that owner's default factory, or the fragment's default factory
 * when the owner gives none. MoreFragment passes an instance with caseIndex 0 as the factory
 * producer for its StateViewModel.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import ka.c_2;
import functions.DataChangeListener;
import intrinsics.KotlinIntrinsics;
import jvminternal.KotlinLambda;
import s6.b0_2;

public final class ViewModelOwnerSupplier extends KotlinLambda implements DataChangeListener {
    /**
     * Every value of caseIndex, including ones outside 0 to 3, leads to the same lookup, so any
     * int gives the same result.
     */
    public final int caseIndex;
    public final Fragment fragment;
    /**
     * This class keeps no owner of its own; it resolves one from this holder on every call.
     */
    public final c_2 ownerLazy;

    public ViewModelOwnerSupplier(Fragment fragment, c_2 ownerLazy, int i) {
        super(0);
        this.caseIndex = i;
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        // Each branch, including default, returns the same call, so the result does not depend on
        // caseIndex.
        switch (this.caseIndex) {
            case 0:
                return getDefaultFactory();
            case 1:
                return getDefaultFactory();
            case 2:
                return getDefaultFactory();
            case 3:
                return getDefaultFactory();
            default:
                return getDefaultFactory();
        }
    }

    // Uses the owner's default factory when it has one, else the fragment's
    public final ViewModelProvider.Factory getDefaultFactory() {
        int caseIndex = this.caseIndex;
        Fragment fragment = this.fragment;
        HasDefaultViewModelProviderFactory factoryOwner = null;
        c_2 ownerLazy = this.ownerLazy;
        switch (caseIndex) {
            case 0:
                {
                    // The owner is resolved on each call rather than when the supplier is built,
                    // so it can be reached after the fragment is set up.
                    ViewModelStoreOwner owner = b0_2.c(ownerLazy);
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    }
                    ViewModelProvider.Factory factory;
                    // The fragment's factory is used in two cases: when the owner does not
                    // implement HasDefaultViewModelProviderFactory, or when it returns null. For
                    // example, a plain ViewModelStoreOwner yields
                    // fragment.getDefaultViewModelProviderFactory().
                    if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
                        factory = fragment.getDefaultViewModelProviderFactory();
                    }
                    // Throws, naming the guarded expression, if even the fragment's factory is
                    // null.
                    KotlinIntrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
                    return factory;
                }
            case 1:
                {
                    // Same lookup and fallback as case 0.
                    ViewModelStoreOwner owner = b0_2.c(ownerLazy);
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    }
                    ViewModelProvider.Factory factory;
                    if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
                        factory = fragment.getDefaultViewModelProviderFactory();
                    }
                    KotlinIntrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
                    return factory;
                }
            case 2:
                {
                    // Same lookup and fallback as case 0.
                    ViewModelStoreOwner owner = b0_2.c(ownerLazy);
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    }
                    ViewModelProvider.Factory factory;
                    if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
                        factory = fragment.getDefaultViewModelProviderFactory();
                    }
                    KotlinIntrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
                    return factory;
                }
            case 3:
                {
                    // Same lookup and fallback as case 0.
                    ViewModelStoreOwner owner = b0_2.c(ownerLazy);
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    }
                    ViewModelProvider.Factory factory;
                    if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
                        factory = fragment.getDefaultViewModelProviderFactory();
                    }
                    KotlinIntrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
                    return factory;
                }
            default:
                {
                    // Reached for any caseIndex below 0 or above 3; it uses the same lookup and
                    // null check as the other branches.
                    ViewModelStoreOwner owner = b0_2.c(ownerLazy);
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    }
                    ViewModelProvider.Factory factory;
                    if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
                        factory = fragment.getDefaultViewModelProviderFactory();
                    }
                    KotlinIntrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
                    return factory;
                }
        }
    }
}
