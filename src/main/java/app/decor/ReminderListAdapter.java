/*
 * Feeds the reminder list: it reports the item count, gives every position a view type, creates a
 * holder per type and binds reminder data into the normal rows. The last position always gets type
 * 3, a section-end holder that is never bound, and every other position gets type 2, a reminder
 * row. Binding reads the reminders list and selectedIds, which callers change, so both must match
 * the displayed positions. A non-empty selectedIds puts every row into selection mode. Taps arrive
 * from the holders through clickListener.
 */
package app.decor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m1_2;
import androidx.recyclerview.widget.n0_2;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import app.datetime.NotificationUtils;
import app.common.DateFormatUtils;
import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;
import app.ui.ActionHandler;
import alarms.AlarmUtils;
import intrinsics.KotlinIntrinsics;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ReminderListAdapter extends n0_2 {
    public final DateTimeFacade dateService;
    public final TimeWrapper now;
    public final Context appContext;
    public final SettingsPrefs prefs;
    /**
     * Its size is the item count, and the entry at the last index is never bound as a reminder
     * row.
     */
    public List reminders;
    /**
     * Holds selected positions, compared against the bound index; whether it is empty alone
     * decides selection mode.
     */
    public final ArrayList selectedIds;
    public final e0_2 clickEvents;
    /**
     * The same instance as clickEvents, exposed under a second name.
     */
    public final e0_2 clickEventsView;
    public final ActionHandler clickListener;
    public final int textColor;
    public final int accentColor;
    public final int birthdayIcon;
    public final int periodicIcon;

    @Override
    public final int a() {
        return reminders.size();
    }

    @Override
    public final int c(int position) {
        // Example: with four reminders, positions 0 to 2 get type 2 and position 3 gets type 3;
        // with a single reminder its only row is type 3.
        return position == reminders.size() - 1 ? 3 : 2;
    }

    /**
     * now is stored once, so the strike-through decision compares against the time given here, not
     * the time of binding.
     */
    public ReminderListAdapter(Context themedContext, DateTimeFacade dateService, TimeWrapper now) {
        super();

        KotlinIntrinsics.checkNotNullParameter(themedContext, "themedContext");
        KotlinIntrinsics.checkNotNullParameter(dateService, "dateService");

        this.dateService = dateService;
        this.now = now;
        this.appContext = themedContext.getApplicationContext();
        prefs = new SettingsPrefs(themedContext);
        reminders = new ArrayList();
        selectedIds = new ArrayList();
        clickEvents = new e0_2();
        clickEventsView = clickEvents;
        clickListener = new ActionHandler(this, 2);
        textColor = ThemeUtils.resolveColor(16842806, themedContext);
        accentColor = ThemeUtils.resolveColor(R.attr.colorAccent, themedContext);
        birthdayIcon = ThemeUtils.resolveResourceId(R.attr.iconBirthdaySmall, themedContext);
        periodicIcon = ThemeUtils.resolveResourceId(R.attr.iconPeriodicSmall, themedContext);
    }

    @Override
    public final void f(m1_2 viewHolder, int index) {
        ReminderListItemViewHolder holder = (ReminderListItemViewHolder) viewHolder;
        // Only type 2 rows are filled in; the type 3 holder has nothing to bind.
        if (holder.getViewType() == 2) {
            Reminder reminder = (Reminder) reminders.get(index);
            ReminderViewHolder vh = (ReminderViewHolder) holder;
            boolean isPeriodic = !KotlinIntrinsics.areEqual(reminder.getAlarm(), "ONCE");
            boolean useBirthdayIcon = reminder.getDateBirth() != null;
            TimeWrapper dt = new TimeWrapper(reminder.getDateFire());
            Context context = this.appContext;
            KotlinIntrinsics.checkNotNullExpression(context, "context");
            TimeFormatStyle style = AlarmUtils.is24HourFormat(context, prefs) ? TimeFormatStyle.HOUR_24H : TimeFormatStyle.HOUR_12H;
            ReminderTimeHelper timeHelper = (ReminderTimeHelper) dateService;
            vh.timeText.setText(timeHelper.formatByStyle(dt, style));
            vh.amPmText.setText(timeHelper.formatByStyle(dt, TimeFormatStyle.AM_PM));
            // Status BZZZING shows both time views in the accent color, and any other status shows
            // them in the resolved text color.
            boolean isBzzzing = KotlinIntrinsics.areEqual(reminder.getStatus(), "BZZZING");
            TextView timeView = vh.timeText;
            int selColor = isBzzzing ? accentColor : textColor;
            timeView.setTextColor(selColor);
            timeView = vh.amPmText;
            selColor = KotlinIntrinsics.areEqual(reminder.getStatus(), "BZZZING") ? accentColor : textColor;
            timeView.setTextColor(selColor);
            boolean past = false;
            // Strike-through (paint flag 16) is set for a one-time reminder with status DISMISSED,
            // and for a repeating one for which isSameDay is false and now.isBefore(dt) is true.
            // Otherwise the mask -17 clears just that flag, so the other paint flags stay intact.
            boolean missed = KotlinIntrinsics.areEqual(reminder.getStatus(), "DISMISSED") && KotlinIntrinsics.areEqual(reminder.getAlarm(), "ONCE");
            if (!missed) {
                if (!KotlinIntrinsics.areEqual(reminder.getAlarm(), "ONCE")) {
                    if (!dt.isSameDay(now) && now.isBefore(dt)) {
                        past = true;
                    }
                }
            }
            if (!missed && !past) {
                vh.timeText.setPaintFlags(vh.timeText.getPaintFlags() & -17);
            } else {
                vh.timeText.setPaintFlags(vh.timeText.getPaintFlags() | 16);
            }
            // Only SNOOZED shows the snooze line, and its text is set only when getDateSnooze is
            // non-null. Every other status hides the line with GONE, so it takes no space.
            if (KotlinIntrinsics.areEqual(reminder.getStatus(), "SNOOZED")) {
                TextView snoozeView = vh.snoozeText;
                snoozeView.setVisibility(0);
                Calendar snoozedTime = reminder.getDateSnooze();
                if (snoozedTime != null) {
                    Object[] formatArgs = new Object[2];
                    TimeWrapper snoozeTime = new TimeWrapper(snoozedTime);
                    formatArgs[0] = NotificationUtils.formatDate(dateService, snoozeTime, false, false, 254);
                    formatArgs[1] = timeHelper.formatByStyle(snoozeTime, TimeFormatStyle.TIME);
                    String snoozeLabel = context.getString(R.string.snoozed_to_x_at_x, formatArgs);
                    snoozeView.setText(snoozeLabel);
                }
            } else {
                vh.snoozeText.setVisibility(8);
            }

            String label = NotificationUtils.Companion.describeReminder(Reminder.Companion, context, reminder);
            vh.labelText.setText(label);
            Long colorValue;
            int colorVisibility;
            // The color strip is visible only outside selection mode and when the color is not 0,
            // with a null color also counting as visible. Otherwise it is INVISIBLE and keeps its
            // space.
            if (((colorValue = reminder.getColor()) == null || colorValue.longValue() != 0L) && selectedIds.isEmpty()) {
                colorVisibility = 0;
            } else {
                colorVisibility = 4;
            }

            vh.colorLine.setVisibility(colorVisibility);
            colorValue = reminder.getColor();
            int colorRes;
            // Color codes 1 to 5 map to blue, red, purple, orange and green strips; null, 0 and
            // any other code get the neutral light strip.
            if (colorValue == null || colorValue.longValue() != 1L) {
                if (colorValue != null && colorValue.longValue() == 2L) {
                    colorRes = R.drawable.color_line_red;
                } else {
                    if (colorValue == null || colorValue.longValue() != 3L) {
                        if (colorValue != null && colorValue.longValue() == 4L) {
                            colorRes = R.drawable.color_line_orange;
                        } else {
                            colorRes = colorValue != null && colorValue.longValue() == 5L ? R.drawable.color_line_green : R.drawable.color_line_none_light;
                        }
                    } else {
                        colorRes = R.drawable.color_line_purple;
                    }
                }
            } else {
                colorRes = R.drawable.color_line_blue;
            }

            vh.colorLine.setImageResource(colorRes);
            vh.periodicIcon.setVisibility(isPeriodic ? 0 : 8);
            // The icon shows only for alarms other than ONCE and uses the birthday image when
            // getDateBirth is set.
            vh.periodicIcon.setImageResource(useBirthdayIcon ? birthdayIcon : periodicIcon);
            // In selection mode the time is INVISIBLE and the check box VISIBLE; outside it the
            // check box is GONE. The am/pm view shows only in 12-hour format with nothing
            // selected.
            vh.timeText.setVisibility(selectedIds.isEmpty() ^ true ? 4 : 0);
            vh.amPmText.setVisibility(!AlarmUtils.is24HourFormat(context, prefs) && selectedIds.isEmpty() ? 0 : 4);
            vh.checkBox.setVisibility(selectedIds.isEmpty() ^ true ? 0 : 8);
            // contains receives the boxed index, so selectedIds must hold Integer positions for a
            // match.
            vh.checkBox.setSelected(selectedIds.contains(index));
        }
    }

    @Override
    public final m1_2 g(RecyclerView viewGroup, int viewType) {
        KotlinIntrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        ReminderListItemViewHolder vh;
        switch(viewType) {
            case 2: {
                Context context = this.appContext;
                KotlinIntrinsics.checkNotNullExpression(context, "context");
                int layoutId = AlarmUtils.is24HourFormat(context, prefs) ? AlarmUtils.currentTheme(prefs).getReminderLayout24h() : AlarmUtils.currentTheme(prefs).getReminderLayout12h();
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
                KotlinIntrinsics.checkNotNull(view);
                vh = new ReminderViewHolder(view, this);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_reminder_section_last, viewGroup, false);
                KotlinIntrinsics.checkNotNull(view);
                vh = new SectionLastViewHolder(view, this);
                break;
            }
            default:
                String message = DateFormatUtils.concat("No such ViewHolder type with id=", viewType);
                throw new UnsupportedOperationException(message);
        }

        return vh;
    }
}
