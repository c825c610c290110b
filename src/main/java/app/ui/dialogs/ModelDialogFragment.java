package app.ui.dialogs;

import app.ui.DefaultFactoryProvider;
import app.util.ThemeUtils;
import kotlin.jvm.internal.Reflection;

/**
 * Base for dialog fragments that read ReminderViewModel.
 */
public class ModelDialogFragment extends BaseDialogFragment {

    public final ReminderViewModel getModel() {
        // The model is resolved on every call, and no field caches it here.
        return (ReminderViewModel) ThemeUtils.viewModels(this, Reflection.getOrCreateKotlinClass(ReminderViewModel.class),
                new androidx.fragment.app.e1_2(17, this), new DefaultFactoryProvider(this, 7),
                new androidx.fragment.app.e1_2(18, this)).getValue();
    }
}
