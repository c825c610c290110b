// Stand-in for androidx.fragment's FragmentViewModelLazyKt under a shrunk name, handing on to
// the real one: e makes a fragment's lazy view model from the store, extras and factory
// producers; c gives the view model store owner a lazy owner holds.
package s6;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class b0_2 {
    private b0_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ViewModelLazy e(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
            Function0 extrasProducer, Function0 factoryProducer) {
        return (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass,
                storeProducer, extrasProducer, factoryProducer);
    }

    public static ViewModelStoreOwner c(Lazy owner) {
        return (ViewModelStoreOwner) owner.getValue();
    }
}
