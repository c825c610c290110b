package handlers;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Producer for a fragment's activity-scoped view model: an even index gives the host activity's
 * ViewModelStore, an odd index the host activity's default creation extras.
 */
public final class FragmentOwnerAccessor implements Function0<Object> {
    public final int index;
    public final Fragment fragment;

    public FragmentOwnerAccessor(int index, Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (index % 2 == 0) {
            return fragment.requireActivity().getViewModelStore();
        }
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
