// Stands in for the fragment-ktx producers of activityViewModels()/viewModels() (shrunk name
// e1_2): by index it gives the host activity's ViewModelStore, the host activity's default
// factory, or the fragment itself as the owner.
package androidx.fragment.app;

import kotlin.jvm.functions.Function0;

public final class e1_2 implements Function0<Object> {
    public final int index;
    public final Fragment fragment;

    public e1_2(int index, Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 7:
            case 9:
            case 12:
            case 14:
            case 17:
            case 19:
            case 22:
            case 27:
            case 29:
                return fragment.requireActivity().getViewModelStore();
            case 8:
            case 10:
            case 13:
            case 15:
            case 18:
            case 20:
            case 23:
            case 28:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment;
        }
    }
}
