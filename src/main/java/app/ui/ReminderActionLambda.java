/*
 * Turns values passed to invoke() into actions on one reminder list fragment and its view model.
 * Each instance is bound to one fragment and one caseId, and invoke() picks the job from the
 * caseId. The jobs are refreshing the list and its empty hint, toggling row selection, snoozing,
 * dismissing or deleting reminders, showing message bars, and opening dialogs or other activities.
 * Several snooze and completion cases build a user message and then hand it, with the reminders,
 * to a coroutine launched in the view model's scope. Cases that read fragment.binding throw if it
 * has not been set.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CompletedActivity;
import com.cytatro.ux.settings.SettingsSnoozeActivity;

import app.common.DateFormatUtils;
import app.datetime.NotificationUtils;
import app.decor.DialogFactory;
import app.decor.SortOrder;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;
import app.settings2.Event;
import app.text.ViewModelScopes;
import app.ui.binding.RecyclerRefreshBindingBase;
import app.ui.dialogs.ExtendedActionsDialogFragment;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.SnoozeData;
import app.ui.dialogs.SnoozeDialogFragment;
import app.ui.dialogs.TimePickerDialogFragment2;
import dates.DateUtils;
import functions.ValueCallback;
import intrinsics.KotlinIntrinsics;
import kotlin.Unit;
import app.widget.MessageBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * One callback that does a different job for each caseId. Each case casts value to its own type
 * (the cases with no payload take any non-null unit value), so the caseId given to the
 * constructor must match the payload type, or the cast throws ClassCastException. Every path
 * returns Unit.INSTANCE.
 */
public final class ReminderActionLambda implements ValueCallback {
    /**
     * Values 0 to 28 each have their own case. Any other value runs the default case, which starts
     * SettingsSnoozeActivity.
     */
    public final int caseId;
    public final BZListFragment fragment;

    public ReminderActionLambda(BZListFragment bZListFragment, int n) {
        this.caseId = n;
        this.fragment = bZListFragment;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int caseId = this.caseId;
        BZListFragment fragment = this.fragment;
        // Case 0 is listed last with no body, so it leaves the switch and runs the list refresh
        // that follows it. Every other listed case returns from inside the switch.
        switch (caseId) {
            // Reached for a caseId outside 0..28. The list is only null-checked and its contents
            // are not used. Action mode always ends, but the settings screen opens only while the
            // fragment has an activity.
            default: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                fragment.getTabsViewModel().finishActionMode();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    SettingsSnoozeActivity.Companion.start(activity);
                }
                return unit;
            }
            case 28: {
                // The payload carries both the chosen date and the reminders, and both are
                // null-checked before the loop reads them.
                SnoozeData snoozeData = (SnoozeData) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(snoozeData, "it");
                ReminderListViewModel3 model = fragment.getModel();
                TimeWrapper date = snoozeData.time;
                KotlinIntrinsics.checkNotNullParameter(date, "date");
                List reminders = snoozeData.reminders;
                KotlinIntrinsics.checkNotNullParameter(reminders, "reminders");
                // A reminder that fires after the chosen date cannot be snoozed back to it
                for (Reminder reminder : (List<Reminder>) reminders) {
                    // One late reminder cancels the whole batch: nothing is snoozed, and only a
                    // unit value goes to mutableMessage. For example, with the date at 18:00 and
                    // reminders firing at 17:00 and 19:00, the second reminder stops it.
                    if (reminder.getDateFire().after(date.calendar)) {
                        DateFormatUtils.postMessage(unit, model.mutableMessage);
                        return unit;
                    }
                }
                // Reached only when every reminder fires at or before the chosen date. An empty
                // list also gets here, because it skips the loop.
                Object[] formatArgs = {NotificationUtils.formatDate(model.dateService, date, true, false, 252)};
                String message = model.resources.getString(R.string.snoozed_to_x, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // The launched ReminderCompletionTask gets the chosen date, the view model, the
                // formatted message and the original list.
                KotlinIntrinsics.launch(ViewModelScopes.getViewModelScope(model), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderCompletionTask(date, model, message, reminders).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 27: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                TimeWrapper timeWrapper = new TimeWrapper();
                // The picker starts at the time that moveToNextHour() gives from now, and the
                // selected reminders are passed along with the dialog.
                timeWrapper.moveToNextHour();
                int dialogState = TimePickerDialogFragment2.DEFAULT_VALUE;
                // The dialog is shown with the tag "0", as are the other dialogs opened in this
                // class.
                DialogFactory.newTimePickerDialog(timeWrapper, list).show(fragment.k(), "0");
                return unit;
            }
            case 26: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                ReminderListViewModel3 model = fragment.getModel();
                // When no snooze date is stored, the case does nothing and shows no message to the
                // user.
                TimeWrapper snoozeUntil = model.prefsManager.getLastSnoozeDate();
                if (snoozeUntil != null) {
                    // The iterator is advanced inside the while test, so each reminder is checked
                    // once, right after hasNext() returns true.
                    Iterator iterator = list.iterator();
                    // A reminder that fires after the snooze time cannot be snoozed back to it
                    do {
                        // The loop exits through this branch only after every reminder has passed
                        // the while test, meaning each fires at or before snoozeUntil. An empty
                        // list gets here on the first pass.
                        if (!iterator.hasNext()) {
                            Object[] formatArgs = {NotificationUtils.formatDate(model.dateService, snoozeUntil, true, false, 252)};
                            String message = model.resources.getString(R.string.snoozed_to_x, formatArgs);
                            KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            // Unlike case 28, this passes a MessageSendCoroutine object straight
                            // to launch instead of a lambda that wraps a task.
                            KotlinIntrinsics.launch(ViewModelScopes.getViewModelScope(model), null, null, new MessageSendCoroutine(snoozeUntil, model, message, list, null), 3);
                            return unit;
                        }
                    } while (!((Reminder) iterator.next()).getDateFire().after(snoozeUntil.calendar));
                    // Reached when the while test finds a reminder firing after snoozeUntil.
                    // Unlike the success branch, nothing is launched.
                    DateFormatUtils.postMessage(unit, model.mutableMessage);
                }
                return unit;
            }
            case 25: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                Object[] formatArgs = new Object[1];
                ReminderListViewModel3 model = fragment.getModel();
                float hour = model.prefsManager.getEmphasizedLunchTime();
                // The preference holds hours with a fraction. For example, 19.5 gives 19:30,
                // because the fraction is multiplied by 60 and rounded to whole minutes, so 19.999
                // gives 20:00.
                int wholeHour = (int) hour;
                // Seconds and the
                // date stay at the current time, and only the time of day is shown in the message.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, wholeHour);
                // Rounding can set MINUTE to 60, and Calendar's lenient default carries it into
                // the next hour. That is how 19.999 ends up as 20:00.
                calendar.set(Calendar.MINUTE, Math.round((hour - wholeHour) * 60));
                TimeWrapper time = DateUtils.fromCalendar(calendar, true);
                // dateService is cast to ReminderTimeHelper to reach formatByStyle, so a view
                // model with any other implementation throws ClassCastException here.
                formatArgs[0] = ((ReminderTimeHelper) model.dateService).formatByStyle(time, TimeFormatStyle.TIME);
                String message = model.resources.getString(R.string.snoozed_evening, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // The computed time only fills the message. MessageSaveCoroutine receives the view
                // model, the list and the text.
                KotlinIntrinsics.launch(ViewModelScopes.getViewModelScope(model), null, null, new MessageSaveCoroutine(model, list, message, null), 3);
                return unit;
            }
            case 24: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                Object[] formatArgs = new Object[1];
                ReminderListViewModel3 model = fragment.getModel();
                // Uses the same hour-to-clock conversion as case 25. For example, 18.25 gives hour
                // 18 and minute round(0.25 * 60) = 15, so 18:15 today.
                float hour = model.prefsManager.getEmphasizedEveningTime();
                int wholeHour = (int) hour;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, wholeHour);
                calendar.set(Calendar.MINUTE, Math.round((hour - wholeHour) * 60));
                TimeWrapper time = DateUtils.fromCalendar(calendar, true);
                formatArgs[0] = ((ReminderTimeHelper) model.dateService).formatByStyle(time, TimeFormatStyle.TIME);
                String message = model.resources.getString(R.string.snoozed_evening, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Here the computed time is passed on, so ReminderCompletionTask gets today's date
                // at the evening hour, together with the list and the message.
                KotlinIntrinsics.launch(ViewModelScopes.getViewModelScope(model), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderCompletionTask(time, model, message, list).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 23: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                Object[] formatArgs = new Object[1];
                ReminderListViewModel3 model = fragment.getModel();
                float hour = model.prefsManager.getEmphasizedMorningTime();
                int wholeHour = (int) hour;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, wholeHour);
                calendar.set(Calendar.MINUTE, Math.round((hour - wholeHour) * 60));
                TimeWrapper time = DateUtils.fromCalendar(calendar, true);
                formatArgs[0] = ((ReminderTimeHelper) model.dateService).formatByStyle(time, TimeFormatStyle.TIME);
                String message = model.resources.getString(R.string.snoozed_tomorrow_morning, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // The computed time only fills the snoozed_tomorrow_morning message.
                // ReminderNoteUpdateTask receives the view model, the list and that message.
                KotlinIntrinsics.launch(ViewModelScopes.getViewModelScope(model), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderNoteUpdateTask(model, list, message).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 22: {
                String text = (String) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(text, "it");
                // The text is only null-checked. Case 11 does the same thing for any non-null
                // value: it clears hasQuery, then reloads with fragment.type, 0L and 6.
                fragment.hasQuery = false;
                ReminderListViewModel3.handleActionDefault(fragment.getModel(), fragment.type, 0L, 6);
                return unit;
            }
            case 21: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                // Cases 18 to 21 differ only in the amount given to snoozeReminders: 15, 30, 45
                // and 60 for cases 18, 19, 20 and 21.
                fragment.getModel().snoozeReminders(60, list);
                return unit;
            }
            case 20: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                fragment.getModel().snoozeReminders(45, list);
                return unit;
            }
            case 19: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                fragment.getModel().snoozeReminders(30, list);
                return unit;
            }
            case 18: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                fragment.getModel().snoozeReminders(15, list);
                return unit;
            }
            case 17: {
                // Only 3 and 4 do anything: 3 calls toggleDismissed() and 4 calls
                // deleteSelected(). Other values are ignored, and unboxing a null value throws
                // NullPointerException.
                int intValue = (Integer) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                if (intValue != 3) {
                    if (intValue == 4) {
                        fragment.getModel().deleteSelected();
                    }
                } else {
                    fragment.getModel().toggleDismissed();
                }
                return unit;
            }
            case 16: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // The value itself is ignored, so any non-null value shows the same info dialog.
                NumberPickerSetup.instance.showInfoDialog(fragment, R.string.unable_to_snooze_back);
                return unit;
            }
            case 15: {
                String message = (String) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(message, "message");
                fragment.getTabsViewModel().finishActionMode();
                RecyclerRefreshBindingBase recyclerRefreshBinding = fragment.binding;
                if (recyclerRefreshBinding == null) {
                    // binding must be set before this case runs. If it is not, the helper throws,
                    // and the throw null after it is never reached but lets the branch end without
                    // a return.
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MessageBar messageBar = MessageBar.make(recyclerRefreshBinding.coordinatorLayout, message);
                // The bar's action is labelled with the nav_completed string and is wired to the
                // view model's completedClickListener.
                messageBar.setAction(fragment.p(R.string.nav_completed), fragment.getModel().completedClickListener);
                messageBar.show();
                return unit;
            }
            case 14: {
                String message = (String) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(message, "message");
                fragment.getTabsViewModel().finishActionMode();
                RecyclerRefreshBindingBase recyclerRefreshBinding = fragment.binding;
                if (recyclerRefreshBinding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same as case 15, except that the bar has no action.
                MessageBar.make(recyclerRefreshBinding.coordinatorLayout, message).show();
                return unit;
            }
            case 13: {
                int intValue = (Integer) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                // hadSelection is taken before the toggle, so it reflects the selection the tap
                // started from.
                int hadSelection = fragment.getModel().getRecyclerAdapter().selectedIds.size() > 0 ? 1 : 0;
                ArrayList positions = fragment.getModel().getRecyclerAdapter().selectedIds;
                // contains() boxes the value automatically, but remove is given Integer.valueOf so
                // that List.remove(Object) deletes that position value. remove(int) would delete
                // by index instead.
                if (positions.contains(intValue)) {
                    positions.remove(Integer.valueOf(intValue));
                } else {
                    positions.add(Integer.valueOf(intValue));
                }
                ArrayList selected = fragment.getModel().getRecyclerAdapter().selectedIds;
                int size = fragment.getModel().getRecyclerAdapter().selectedIds.size();
                int hasExtraAction = 0;
                if (size > 0) {
                    List reminders = fragment.getModel().getRecyclerAdapter().reminders;
                    // Only the first entry of selectedIds decides hasExtraAction. That entry is
                    // the earliest one still selected, not the lowest position. For example,
                    // selecting 5 then 2 checks row 5; tapping 5 again leaves [2], so row 2 is
                    // checked.
                    Object first = selected.get(0);
                    KotlinIntrinsics.checkNotNullExpressionValue(first, "get(...)");
                    if (((Reminder) reminders.get(((Number) first).intValue())).getExtraAction() != null) {
                        hasExtraAction = 1;
                    }
                }
                // size is counted after the toggle, so tapping the only selected row sends size 0
                // with hasExtraAction false.
                fragment.getTabsViewModel().mutableSelectEvent.i(new Event(new ActionModeParams(size, hasExtraAction != 0)));
                // If something was already selected, only the tapped row is redrawn. If the
                // selection was empty before this tap, every row is redrawn instead.
                if (hadSelection != 0) {
                    // For example, with nothing selected, tapping row 5 redraws all rows. Tapping
                    // row 5 again redraws only row 5, even though the selection is now empty.
                    fragment.getModel().getRecyclerAdapter().notifyItemRangeChanged(intValue, 1, null);
                } else {
                    fragment.getModel().getRecyclerAdapter().notifyDataSetChanged();
                }
                return unit;
            }
            case 12: {
                TimeWrapper timeWrapper = (TimeWrapper) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(timeWrapper, "timeWrapper");
                // Nothing happens when the fragment has no activity. Cases 10 and 1 make the same
                // check.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    BZDetailsActivity.Companion.getHelper().I(activity, timeWrapper);
                }
                return unit;
            }
            case 11: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                fragment.hasQuery = false;
                ReminderListViewModel3.handleActionDefault(fragment.getModel(), fragment.type, 0L, 6);
                return unit;
            }
            case 10: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // The value is not used. The fragment's activity, when present, is the only
                    // argument passed on.
                    CompletedActivity.Companion.J(activity);
                }
                return unit;
            }
            case 9: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Cases 7, 8 and 9 are identical: for any non-null value, each reloads with
                // fragment.type, 300L and 4.
                ReminderListViewModel3.handleActionDefault(fragment.getModel(), fragment.type, 300L, 4);
                return unit;
            }
            case 8: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                ReminderListViewModel3.handleActionDefault(fragment.getModel(), fragment.type, 300L, 4);
                return unit;
            }
            case 7: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                ReminderListViewModel3.handleActionDefault(fragment.getModel(), fragment.type, 300L, 4);
                return unit;
            }
            case 6: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Case 6 ends action mode first, then does the same reload as cases 7 to 9.
                fragment.getTabsViewModel().finishActionMode();
                ReminderListViewModel3.handleActionDefault(fragment.getModel(), fragment.type, 300L, 4);
                return unit;
            }
            case 5: {
                int intValue = (Integer) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                ReminderListViewModel3 model = fragment.getModel();
                // The reminder is read by position before removal, because removing it from the
                // adapter list shifts the later rows. removeAll then drops every entry equal to
                // it.
                Reminder reminder = (Reminder) model.getRecyclerAdapter().reminders.get(intValue);
                ArrayList list = new ArrayList<>();
                list.add(reminder);
                model.getRecyclerAdapter().reminders.removeAll(list);
                model.getRecyclerAdapter().notifyItemRemoved(intValue);
                // Status and synced are changed on the object after it has left the list, and
                // ReminderSaver gets this same object along with the message.
                reminder.setStatus("DISMISSED");
                reminder.setSynced(0L);
                // The message is the complete string, a space, and the description. For example,
                // it reads "Complete Buy milk" if complete resolves to "Complete".
                StringBuilder builder = new StringBuilder(model.resources.getString(R.string.complete)).append(" ")
                        .append(reminder.getDescription());
                KotlinIntrinsics.launch(ViewModelScopes.getViewModelScope(model), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderSaver(model, reminder, builder).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 4: {
                int intValue = (Integer) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                ReminderListViewModel3 model = fragment.getModel();
                // The row is refreshed before the reminder at the same position is read, so the
                // position must still be within reminders. The done event carries only unit, while
                // the snackbar event carries a one-element list holding that reminder.
                model.getRecyclerAdapter().notifyItemChanged(intValue);
                model.getRecyclerAdapter().notifyItemRangeChanged(intValue, 1);
                model.mutableDone.j(new Event(unit));
                Reminder reminder = (Reminder) model.getRecyclerAdapter().reminders.get(intValue);
                ArrayList list = new ArrayList<>();
                list.add(reminder);
                model.mutableSnackbar.j(new Event(list));
                return unit;
            }
            case 3: {
                List list = (List) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "reminderList");
                int dialogState = SnoozeDialogFragment.DEFAULT_VALUE;
                // newSnoozeDialog receives null and then the chosen reminders.
                DialogFactory.newSnoozeDialog(null, list).show(fragment.k(), "0");
                return unit;
            }
            case 2: {
                Object it = value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                ExtendedActionsDialogFragment extendedActionsDialogFragment = new ExtendedActionsDialogFragment();
                // An empty Bundle is set so that the dialog has non-null arguments.
                extendedActionsDialogFragment.setArguments(new Bundle());
                extendedActionsDialogFragment.show(fragment.k(), "0");
                return unit;
            }
            case 1: {
                ResultData dataToSend = (ResultData) value;
                int state = BZListFragment.INITIAL_STATE;
                KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
                KotlinIntrinsics.checkNotNullParameter(dataToSend, "dataToSend");
                FragmentActivity activity = fragment.getActivity();
                // Runs only while the fragment has an activity. The payload's id and reminder are
                // passed along.
                if (activity != null) {
                    a_2 helper = BZDetailsActivity.Companion.getHelper();
                    a_2.L(activity, dataToSend.id, dataToSend.reminder);
                }
                return unit;
            }
            case 0:
        }
        // The list is shown sorted by SortOrder.DATE and every row is redrawn, then the empty-list
        // hint is set up.
        List list = (List) value;
        int state = BZListFragment.INITIAL_STATE;
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        KotlinIntrinsics.checkNotNullParameter(list, "reminderList");
        fragment.getModel().getRecyclerAdapter().submitReminders(list, SortOrder.DATE);
        fragment.getModel().getRecyclerAdapter().notifyDataSetChanged();
        boolean empty = list.isEmpty();
        int type = fragment.type;
        // Only type 3 and type 4 set the hint text, to no_reminders and no_birthdays. Any other
        // type keeps whatever text the hint already had.
        if (type != 3) {
            if (type == 4) {
                RecyclerRefreshBindingBase recyclerRefreshBinding = fragment.binding;
                if (recyclerRefreshBinding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                recyclerRefreshBinding.hintView.setText(R.string.no_birthdays);
            }
        } else {
            RecyclerRefreshBindingBase recyclerRefreshBinding = fragment.binding;
            if (recyclerRefreshBinding == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            recyclerRefreshBinding.hintView.setText(R.string.no_reminders);
        }
        // binding is checked again before each use, and each check throws if binding was never
        // set.
        RecyclerRefreshBindingBase hintBinding = fragment.binding;
        if (hintBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the hint and the list shows:
        // the hint for an empty list, and the list otherwise.
        int hintVisibility = empty ? 0 : 8;
        hintBinding.hintView.setVisibility(hintVisibility);
        RecyclerRefreshBindingBase listBinding = fragment.binding;
        if (listBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int listVisibility = empty ? 8 : 0;
        listBinding.recyclerView.setVisibility(listVisibility);
        return unit;
    }
}
