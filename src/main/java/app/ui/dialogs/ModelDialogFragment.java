/*
 * Gives dialog subclasses getModel, which builds a lazy ReminderViewModel lookup and reads its
 * value at once. The creation extras come from requireActivity, so the fragment must be attached
 * when getModel is called.
 */
package app.ui.dialogs;

import theme.ThemeUtils;
import kotlin.jvm.internal.Reflection;

public class ModelDialogFragment extends BaseDialogFragment {

    public final ReminderViewModel getModel() {
        return (ReminderViewModel) ThemeUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(ReminderViewModel.class),
                new androidx.fragment.app.e1_2(17, this), () -> requireActivity().getDefaultViewModelCreationExtras(),
                new androidx.fragment.app.e1_2(18, this)).getValue();
    }
}
