/*
 * Backs the reminder list. submitReminders tags and orders the incoming reminders, then rebuilds
 * the list with a synthetic section row before each new day and a LAST row at the end. c() maps
 * each row's stored view-type id to a ListItemType id, and g() inflates the matching holder. f()
 * fills reminder rows with time, colour, status, icons and selection state, and fills section rows
 * with a relative date split into title and subtitle. Positions in selectedIds index this combined
 * list, and a non-empty selectedIds puts reminder rows into selection display.
 */
package app.decor;

import app.ui.ActionHandler;

import alarms.AlarmUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m1_2;
import androidx.recyclerview.widget.n0_2;

import app.datetime.NotificationUtils;

import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;

import app.settings2.SettingsPrefs;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;

import intrinsics.KotlinIntrinsics;

import dates.DateUtils;

import kotlin.text.StringsKt;

import strings.StringConcat;

import theme.ThemeUtils;

public final class ReminderAdapter extends n0_2 {
    /**
     * Used for time and AM/PM text of reminders whose status is BZZZING; all other reminders use
     * textColor.
     */
    public final int accentColor;
    public final DateTimeFacade dateFormatter;
    public final ActionHandler clickListener;
    /**
     * clickEvents and clickEventsView are one object, and selectEvents and selectEventsView are
     * likewise one object.
     */
    public final e0_2 clickEvents;
    public final e0_2 clickEventsView;
    /**
     * Shown in periodicView when the reminder has a dateBirth; periodicIconRes is used otherwise.
     */
    public final int birthdayIconRes;
    public final Context context;
    public final int periodicIconRes;
    /**
     * After submitReminders this holds the combined list of section, reminder and LAST rows. It
     * starts empty, so a() returns 0 until then.
     */
    public List reminders;
    public final SettingsPrefs preferences;
    /**
     * Holds selected positions in reminders as Integer values. When it is non-empty, reminder rows
     * hide time and colour and show the check box.
     */
    public final ArrayList selectedIds;
    public final e0_2 selectEvents;
    public final e0_2 selectEventsView;
    public final int textColor;

    public ReminderAdapter(Context themedContext, DateTimeFacade dateService) {
        super();
        KotlinIntrinsics.checkNotNullParameter(themedContext, "themedContext");
        KotlinIntrinsics.checkNotNullParameter(dateService, "dateService");
        this.dateFormatter = dateService;
        // Theme attributes below are resolved from themedContext, since the stored application
        // context may not carry the activity theme.
        this.context = themedContext.getApplicationContext();
        Context applicationContext = themedContext.getApplicationContext();
        KotlinIntrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.preferences = new SettingsPrefs(applicationContext);
        this.reminders = new ArrayList();
        this.birthdayIconRes = ThemeUtils.getThemedResourceId(R.attr.iconBirthdaySmall, themedContext);
        this.periodicIconRes = ThemeUtils.getThemedResourceId(R.attr.iconPeriodicSmall, themedContext);
        this.textColor = ThemeUtils.getThemedColor(R.attr.listTextColor, themedContext);
        this.accentColor = ThemeUtils.getThemedColor(R.attr.colorAccent, themedContext);
        this.selectedIds = new ArrayList();
        e0_2 eventLiveData = new e0_2();
        this.clickEvents = eventLiveData;
        this.clickEventsView = eventLiveData;
        e0_2 eventLiveData2 = new e0_2();
        this.selectEvents = eventLiveData2;
        this.selectEventsView = eventLiveData2;
        this.clickListener = new ActionHandler(this, 1);
    }

    /**
     * Counts every row, including section and LAST rows, not only reminders.
     */
    @Override // androidx.recyclerview.widget.n0_2
    public final int a() {
        return this.reminders.size();
    }

    /**
     * Does a linear search of ListItemType by the row's stored id, so the result equals the stored
     * id whenever that id is 1, 2 or 3. For example, id 2 yields 2, while a null id or an id such
     * as 7 yields -1.
     */
    @Override // androidx.recyclerview.widget.n0_2
    public final int c(int position) {
        ListItemType listItemType;
        Reminder reminder = (Reminder) this.reminders.get(position);
        KotlinIntrinsics.checkNotNullParameter(reminder, "<this>");
        Integer viewHolderTypeId = reminder.getViewHolderTypeId();
        if (viewHolderTypeId != null) {
            int iIntValue = viewHolderTypeId.intValue();
            ListItemType.Companion.getClass();
            ListItemType[] listItemTypeArrValues = ListItemType.values();
            int length = listItemTypeArrValues.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    listItemType = listItemTypeArrValues[i];
                    if (listItemType.getTypeId() == iIntValue) {
                        break;
                    }
                    i++;
                } else {
                    listItemType = null;
                    break;
                }
            }
            if (listItemType != null) {
                return listItemType.getTypeId();
            }
        }
        return -1;
    }

    /**
     * Chooses the binding by the holder's own item type. REMINDER and SECTION rows read reminders
     * at position, and a LAST row gets nothing bound.
     */
    @Override // androidx.recyclerview.widget.n0_2
    public final void f(m1_2 viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        ListItemType itemType = baseViewHolder.getItemType();
        int i = itemType.ordinal();
        DateTimeFacade dateTimeFacade = this.dateFormatter;
        if (i == ListItemType.REMINDER.ordinal()) {
            Reminder reminder = (Reminder) this.reminders.get(position);
            ReminderItemViewHolder viewHolderItem = (ReminderItemViewHolder) baseViewHolder;
            // z marks repeating reminders (alarm other than ONCE), which show periodicView. z2
            // picks the birthday icon over the periodic one.
            boolean z = !KotlinIntrinsics.areEqual(reminder.getAlarm(), "ONCE");
            Calendar dateBirth = reminder.getDateBirth();
            boolean z2 = dateBirth != null;
            TimeWrapper timeWrapper = new TimeWrapper(reminder.getDateFire());
            Context context = this.context;
            KotlinIntrinsics.checkNotNullExpressionValue(context, "context");
            TextView textView = viewHolderItem.timeView;
            SettingsPrefs settingsPrefs = this.preferences;
            // The time uses the 24h or 12h style according to AlarmUtils.is24HourFormat. The AM/PM
            // text is always set, and its visibility is decided further down.
            textView.setText(((ReminderTimeHelper) dateTimeFacade).formatByStyle(timeWrapper, AlarmUtils.is24HourFormat(context, settingsPrefs) ? TimeFormatStyle.HOUR_24H : TimeFormatStyle.HOUR_12H));
            viewHolderItem.amPmView.setText(((ReminderTimeHelper) dateTimeFacade).formatByStyle(timeWrapper, TimeFormatStyle.AM_PM));
            int i2 = this.textColor;
            int i3 = this.accentColor;
            // BZZZING reminders draw time and AM/PM in accentColor; all others use textColor.
            textView.setTextColor(KotlinIntrinsics.areEqual(reminder.getStatus(), "BZZZING") ? i3 : i2);
            viewHolderItem.amPmView.setTextColor(KotlinIntrinsics.areEqual(reminder.getStatus(), "BZZZING") ? i3 : i2);
            // 16 is the strike-through paint flag
            if (KotlinIntrinsics.areEqual(reminder.getStatus(), "DISMISSED") && KotlinIntrinsics.areEqual(reminder.getAlarm(), "ONCE")) {
                textView.setPaintFlags(textView.getPaintFlags() | 16);
            } else {
                // -17 is every bit except 16, so this clears any strike-through set by an earlier
                // bind of this holder.
                textView.setPaintFlags(textView.getPaintFlags() & (-17));
            }
            TextView textView2 = viewHolderItem.snoozeView;
            // Snoozed rows show snoozeView, but its text is filled only when dateSnooze is
            // present.
            if (KotlinIntrinsics.areEqual(reminder.getStatus(), "SNOOZED")) {
                textView2.setVisibility(0);
                Calendar dateSnooze = reminder.getDateSnooze();
                if (dateSnooze != null) {
                    TimeWrapper snoozeTime = new TimeWrapper(dateSnooze);
                    textView2.setText(context.getString(R.string.snoozed_to_x_at_x, NotificationUtils.formatDate(dateTimeFacade, snoozeTime, false, false, 254), ((ReminderTimeHelper) dateTimeFacade).formatByStyle(snoozeTime, TimeFormatStyle.TIME)));
                }
            } else {
                // Visibility 8 is View.GONE, so rows that are not snoozed take no space for it.
                textView2.setVisibility(8);
            }
            viewHolderItem.labelView.setText(NotificationUtils.Companion.describeReminder(Reminder.Companion, context, reminder));
            Long color = reminder.getColor();
            ArrayList arrayList = this.selectedIds;
            // colorView is VISIBLE (0) only when the colour is not 0 (a null colour counts as not
            // 0) and nothing is selected; otherwise it is INVISIBLE (4).
            int i4 = ((color == null || color.longValue() != 0) && arrayList.isEmpty()) ? 0 : 4;
            ImageView imageView = viewHolderItem.colorView;
            imageView.setVisibility(i4);
            Long color2 = reminder.getColor();
            // Colour codes 1 to 5 map to blue, red, purple, orange and green lines. Null or any
            // other code gets the light none line.
            imageView.setImageResource((color2 != null && color2.longValue() == 1) ? R.drawable.color_line_blue : (color2 != null && color2.longValue() == 2) ? R.drawable.color_line_red : (color2 != null && color2.longValue() == 3) ? R.drawable.color_line_purple : (color2 != null && color2.longValue() == 4) ? R.drawable.color_line_orange : (color2 != null && color2.longValue() == 5) ? R.drawable.color_line_green : R.drawable.color_line_none_light);
            int i5 = z ? 0 : 8;
            ImageView imageView2 = viewHolderItem.periodicView;
            imageView2.setVisibility(i5);
            imageView2.setImageResource(z2 ? this.birthdayIconRes : this.periodicIconRes);
            // While anything is selected, the time becomes INVISIBLE (4), keeping its space. AM/PM
            // is also hidden in 24h format.
            viewHolderItem.timeView.setVisibility(!arrayList.isEmpty() ? 4 : 0);
            viewHolderItem.amPmView.setVisibility((AlarmUtils.is24HourFormat(context, settingsPrefs) || !arrayList.isEmpty()) ? 4 : 0);
            int i6 = arrayList.isEmpty() ? 8 : 0;
            ImageView imageView3 = viewHolderItem.checkBoxView;
            imageView3.setVisibility(i6);
            // The check box is selected when this row's position is in selectedIds; the position
            // is boxed as Integer to match the stored values.
            imageView3.setSelected(arrayList.contains(Integer.valueOf(position)));
            return;
        }
        if (i == ListItemType.SECTION.ordinal()) {
            // Section rows show a relative date of their dateFire. The year is requested only when
            // it differs from the current year (Calendar field 1).
            Reminder reminder2 = (Reminder) this.reminders.get(position);
            SectionViewHolder sectionViewHolder = (SectionViewHolder) baseViewHolder;
            TimeWrapper timeWrapper2 = new TimeWrapper(reminder2.getDateFire());
            Calendar calendarInstance2 = Calendar.getInstance();
            KotlinIntrinsics.checkNotNullExpressionValue(calendarInstance2, "getInstance(...)");
            // Field 14 is Calendar.MILLISECOND, zeroed before the year is read.
            calendarInstance2.set(14, 0);
            KotlinIntrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "getDefault(...)");
            calendarInstance2.set(14, 0);
            String strFormatRelative = ((ReminderTimeHelper) dateTimeFacade).formatRelative(timeWrapper2, false, timeWrapper2.getYear() != calendarInstance2.get(1), false, true, true, true, true);
            TextView titleView = sectionViewHolder.titleView;
            // The text is split at its first space. For a text such as "Mon 12 Jan" the title is
            // "Mon" and the subtitle " 12 Jan", keeping its leading space. Text with no space goes
            // wholly to the title and clears the subtitle.
            if (StringsKt.contains(strFormatRelative, " ", false)) {
                String str2 = (String) StringsKt.split(strFormatRelative, new String[]{" "}, false, 0).get(0);
                titleView.setText(str2);
                String strSubstring = strFormatRelative.substring(str2.length());
                KotlinIntrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                sectionViewHolder.subtitleView.setText(strSubstring);
            } else {
                titleView.setText(strFormatRelative);
                sectionViewHolder.subtitleView.setText("");
            }
        }
    }

    /**
     * Finds the ListItemType whose typeId equals viewType and turns it into a case number through
     * LIST_ITEM_TYPE_SWITCH_MAP. An unknown viewType gives -1 and ends in
     * UnsupportedOperationException.
     */
    @Override // androidx.recyclerview.widget.n0_2
    public final m1_2 g(RecyclerView viewGroup, int viewType) {
        KotlinIntrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        ListItemType.Companion.getClass();
        ListItemType[] listItemTypeArrValues = ListItemType.values();
        int length = listItemTypeArrValues.length;
        int i = 0;
        ListItemType listItemType;
        while (true) {
            if (i >= length) {
                listItemType = null;
                break;
            }
            listItemType = listItemTypeArrValues[i];
            if (listItemType.getTypeId() == viewType) {
                break;
            }
            i++;
        }
        int i4 = listItemType == null ? -1 : ReminderSwitchMaps.LIST_ITEM_TYPE_SWITCH_MAP[listItemType.ordinal()];
        BaseViewHolder viewHolder;
        if (i4 == 1) {
            Context context2 = this.context;
            KotlinIntrinsics.checkNotNullExpressionValue(context2, "context");
            SettingsPrefs settingsPrefs = this.preferences;
            // Reminder rows take their layout from settings, 24h or 12h, because REMINDER's own
            // layoutId is -1.
            int layoutId = AlarmUtils.is24HourFormat(context2, settingsPrefs) ? AlarmUtils.getLayouts(settingsPrefs).getReminderLayout24h() : AlarmUtils.getLayouts(settingsPrefs).getReminderLayout12h();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
            KotlinIntrinsics.checkNotNull(viewInflate);
            viewHolder = new ReminderItemViewHolder(viewInflate, this);
        } else if (i4 == 2) {
            // Section and LAST rows inflate the layoutId stored in their enum constant.
            View viewInflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(listItemType.getLayoutId(), viewGroup, false);
            KotlinIntrinsics.checkNotNull(viewInflate3);
            viewHolder = new SectionViewHolder(viewInflate3, this);
        } else if (i4 == 3) {
            View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(listItemType.getLayoutId(), viewGroup, false);
            KotlinIntrinsics.checkNotNull(viewInflate2);
            viewHolder = new LastItemViewHolder(viewInflate2, this);
        } else {
            throw new UnsupportedOperationException(StringConcat.concat("No such ViewHolder type with id=", viewType));
        }
        return viewHolder;
    }

    /**
     * Replaces the whole list. It tags each reminder as REMINDER and hands the list to
     * ReminderTimeHelper insert, update or delete by sort ordinal (DATE, HHMM, DATE_DESC_HHMM). It
     * then builds the combined list. For example, reminders A and B on one day and C on the next
     * give [section, A, B, section, C, LAST].
     */
    public final void submitReminders(List reminderList, SortOrder sort) {
        KotlinIntrinsics.checkNotNullParameter(reminderList, "reminderList");
        KotlinIntrinsics.checkNotNullParameter(sort, "sort");
        Iterator it = reminderList.iterator();
        while (it.hasNext()) {
            // Tagging happens before the section rows exist, so only real reminders carry
            // REMINDER.
            NotificationUtils.Companion.setViewHolderType((Reminder) it.next(), ListItemType.REMINDER);
        }
        this.reminders = reminderList;
        int iOrdinal = sort.ordinal();
        DateTimeFacade dateTimeFacade = this.dateFormatter;
        if (iOrdinal == 0) {
            List reminders = this.reminders;
            ((ReminderTimeHelper) dateTimeFacade).insert(reminders);
        } else if (iOrdinal == 1) {
            List reminders2 = this.reminders;
            ((ReminderTimeHelper) dateTimeFacade).update(reminders2);
        } else {
            if (iOrdinal != 2) {
                // No SortOrder value reaches this branch; it only rejects an ordinal outside 0 to
                // 2.
                throw new NoWhenBranchMatchedException();
            }
            List reminders3 = this.reminders;
            ((ReminderTimeHelper) dateTimeFacade).delete(reminders3);
        }
        // The new list is assigned only at the end, so reminders read inside the loop is still the
        // ordered input without sections.
        ArrayList arrayList = new ArrayList();
        int size = this.reminders.size();
        for (int i = 0; i < size; i++) {
            Reminder reminder = new Reminder();
            // The section's dateFire is the reminder's day, moved to the morning time from
            // settings.
            TimeWrapper timeWrapperTruncateToDay = DateUtils.truncateToDay(((Reminder) this.reminders.get(i)).getDateFire(), true);
            // offset removes any hour and minute left after truncation. morningTime is in hours,
            // so 7.5 becomes 450 minutes, or 27,000,000 ms, which places the section at 07:30.
            long offset = timeWrapperTruncateToDay.getHourOfDay() * -3600000L - timeWrapperTruncateToDay.getMinuteOfHour() * 60000L;
            timeWrapperTruncateToDay.addMillis(Math.round(this.preferences.getMorningTime() * 60.0f) * 60000L + offset);
            reminder.setDateFire(timeWrapperTruncateToDay.calendar);
            // The section copies dateCreate and color from its reminder.
            reminder.setDateCreate(((Reminder) this.reminders.get(i)).getDateCreate());
            reminder.setColor(((Reminder) this.reminders.get(i)).getColor());
            NotificationUtils.Companion.setViewHolderType(reminder, ListItemType.SECTION);
            // A section is added for the first reminder, and after that only when its formatted
            // date differs from the previous reminder's. One section therefore heads each run of
            // reminders with the same formatted date.
            if (i > 0) {
                TimeWrapper timeWrapper = new TimeWrapper(reminder.getDateFire());
                TimeWrapper timeWrapper2 = new TimeWrapper(((Reminder) this.reminders.get(i - 1)).getDateFire());
                if (!KotlinIntrinsics.areEqual(NotificationUtils.formatDate(dateTimeFacade, timeWrapper, false, false, 254), NotificationUtils.formatDate(dateTimeFacade, timeWrapper2, false, false, 254))) {
                    arrayList.add(reminder);
                }
            } else {
                arrayList.add(reminder);
            }
            arrayList.add(this.reminders.get(i));
            // After the last reminder a blank LAST row closes the list. An empty input produces an
            // empty list with no LAST row.
            if (i == this.reminders.size() - 1) {
                Reminder reminder2 = new Reminder();
                NotificationUtils.Companion.setViewHolderType(reminder2, ListItemType.LAST);
                arrayList.add(reminder2);
            }
        }
        this.reminders = arrayList;
    }
}
