/*
 * Turns one callback value into an action on a calendar day screen, with the branch chosen by the
 * kind fixed at construction. The value's type depends on that kind: Unit for plain events, a List
 * of reminders for batch snoozes, an Integer row position for swipes and taps, or a Reminder,
 * message String, ResultData or SnoozeData. Branches read the activity's settings, view model,
 * binding and action mode, then show a dialog, hand off to another screen, or pass the work to the
 * view model, whose coroutine classes make the stored changes. Kinds 0 and 1 raise confirm dialogs
 * with request codes 3 and 4, the same codes kind 17 answers with dismissSelected and
 * deleteSelected. Every branch returns Unit.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.CompletedActivity;

import app.common.DateFormatUtils;
import app.datetime.NotificationUtils;
import app.decor.ReminderListAdapter;
import functions.ValueCallback;
import kotlin.Unit;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeFormatter;
import app.reminders.TimeWrapper;
import intrinsics.KotlinIntrinsics;
import app.settings2.Event;
import app.text.ViewModelScopes;
import m2.DateUtils;
import app.ui.binding.CalendarDayBinding;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.ExtendedActionsDialogFragment;
import app.ui.dialogs.SnoozeData;
import androidx.appcompat.view.ActionMode;
import app.widget.MessageBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * One class serves many callbacks. Any kind not matched by a case, including values above 28,
 * falls to the default branch. That branch casts the value to SnoozeData, so a value of any other
 * type throws ClassCastException.
 */
public final class CalendarDayActionHandler implements ValueCallback {
    /**
     * Selects the branch on every invoke and never changes, so each callback that needs different
     * behaviour needs its own instance.
     */
    public final int kind;
    /**
     * The screen every branch acts on. Its binding and dateFormatter must already be set, because
     * the branches that read them call throwUninitialized when they are null.
     */
    public final CalendarDayActivity activity;

    public CalendarDayActionHandler(CalendarDayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each branch first casts the value to the type its kind expects, so a wrong type throws
     * before any work starts. Unit.INSTANCE is returned on every path, including the early returns
     * when a snooze back is refused.
     */
    @Override
    public final Object invoke(Object value) {
        // Shared dialog helper used by kinds 0, 1 and 16 for the confirm and info dialogs.
        NumberPickerSetup dialogFactory = NumberPickerSetup.instance;
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        CalendarDayActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Completing asks first only when confirm_complete is true; the preference counts
                // as false when absent. The dialog uses request code 3, which kind 17 maps to the
                // same dismissSelected call made directly here.
                if (activity.getSettings().preferences.getBoolean("confirm_complete", false)) {
                    dialogFactory.showActivityConfirmDialog(activity, 3, R.string.are_you_sure);
                } else {
                    activity.getViewModel().dismissSelected();
                }

                return unit;
            }
            case 1: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Same pattern for removal: confirm_removal gates a dialog with request code 4,
                // which kind 17 maps to deleteSelected.
                if (activity.getSettings().preferences.getBoolean("confirm_removal", false)) {
                    dialogFactory.showActivityConfirmDialog(activity, 4, R.string.are_you_sure);
                } else {
                    activity.getViewModel().deleteSelected();
                }

                return unit;
            }
            case 2: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                // The snooze dialog gets the list of reminders it should act on. The fragment tag
                // "0" is also used by kinds 4 and 28.
                app.decor.DialogFactory.newSnoozeDialog(null, list).show(activity.getSupportFragmentManager(), "0");
                return unit;
            }
            case 3: {
                Reminder reminder = (Reminder) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "reminder");
                // Whether getDateBirth is null picks the call. A non-null birth date sends the
                // activity and reminder to H. Otherwise F receives the activity, a null, the
                // reminder and two false flags.
                if (reminder.getDateBirth() != null) {
                    com.bumptech.glide.manager.a_2 bdayCompanion = BDayDetailsActivity.Companion;
                    com.bumptech.glide.manager.a_2.H(activity, reminder);
                } else {
                    com.bumptech.glide.manager.a_2 detailsCompanion = BZDetailsActivity.Companion.getHelper();
                    com.bumptech.glide.manager.a_2.F(activity, null, reminder, false, false);
                }

                return unit;
            }
            case 4: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // The sheet gets an empty Bundle as its arguments, so getArguments on the fragment
                // returns a non-null, empty Bundle.
                ExtendedActionsDialogFragment dialogFragment = new ExtendedActionsDialogFragment();
                dialogFragment.setArguments(new Bundle());
                dialogFragment.show(activity.getSupportFragmentManager(), "0");
                return unit;
            }
            case 5: {
                // The position indexes the adapter's current reminders list, so that list must not
                // have changed since the swipe or the wrong reminder is read.
                int position = (Integer) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                ReminderListViewModel viewModel = activity.getViewModel();
                // The swiped row comes back while the snooze dialog opens for its reminder.
                viewModel.getRecyclerAdapter().notifyItemChanged(position);
                // A close event is posted first. The single swiped reminder is then wrapped in a
                // one-item list and posted as a delete event for the view model's observers.
                viewModel.mutableCloseEvent.j(new Event(unit));
                Reminder reminder = (Reminder) viewModel.getRecyclerAdapter().reminders.get(position);
                ArrayList deleted = new ArrayList<>();
                deleted.add(reminder);
                viewModel.mutableDeleteEvent.j(new Event(deleted));
                return unit;
            }
            case 6: {
                int position = (Integer) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                ReminderListViewModel viewModel = activity.getViewModel();
                // The reminder is read before it is removed, because after removal the same
                // position points at the next row.
                Reminder reminder = (Reminder) viewModel.getRecyclerAdapter().reminders.get(position);
                ArrayList completed = new ArrayList<>();
                completed.add(reminder);
                // removeAll drops every element equal to this reminder, not only the one at
                // position. The adapter is then told about a single removed row at that position.
                viewModel.getRecyclerAdapter().reminders.removeAll(completed);
                viewModel.getRecyclerAdapter().notifyItemRemoved(position);
                // Status and synced change only in memory here; the coroutine below receives the
                // reminder. The message is the complete label, a space and the description, so a
                // label reading Complete and a description Buy milk give Complete Buy milk.
                reminder.setStatus("DISMISSED");
                reminder.setSynced(0L);
                String completeLabel = viewModel.resources.getString(R.string.complete);
                StringBuilder message = new StringBuilder(completeLabel).append(" ").append(reminder.getDescription());
                KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderListLoader2(viewModel, reminder, message).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 7: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                activity.finishActionMode();
                return unit;
            }
            case 8: {
                ResultData dataToSend = (ResultData) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(dataToSend, "dataToSend");
                com.bumptech.glide.manager.a_2 detailsCompanion = BZDetailsActivity.Companion.getHelper();
                // Only the id and reminder carried in the ResultData are passed on to L, together
                // with the activity.
                com.bumptech.glide.manager.a_2.L(activity, dataToSend.id, dataToSend.reminder);
                return unit;
            }
            case 9: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Reschedules against the screen's day wrapper with 300L. Kinds 11 and 12 make the
                // same call with the same arguments.
                activity.getViewModel().rescheduleReminder(activity.getTimeWrapper(), 300L);
                return unit;
            }
            case 10: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                ReminderListAdapter adapter = activity.getViewModel().getRecyclerAdapter();
                // The incoming list is set first so updateReminders on the date service works on
                // exactly the list that was delivered. A padded copy then replaces it in the
                // adapter.
                adapter.reminders = list;
                ((ReminderTimeHelper) adapter.dateService).updateReminders(list);
                ArrayList items = new ArrayList<>();
                // Copies into a new ArrayList instead of appending to list, so the delivered list
                // keeps its size for the visibility checks below. Three reminders give the adapter
                // four rows.
                int size = adapter.reminders.size();
                for (int i = 0; i < size; i++) {
                    items.add(adapter.reminders.get(i));
                }

                // Appends an empty placeholder item after the reminders
                items.add(new Reminder());
                adapter.reminders = items;
                // A full notifyDataSetChanged is needed because the whole list was replaced, not
                // edited row by row.
                activity.getViewModel().getRecyclerAdapter().notifyDataSetChanged();
                CalendarDayBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitialized("binding");
                }

                // The checks use the delivered list, not the padded adapter list, which never has
                // fewer than one row. 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the
                // empty view and the list is shown.
                binding.emptyView.setVisibility(list.isEmpty() ? 0 : 8);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitialized("binding");
                }

                binding.recyclerView.setVisibility(list.isEmpty() ? 8 : 0);
                // When the screen was opened with a data Uri, its second path segment is read as a
                // reminder id. A segment that is not a number throws NumberFormatException, and a
                // Uri with fewer than two segments throws IndexOutOfBoundsException.
                Uri dataUri = activity.dataUri;
                if (dataUri != null) {
                    Reminder target = new Reminder();
                    Object segment = dataUri.getPathSegments().get(1);
                    KotlinIntrinsics.checkNotNullExpressionValue(segment, "get(...)");
                    target.setId(Long.parseLong((String) segment));
                    ReminderListAdapter currentAdapter = activity.getViewModel().getRecyclerAdapter();
                    Long id = target.getId();
                    // Linear search for the first row with that id, skipping rows whose id is
                    // null. -1 means no row matched, and then nothing is scrolled or posted.
                    int position = -1;
                    if (id != null) {
                        long idValue = id;
                        int count = currentAdapter.reminders.size();
                        for (int i = 0; i < count; i++) {
                            Long otherId = ((Reminder) currentAdapter.reminders.get(i)).getId();
                            if (otherId != null && otherId.longValue() == idValue) {
                                position = i;
                                break;
                            }
                        }
                    }

                    if (position != -1) {
                        CalendarDayBinding positionBinding = activity.binding;
                        if (positionBinding == null) {
                            KotlinIntrinsics.throwUninitialized("binding");
                        }

                        positionBinding.recyclerView.scrollToPosition(position);
                        // The list scrolls to the row first. Only when activateActions is set is
                        // the position also posted to the adapter's clickEvents as an Event.
                        if (activity.activateActions) {
                            androidx.lifecycle.e0_2 clickEvents = activity.getViewModel().getRecyclerAdapter().clickEvents;
                            Integer clickedPosition = position;
                            clickEvents.j(new Event(clickedPosition));
                        }
                    }
                }

                return unit;
            }
            case 11: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                activity.getViewModel().rescheduleReminder(activity.getTimeWrapper(), 300L);
                return unit;
            }
            case 12: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                activity.getViewModel().rescheduleReminder(activity.getTimeWrapper(), 300L);
                return unit;
            }
            case 13: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Hands this activity to CompletedActivity.Companion.J.
                CompletedActivity.Companion.J(activity);
                return unit;
            }
            case 14: {
                String message = (String) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(message, "message");
                // Leaves action mode before the message bar is shown on the binding's root view.
                activity.finishActionMode();
                CalendarDayBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitialized("binding");
                }

                MessageBar.make(binding.rootView, message).show();
                return unit;
            }
            case 15: {
                String message = (String) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(message, "message");
                activity.finishActionMode();
                CalendarDayBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitialized("binding");
                }

                MessageBar messageBar = MessageBar.make(binding.rootView, message);
                // Same as kind 14, plus an action on the bar labelled with nav_completed whose
                // listener is the view model's selectionTracker.
                messageBar.setAction(activity.getString(R.string.nav_completed), activity.getViewModel().selectionTracker);
                messageBar.show();
                return unit;
            }
            case 16: {
                Unit it = (Unit) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Info dialog with request code -1, a code that kind 17 ignores.
                dialogFactory.showActivityInfoDialog(activity, -1, R.string.unable_to_snooze_back);
                return unit;
            }
            case 17: {
                int requestCode = (Integer) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // Only request codes 3 and 4 do anything; any other code returns Unit with no
                // change.
                switch (requestCode) {
                    case 3:
                        activity.getViewModel().dismissSelected();
                        break;
                    case 4:
                        activity.getViewModel().deleteSelected();
                }

                return unit;
            }
            case 18: {
                Reminder reminder = (Reminder) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "it");
                Calendar calendar = reminder.getDateFire();
                // Wraps the reminder's fire Calendar in a TimeWrapper and passes it with the
                // activity to the launcher's I.
                TimeWrapper timeWrapper = new TimeWrapper(calendar);
                CalendarDayActivity.launcher.I(activity, timeWrapper);
                return unit;
            }
            case 19: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                // Fixed snooze presets: kinds 19, 20, 22 and 23 pass 15, 30, 45 and 60 with the
                // list to snoozeReminders.
                activity.getViewModel().snoozeReminders(15, list);
                return unit;
            }
            case 20: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                activity.getViewModel().snoozeReminders(30, list);
                return unit;
            }
            case 21: {
                // A tap on a row. The row can be selected only when it belongs to the shown day,
                // either by its fire date or, for a SNOOZED reminder firing on another day, by its
                // snooze date. A reminder that fired the day before and was snoozed into the shown
                // day is therefore selectable.
                int position = (Integer) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                Reminder reminder = (Reminder) activity.getViewModel().getRecyclerAdapter().reminders.get(position);
                Calendar calendar = reminder.getDateFire();
                TimeWrapper fireTime = new TimeWrapper(calendar);
                boolean sameDay = activity.getTimeWrapper().isSameDay(fireTime);
                if (!sameDay && KotlinIntrinsics.areEqual(reminder.getStatus(), "SNOOZED")) {
                    Calendar dateSnooze = reminder.getDateSnooze();
                    if (dateSnooze != null) {
                        sameDay = activity.getTimeWrapper().isSameDay(new TimeWrapper(dateSnooze));
                    }
                }

                if (sameDay) {
                    // hadSelection is read before the toggle, so it tells whether this tap started
                    // a selection or changed an existing one. It decides between the single-row
                    // refresh and prefetchAdjacentItems at the end.
                    boolean hadSelection = activity.getViewModel().getRecyclerAdapter().selectedIds.size() > 0;
                    ArrayList selectedIds = activity.getViewModel().getRecyclerAdapter().selectedIds;
                    // remove is given a boxed Integer so ArrayList.remove(Object) deletes that
                    // value, not the element at index position. With selectedIds [5, 2] and a tap
                    // on row 2 the result is [5], whereas remove(2) by index would be out of
                    // range.
                    if (selectedIds.contains(position)) {
                        selectedIds.remove(Integer.valueOf(position));
                    } else {
                        selectedIds.add(Integer.valueOf(position));
                    }

                    // The action mode is started on the first selection and refreshed on later
                    // ones; when the selection empties it is finished.
                    if (activity.getViewModel().getRecyclerAdapter().selectedIds.size() > 0) {
                        ActionMode actionMode = activity.actionHandler;
                        if (actionMode == null) {
                            ReminderListViewModel viewModel = activity.getViewModel();
                            // startSupportActionMode may return null. The field then stays null,
                            // and the next selection tries to start the mode again.
                            ActionMode startedMode = activity.getDelegate().startSupportActionMode(viewModel.snoozeDialogHelper);
                            activity.actionHandler = startedMode;
                            if (startedMode != null) {
                                startedMode.invalidate();
                            }
                        } else {
                            actionMode.invalidate();
                        }
                    } else {
                        ActionMode actionMode = activity.actionHandler;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }

                    ArrayList currentIds = activity.getViewModel().getRecyclerAdapter().selectedIds;
                    // singleSelection is true for zero or one selected rows. hasExtraAction looks
                    // only at the first selected position, used as an index into the reminders
                    // list.
                    boolean singleSelection = currentIds.size() < 2;
                    boolean hasExtraAction;
                    if (!currentIds.isEmpty()) {
                        List reminders = activity.getViewModel().getRecyclerAdapter().reminders;
                        Object firstId = currentIds.get(0);
                        KotlinIntrinsics.checkNotNullExpressionValue(firstId, "get(...)");
                        hasExtraAction = ((Reminder) reminders.get(((Number) firstId).intValue())).getExtraAction() != null;
                    } else {
                        hasExtraAction = false;
                    }

                    CalendarDayBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitialized("binding");
                    }

                    // The labels are set again on every tap. findViewById returns null when
                    // menuContainer has no such view, so each lookup is checked before use.
                    TextView doneView = (TextView) binding.menuContainer.findViewById(R.id.menu_bzlist_am_done);
                    if (doneView != null) {
                        doneView.setText(R.string.complete);
                    }

                    binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitialized("binding");
                    }

                    TextView snoozeView = (TextView) binding.menuContainer.findViewById(R.id.menu_bzlist_am_snooze);
                    if (snoozeView != null) {
                        snoozeView.setText(R.string.snooze);
                    }

                    binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitialized("binding");
                    }

                    View editView = binding.menuContainer.findViewById(R.id.menu_bzlist_am_edit);
                    if (editView != null) {
                        // Edit shows only for a single selection. Call also needs the selected
                        // reminder to have an extra action: two selected rows hide both items, and
                        // one row with a null extra action shows edit but hides call.
                        editView.setVisibility(singleSelection ? 0 : 8);
                    }

                    binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitialized("binding");
                    }

                    View callView = binding.menuContainer.findViewById(R.id.menu_bzlist_am_call);
                    if (callView != null) {
                        callView.setVisibility(!singleSelection || !hasExtraAction ? 8 : 0);
                    }

                    // With an existing selection only the tapped row is refreshed, through a
                    // one-item range change with a null payload. The first selection calls
                    // prefetchAdjacentItems instead.
                    if (hadSelection) {
                        activity.getViewModel().getRecyclerAdapter().notifyItemRangeChanged(position, 1, null);
                    } else {
                        activity.getViewModel().prefetchAdjacentItems();
                    }
                } else {
                    // A row outside the shown day opens a dialog that names the reminder's
                    // earliest trigger date and offers show and cancel. The dialog also receives a
                    // new Reminder whose fire date is set from fireTime.
                    TimeFormatter formatter = activity.dateFormatter;
                    if (formatter == null) {
                        KotlinIntrinsics.throwUninitialized("dateFormatter");
                    }

                    // The formatted date is the start of the label; the year is appended below
                    // only when needed, so a reminder firing next year shows its year and one
                    // firing this year does not.
                    String formattedDate = NotificationUtils.formatDate(formatter, fireTime, false, false, 254);
                    StringBuilder dateLabel = new StringBuilder(formattedDate);
                    int fireYear = fireTime.getYear();
                    Calendar now = Calendar.getInstance();
                    KotlinIntrinsics.checkNotNullExpressionValue(now, "getInstance(...)");
                    now.set(Calendar.MILLISECOND, 0);
                    KotlinIntrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "getDefault(...)");
                    now.set(Calendar.MILLISECOND, 0);
                    // The year is only shown when it differs from the current one
                    if (fireYear != now.get(Calendar.YEAR)) {
                        dateLabel.append(" ");
                        dateLabel.append(fireTime.getYear());
                    }

                    Reminder dialogReminder = new Reminder();
                    dialogReminder.setDateFire(fireTime.calendar);
                    String message = activity.getString(R.string.the_earliest_trigger_date_for_this_reminder, dateLabel.toString());
                    KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String showLabel = activity.getString(R.string.show);
                    KotlinIntrinsics.checkNotNullExpressionValue(showLabel, "getString(...)");
                    NumberPickerSetup.newDialog(null, message, showLabel, null, activity.getResources().getString(R.string.cancel), dialogReminder)
                            .show(activity.getSupportFragmentManager(), null);
                }

                return unit;
            }
            case 22: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                activity.getViewModel().snoozeReminders(45, list);
                return unit;
            }
            case 23: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                activity.getViewModel().snoozeReminders(60, list);
                return unit;
            }
            case 24: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                Object[] formatArgs = new Object[1];
                ReminderListViewModel viewModel = activity.getViewModel();
                // Preference holds the hour with the minutes as a fraction
                float morningTime = viewModel.prefsManager.getMorningTime();
                int hour = (int) morningTime;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                // The fractional part of the preference becomes minutes, rounded. For example,
                // 7.5 gives 7:30 and 7.25 gives 7:15. The date, seconds and milliseconds stay
                // those of the current moment, and only the formatted time reaches the message.
                calendar.set(Calendar.MINUTE, Math.round((morningTime - hour) * 60));
                TimeWrapper time = DateUtils.toTimeWrapper(calendar, true);
                TimeFormatStyle style = TimeFormatStyle.TIME;
                // formatTime with the TIME style puts only the time of day into the
                // snoozed-tomorrow-morning message. The coroutine receives the list and that
                // message.
                formatArgs[0] = ((ReminderTimeHelper) viewModel.dateService).formatTime(time, style);
                String message = viewModel.resources.getString(R.string.snoozed_tomorrow_morning, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderRemover(viewModel, list, message).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 25: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                Object[] formatArgs = new Object[1];
                ReminderListViewModel viewModel = activity.getViewModel();
                float eveningTime = viewModel.prefsManager.getEveningTime();
                // Evening preset built as in kind 24: 18.75 gives hour 18 and minute round(45.0) =
                // 45. A fraction close to 1, such as 18.999, rounds to 60 minutes, which the
                // lenient default Calendar rolls over to 19:00.
                int hour = (int) eveningTime;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, Math.round((eveningTime - hour) * 60));
                TimeWrapper time = DateUtils.toTimeWrapper(calendar, true);
                TimeFormatStyle style = TimeFormatStyle.TIME;
                formatArgs[0] = ((ReminderTimeHelper) viewModel.dateService).formatTime(time, style);
                String message = viewModel.resources.getString(R.string.snoozed_evening, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderCanceller(viewModel, list, message).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 26: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                Object[] formatArgs = new Object[1];
                ReminderListViewModel viewModel = activity.getViewModel();
                // Lunch-time preset built the same way from getLunchTime. The list and formatted
                // message go to ReminderDeleter.
                float afternoonTime = viewModel.prefsManager.getLunchTime();
                int hour = (int) afternoonTime;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, Math.round((afternoonTime - hour) * 60));
                TimeWrapper time = DateUtils.toTimeWrapper(calendar, true);
                TimeFormatStyle style = TimeFormatStyle.TIME;
                formatArgs[0] = ((ReminderTimeHelper) viewModel.dateService).formatTime(time, style);
                String message = viewModel.resources.getString(R.string.snoozed_evening, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderDeleter(viewModel, list, message).invoke((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
            case 27: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                ReminderListViewModel viewModel = activity.getViewModel();
                // With no stored last snooze date nothing happens: no error event, no message and
                // no coroutine.
                TimeWrapper snoozeDate = viewModel.prefsManager.getLastSnoozeDate();
                if (snoozeDate != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // A reminder already firing after the snooze date cannot be snoozed back
                        if (((Reminder) iterator.next()).getDateFire().after(snoozeDate.calendar)) {
                            // A single reminder firing after the snooze date cancels the whole
                            // batch. An error event (the unable-to-snooze-back dialog) is posted
                            // and nothing is snoozed.
                            DateFormatUtils.postEvent(unit, viewModel.mutableErrorEvent);
                            return unit;
                        }
                    }

                    // The message formats the last snooze date. The coroutine receives that date,
                    // the view model, the message and the list.
                    Object[] formatArgs = {NotificationUtils.formatDate(viewModel.dateService, snoozeDate, true, false, 252)};
                    String message = viewModel.resources.getString(R.string.snoozed_to_x, formatArgs);
                    KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderBatchRemover(snoozeDate, viewModel, message, list).invoke((kotlin.coroutines.Continuation) c), 3);
                    return unit;
                }

                return unit;
            }
            case 28: {
                List list = (List) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                // The time picker starts from a new TimeWrapper moved with moveToNextHour and gets
                // the reminders it should snooze.
                TimeWrapper timeWrapper = new TimeWrapper();
                timeWrapper.moveToNextHour();
                app.decor.DialogFactory.newTimePickerDialog(timeWrapper, list).show(activity.getSupportFragmentManager(), "0");
                return unit;
            }
            default: {
                // Custom snooze time from a SnoozeData. It follows kind 27, but the check and the
                // message use the chosen time instead of the last stored snooze date.
                SnoozeData snoozeData = (SnoozeData) value;
                com.bumptech.glide.manager.a_2 companion = CalendarDayActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(snoozeData, "it");
                ReminderListViewModel viewModel = activity.getViewModel();
                TimeWrapper date = snoozeData.time;
                KotlinIntrinsics.checkNotNullParameter(date, "date");
                List reminders = snoozeData.reminders;
                KotlinIntrinsics.checkNotNullParameter(reminders, "reminders");
                // An empty reminders list passes this check, and the refresher is still launched
                // with the message.
                for (Reminder reminder : (List<Reminder>) reminders) {
                    // A reminder already firing after the chosen date cannot be snoozed back
                    if (reminder.getDateFire().after(date.calendar)) {
                        DateFormatUtils.postEvent(unit, viewModel.mutableErrorEvent);
                        return unit;
                    }
                }

                // The message formats the chosen date. ReminderListRefresher receives the date,
                // view model, message and reminders, and runs in the view model's scope.
                Object[] formatArgs = {NotificationUtils.formatDate(viewModel.dateService, date, true, false, 252)};
                String message = viewModel.resources.getString(R.string.snoozed_to_x, formatArgs);
                KotlinIntrinsics.checkNotNullExpressionValue(message, "getString(...)");
                KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderListRefresher(date, viewModel, message, reminders).refresh((kotlin.coroutines.Continuation) c), 3);
                return unit;
            }
        }
    }
}
