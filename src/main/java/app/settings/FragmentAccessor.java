package app.settings;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Producer for a settings fragment's activity-scoped view models: an even index gives the host
 * activity's ViewModelStore, an odd index the host activity's default view model factory.
 */
public final class FragmentAccessor implements Function0<Object> {
    public final int index;
    public final Fragment fragment;

    public FragmentAccessor(int index, Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (index % 2 == 0) {
            return fragment.requireActivity().getViewModelStore();
        }
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
