/*
 * Routes item taps to the view model or adapter held in target, chains a Play services task that
 * fetches two discount sources, and wraps a Retrofit body converter so its result comes back as an
 * Optional. The kind value set at construction picks the branch in both onItemClick and then,
 * while convert ignores kind.
 */
package app.ui;

import android.view.View;

import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;
import java.util.Optional;

import app.calendar.DayItem;
import app.calendar.OnItemClickListener;
import app.config.DiscountSource;
import app.decor.ListItemType;
import app.decor.ReminderAdapter;
import app.decor.ReminderListAdapter;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import app.reminders.TimeWrapper;
import app.settings2.Event;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import dates.DateUtils;

/**
 * Does three unrelated jobs chosen by kind, and kind fixes the type of target. For clicks, 0 needs
 * a MonthListViewModel, 1 a ReminderAdapter, any other a ReminderListAdapter. For then, 2 needs no
 * target and any other a DiscountSource. A mismatch throws ClassCastException.
 */
public final class ActionHandler implements OnItemClickListener, SuccessContinuation, Converter {
    /**
     * Fixed at construction and read by onItemClick and then, never by convert.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch; convert always casts it to Converter.
     */
    public final Object target;

    public ActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onItemClick(View view, int i) {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 0:
                MonthListViewModel monthListViewModel = (MonthListViewModel) obj;
                // Only cells with non-empty dayText react; the text is parsed as the day number,
                // so a non-numeric text would throw NumberFormatException.
                if (((DayItem) monthListViewModel.getAdapter().getModel().days.get(i)).dayText.length() > 0) {
                    int parseInt = Integer.parseInt(((DayItem) monthListViewModel.getAdapter().getModel().days.get(i)).dayText);
                    int currentDay = monthListViewModel.getAdapter().getModel().month.get(Calendar.DAY_OF_MONTH);
                    TimeWrapper wrapper = DateUtils.fromCalendar(monthListViewModel.getAdapter().getModel().month, true);
                    // Moves the month's calendar by whole days from its current day to the tapped
                    // one; e.g. current day 10 and tapped 15 adds 5 × 86400000 ms, while tapped 3
                    // subtracts 7 days.
                    wrapper.addMillis((parseInt - currentDay) * 86400000L);
                    // shift back to midnight, then forward by the configured hour
                    long hourOfDay = wrapper.getHourOfDay() * -3600000L - wrapper.getMinuteOfHour() * 60000L;
                    // getMorningTime is scaled to minutes and truncated: 8.5 gives 510 minutes, or
                    // 30600000 ms, so with hour 14 and minute 30 this adds 30600000 - 52200000 ms.
                    wrapper.addMillis((long) (monthListViewModel.settings.getMorningTime() * 60.0f) * 60000L + hourOfDay);
                    // Publishes the computed time together with the tapped position as a one-shot
                    // Event for whoever observes viewActions.
                    monthListViewModel.viewActions.setValue(new Event(new ClickData(wrapper, i)));
                }
                return;
            case 1: {
                ReminderAdapter reminderAdapter = (ReminderAdapter) obj;
                Reminder reminder = (Reminder) reminderAdapter.reminders.get(i);
                Number viewHolderTypeId = reminder.getViewHolderTypeId();
                ListItemType itemType = null;
                // A null type id, or one that matches no ListItemType, leaves itemType null and
                // falls through to the selection branch.
                if (viewHolderTypeId != null) {
                    int typeId = viewHolderTypeId.intValue();
                    for (ListItemType type : ListItemType.values()) {
                        if (type.getTypeId() == typeId) {
                            itemType = type;
                            break;
                        }
                    }
                }
                // Section rows emit their fire date as a click; any other row emits its position
                // as a selection.
                if (itemType == ListItemType.SECTION) {
                    Calendar dateFire = ((Reminder) reminderAdapter.reminders.get(i)).getDateFire();
                    TimeWrapper timeWrapper = new TimeWrapper(dateFire);
                    reminderAdapter.clickEvents.setValue(new Event(timeWrapper));
                } else {
                    reminderAdapter.selectEvents.setValue(new Event(Integer.valueOf(i)));
                }
                return;
            }
            default:
                ReminderListAdapter reminderListAdapter = (ReminderListAdapter) obj;
                // Forwards the raw position only, with no lookup in the list.
                reminderListAdapter.clickEvents.setValue(new Event(Integer.valueOf(i)));
                return;
        }
    }

    @Override
    public Task then(Object obj) {
        switch (this.kind) {
            case 2:
                // Returns an already-completed task, so nothing is fetched.
                return Tasks.forResult(Boolean.TRUE);
            default:
                DiscountSource discountSource = (DiscountSource) this.target;
                // obj is expected to be null or a Void; any other value fails this cast.
                Void input = (Void) obj;
                Task activeTask = discountSource.activeSource.fetch();
                Task defaultTask = discountSource.defaultSource.fetch();
                // whenAllComplete finishes once both fetches end, whether they succeed or fail,
                // and the continuation then runs on the source's executor with both tasks handed
                // to it.
                return Tasks.whenAllComplete(new Task[]{activeTask, defaultTask}).continueWith(discountSource.executor, new com.google.android.gms.internal.measurement.c_2(discountSource, activeTask, defaultTask, 14));
        }
    }

    @Override
    public Object convert(Object obj) throws java.io.IOException {
        ResponseBody responseData = (ResponseBody) obj;
        // A null from the target converter becomes an empty Optional rather than null.
        return Optional.ofNullable(((Converter) this.target).convert(responseData));
    }
}
