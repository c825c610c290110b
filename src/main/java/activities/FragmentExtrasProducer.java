package activities;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the host activity's default CreationExtras to a view model the fragment shares with
 * its activity. The index only tells the call sites apart.
 */
public final class FragmentExtrasProducer implements Function0<CreationExtras> {
    public final Fragment fragment;
    public final int index;

    public FragmentExtrasProducer(Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public CreationExtras invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
