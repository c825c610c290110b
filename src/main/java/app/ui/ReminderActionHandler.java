/*
 * Turns model, dialog and tab events from BZListFragment into actions: sharing, copying, deleting
 * or toggling selected reminders, driving the refresh spinner, running searches and reloads,
 * opening reminders and ending action mode. It reads and writes the fragment's binding,
 * prefsManager, hasQuery, type and model, and each call returns Unit.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.settings2.SettingsPrefs;
import app.ui.binding.RecyclerRefreshBindingBase;
import app.ui.dialogs.NumberPickerSetup;
import kotlin.Unit;
import functions.ValueCallback;
import intrinsics.KotlinIntrinsics;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

/**
 * One callback type whose behavior is chosen by index. BZListFragment.onViewCreated registers
 * indexes 0 to 10, and each index casts obj to a different type (Intent, String or Reminder;
 * the cases with no payload take any non-null unit value). A stream must carry the type its case
 * casts to, or a ClassCastException is thrown.
 */
public final class ReminderActionHandler implements ValueCallback {
    /**
     * Cases 0 to 9 are explicit; 10 and any other value fall to the default delete branch.
     */
    public final int index;
    public final BZListFragment fragment;

    public ReminderActionHandler(BZListFragment bZListFragment, int index) {
        this.index = index;
        this.fragment = bZListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num;
        // The dialog helper used by case 2 and by the two confirm branches.
        NumberPickerSetup dialogFactory = NumberPickerSetup.instance;
        Unit unit = Unit.INSTANCE;
        boolean hasText = false;
        BZListFragment bZListFragment = this.fragment;
        // Each case first checks its arguments, so a null payload throws in every case except 2
        // and 4.
        switch (this.index) {
            // Reached from sendRequested; the payload is only checked for null.
            case 0:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(obj, "it");
                bZListFragment.getModel().shareSelected();
                return unit;
            // Reached from copyRequested.
            case 1:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(obj, "it");
                bZListFragment.getModel().copyDescriptions();
                return unit;
            // Reached from the tab model's sync status stream; obj may be null, which like a
            // missing extra_status counts as status 2.
            case 2:
                Intent intent = (Intent) obj;
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                if (intent != null) {
                    num = Integer.valueOf(intent.getIntExtra("extra_status", 2));
                } else {
                    num = null;
                }
                // Example: extra_status 3 with no BUG_REPORT extra stops the spinner and, if x()
                // is true, shows error_unknown.
                int status = num != null ? num.intValue() : 2;
                // Status 1 shows the refresh spinner, 2 hides it, 3 hides it and may show an
                // error, and any other value changes nothing.
                if (status != 1) {
                    if (status != 2) {
                        if (status != 3) {
                            return unit;
                        }
                        RecyclerRefreshBindingBase recyclerRefreshBindingBase = bZListFragment.binding;
                        if (recyclerRefreshBindingBase == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        recyclerRefreshBindingBase.swipeRefreshLayout.setRefreshing(false);
                        // The dialog appears only when x() returns true; otherwise the failure
                        // just stops the spinner.
                        if (bZListFragment.x()) {
                            String message;
                            // Uses the Intent's BUG_REPORT extra as text, falling back to the
                            // error_unknown string when there is no Intent or no extra.
                            if (intent == null
                                    || (message = intent.getStringExtra("android.intent.extra.BUG_REPORT")) == null) {
                                message = bZListFragment.getString(R.string.error_unknown);
                                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            }
                            dialogFactory.showMessageDialog(-1, bZListFragment, message);
                        }
                    } else {
                        RecyclerRefreshBindingBase recyclerRefreshBindingBase2 = bZListFragment.binding;
                        if (recyclerRefreshBindingBase2 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        recyclerRefreshBindingBase2.swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    RecyclerRefreshBindingBase recyclerRefreshBindingBase3 = bZListFragment.binding;
                    if (recyclerRefreshBindingBase3 == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    recyclerRefreshBindingBase3.swipeRefreshLayout.setRefreshing(true);
                }
                return unit;
            // Reached from the model's reset stream with the search text; an empty string clears
            // hasQuery, and the text is passed on either way.
            case 3:
                String text = (String) obj;
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(text, "text");
                if (text.length() > 0) {
                    hasText = true;
                }
                bZListFragment.hasQuery = hasText;
                bZListFragment.getModel().handleAction(bZListFragment.type, 0L, text);
                return unit;
            // Reached from the tab model's changes stream; while a search is active the reload is
            // skipped so matches stay on screen.
            case 4:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                if (!bZListFragment.hasQuery) {
                    ReminderListViewModel3.handleActionDefault(bZListFragment.getModel(), bZListFragment.type, 0L, 6);
                }
                return unit;
            // Reached from done; case 7 does the same for copied.
            case 5:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(obj, "it");
                bZListFragment.getTabsViewModel().finishActionMode();
                return unit;
            // Reached from openReminder; builds an Intent from the reminder's extra action and
            // URI. The start is skipped when i() returns null, but action mode ends either way.
            case 6:
                Reminder openedReminder = (Reminder) obj;
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(openedReminder, "reminder");
                Intent intent2 = new Intent(openedReminder.getExtraAction());
                intent2.setData(Uri.parse(openedReminder.getExtraUri()));
                Context context = bZListFragment.i();
                if (context != null) {
                    context.startActivity(intent2);
                }
                bZListFragment.getTabsViewModel().finishActionMode();
                return unit;
            case 7:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(obj, "it");
                bZListFragment.getTabsViewModel().finishActionMode();
                return unit;
            // Reached from edit; a reminder with a birth date goes to a_2.H, any other to a_2.F
            // with a null second argument and both flags false.
            case 8:
                Reminder reminder = (Reminder) obj;
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "reminder");
                if (reminder.getDateBirth() != null) {
                    FragmentActivity activity = bZListFragment.i();
                    if (activity != null) {
                        com.bumptech.glide.manager.a_2.H(activity, reminder);
                    }
                } else {
                    FragmentActivity activity2 = bZListFragment.i();
                    if (activity2 != null) {
                        com.bumptech.glide.manager.a_2.F(activity2, null, reminder, false, false);
                    }
                }
                return unit;
            // Reached from rescheduled; with confirm_complete on (default off) it calls
            // showConfirmDialog with 3 instead of toggling at once.
            case 9:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(obj, "it");
                SettingsPrefs settingsPrefs = bZListFragment.prefsManager;
                if (settingsPrefs == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                    throw null;
                }
                if (settingsPrefs.prefs.getBoolean("confirm_complete", false)) {
                    dialogFactory.showConfirmDialog(bZListFragment, 3);
                } else {
                    bZListFragment.getModel().toggleDismissed();
                }
                return unit;
            // Reached from selection and any unknown index; with confirm_removal on (default off)
            // it calls showConfirmDialog with 4 instead of deleting at once.
            default:
                KotlinIntrinsics.checkNotNullParameter(bZListFragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(obj, "it");
                SettingsPrefs settingsPrefs2 = bZListFragment.prefsManager;
                if (settingsPrefs2 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
                    throw null;
                }
                if (settingsPrefs2.prefs.getBoolean("confirm_removal", false)) {
                    dialogFactory.showConfirmDialog(bZListFragment, 4);
                } else {
                    bZListFragment.getModel().deleteSelected();
                }
                return unit;
        }
    }
}
