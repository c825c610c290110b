/*
 * Supplies RemoteViews for each day cell in a calendar app widget's grid. The constructor reads
 * the widget's theme, month offset and first day of week from the PREFS shared preferences and the
 * launch intent, then builds a CalendarModel for that month. getCount and getViewAt read the
 * model's days list. Each cell shows its day label, a today marker or weekend colouring, up to
 * five coloured dots, and a click fill-in that carries the cell's date. onCreate and
 * onDataSetChanged run ReminderListLoad through the main dispatcher's immediate dispatcher.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Binder;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.cytatro.R;

import app.calendar.CalendarModel;
import app.calendar.DayItem;
import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeWrapper;
import app.widget3.WidgetTheme;
import app.ui.TextFormat;
import handlers.LooperDispatcher;
import intrinsics.KotlinIntrinsics;
import mainloop.MainDispatcherHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds the day cells of the calendar widget for one month.
 */
public final class CalendarWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Built once in the constructor, so the month it covers is fixed for the life of this factory.
     */
    public final CalendarModel calendarData;
    public final Resources resources;
    public final String packageName;
    public List days;
    /**
     * Passed to CalendarModel, and cast to ReminderTimeHelper in getViewAt to get the weekend
     * flags.
     */
    public final DateTimeFacade prefs;
    public final FilterUseCase reminderRepository;
    public final WidgetTheme theme;
    /**
     * Every cell and the loading view use this one layout, which matches getViewTypeCount
     * returning 1.
     */
    public final int itemLayout;

    public CalendarWidgetFactory(Context context, Intent intent, DateTimeFacade prefs, FilterUseCase reminderRepository) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(intent, "intent");
        this.prefs = prefs;
        this.reminderRepository = reminderRepository;
        this.days = new ArrayList();
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefsReference = context.getSharedPreferences("PREFS", 0);
        KotlinIntrinsics.checkNotNullExpressionValue(prefsReference, "getSharedPreferences(...)");
        KotlinIntrinsics.checkNotNullExpressionValue(context.getResources(), "getResources(...)");

        // On first run this seeds install_date2 with the current time as an ISO string and turns
        // need_show_permanent_notification off. apply makes the values visible in memory at once
        // but writes them to disk asynchronously.
        if (!prefsReference.contains("install_date2")) {
            TimeWrapper now = new TimeWrapper();
            SharedPreferences.Editor editor = prefsReference.edit();
            editor.putBoolean("need_show_permanent_notification", false);
            editor.putString("install_date2", now.toIsoString());
            editor.apply();
        }

        // The theme key is built by TextFormat.formatKey from the widget id in the intent. A
        // missing id reads as 0, and a missing entry falls back to the DARK theme's name.
        String themeName = prefsReference.getString(TextFormat.formatKey("app_widget_", intent.getIntExtra("appWidgetId", 0), "_theme"), WidgetTheme.DARK.name());
        KotlinIntrinsics.checkNotNull(themeName);
        // valueOf throws IllegalArgumentException if the stored name matches no WidgetTheme
        // constant.
        this.theme = WidgetTheme.valueOf(themeName);
        this.itemLayout = this.theme.getCalendarWidgetItemLayout();
        Calendar today = Calendar.getInstance();
        KotlinIntrinsics.checkNotNullExpressionValue(today, "getInstance(...)");
        // Field 14 is Calendar.MILLISECOND.
        int calendarField = 14;
        today.set(calendarField, 0);
        TimeZone timeZone = TimeZone.getDefault();
        KotlinIntrinsics.checkNotNullExpressionValue(timeZone, "getDefault(...)");
        today.set(calendarField, 0);
        // add clamps the day and rolls the year, so no month is skipped. Jan 31
        // + 1 gives February, and January + -1 gives December of the previous year.
        today.add(Calendar.MONTH, intent.getIntExtra("extra_position", 0));
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        // GregorianCalendar takes a zero-based month like Calendar.MONTH, so monthStart is local
        // midnight on the first day of the shifted month.
        GregorianCalendar monthStart = new GregorianCalendar(year, month, 1);
        // Stored as a string, with "1" when unset. Integer.valueOf throws NumberFormatException if
        // the value is not a decimal integer.
        String firstDayValue = prefsReference.getString("first_day_of_week", "1");
        KotlinIntrinsics.checkNotNull(firstDayValue);
        Number firstDayNumber = Integer.valueOf(firstDayValue);
        KotlinIntrinsics.checkNotNullExpressionValue(firstDayNumber, "valueOf(...)");
        int firstDayOfWeek = firstDayNumber.intValue();
        this.calendarData = new CalendarModel(prefs, firstDayOfWeek, monthStart);
    }

    @Override
    public final int getCount() {
        // The cell count is the size of the model's day list.
        return this.calendarData.days.size();
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids, and hasStableIds returns false.
        return (long) position;
    }

    @Override
    public final RemoteViews getLoadingView() {
        return new RemoteViews(this.packageName, this.itemLayout);
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        String packageName = this.packageName;
        int itemLayout = this.itemLayout;
        RemoteViews remoteViews = new RemoteViews(packageName, itemLayout);
        TimeWrapper dateNow = new TimeWrapper();
        CalendarModel calendarModel = this.calendarData;
        // True only for the cell showing today. The model's month must be the current year and
        // month, and the cell label must equal today's day number as text, so a blank or different
        // label fails.
        boolean isCurrentMonth = calendarModel.month.get(Calendar.YEAR) == dateNow.getYear() && calendarModel.month.get(Calendar.MONTH) == dateNow.getMonth() && KotlinIntrinsics.areEqual(((DayItem) calendarModel.days.get(position)).dayLabel, String.valueOf(dateNow.getDayOfMonth()));
        WidgetTheme theme = this.theme;
        Resources resources = this.resources;
        if (isCurrentMonth) {
            // 0 is View.VISIBLE, so today's cell shows image1 with white date text.
            remoteViews.setViewVisibility(R.id.image1, 0);
            remoteViews.setTextColor(R.id.date, resources.getColor(android.R.color.white));
        } else {
            // 4 is View.INVISIBLE, which hides the marker but keeps its space.
            remoteViews.setViewVisibility(R.id.image1, 4);
            // position % 7 picks the cell's column in a seven-column row, so position 13 reads
            // flag 6. This line requires prefs to be a ReminderTimeHelper.
            boolean isWeekend = ((ReminderTimeHelper) prefs).weekendFlags(calendarModel.firstDayOfWeek)[position % 7];
            remoteViews.setTextColor(R.id.date, resources.getColor(isWeekend ? R.color.red_k600 : theme.getTextColor()));
        }

        remoteViews.setTextViewText(R.id.date, ((DayItem) calendarModel.days.get(position)).dayLabel);
        // Empties linear1 first, so only the dots added below end up in it.
        remoteViews.removeAllViews(R.id.linear1);
        String dotCodes = ((DayItem) calendarModel.days.get(position)).dotCodes;
        String packageName2 = this.packageName;

        RemoteViews remoteViews2;
        int i = 0;
        while (true) {
            char[] codeChars = dotCodes.toCharArray();
            KotlinIntrinsics.checkNotNullExpressionValue(codeChars, "toCharArray(...)");
            // At most five dots are drawn, so a 7-character code string yields dots for its first
            // five characters only.
            if (i >= codeChars.length || i >= 5) {
                break;
            }
            char c = dotCodes.charAt(i);
            // Codes 1 to 5 pick fixed colours, and any other character uses the theme's own dot
            // layout.
            switch (c) {
                case '1':
                    remoteViews2 = new RemoteViews(packageName2, R.layout.custom_calendar_dot_blue);
                    break;
                case '2':
                    remoteViews2 = new RemoteViews(packageName2, R.layout.custom_calendar_dot_red);
                    break;
                case '3':
                    remoteViews2 = new RemoteViews(packageName2, R.layout.custom_calendar_dot_purple);
                    break;
                case '4':
                    remoteViews2 = new RemoteViews(packageName2, R.layout.custom_calendar_dot_orange);
                    break;
                case '5':
                    remoteViews2 = new RemoteViews(packageName2, R.layout.custom_calendar_dot_green);
                    break;
                default:
                    remoteViews2 = new RemoteViews(packageName2, this.theme.getDotLayout());
                    break;
            }

            remoteViews.addView(R.id.linear1, remoteViews2);
            i++;
        }
        // Blank filler cells get no click handler, and a labelled cell also needs a date.
        if (!KotlinIntrinsics.areEqual(((DayItem) calendarModel.days.get(position)).dayLabel, "")) {
            TimeWrapper dateToday = ((DayItem) calendarModel.days.get(position)).date;
            if (dateToday != null) {
                Intent fillIntent = new Intent();
                String dateIso = dateToday.toIsoString();
                fillIntent.putExtra("extra_day", dateIso);
                // A fill-in intent is merged into the collection's pending intent template, so
                // tapping the date delivers extra_day as an ISO string.
                remoteViews.setOnClickFillInIntent(R.id.date, fillIntent);
            }
        }
        return remoteViews;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void onCreate() {
        ReminderListLoad loadTask = new ReminderListLoad(this, null);
        // Runs loadTask through the main dispatcher's immediate dispatcher before onCreate
        // returns.
        KotlinIntrinsics.runBlocking(((LooperDispatcher) MainDispatcherHolder.dispatcher).immediate, loadTask);
    }

    @Override
    public final void onDataSetChanged() {
        // Clears the caller's binder identity so the load runs under the app's own identity. The
        // catch restores it and rethrows, so both success and failure put the identity back.
        long identityToken = Binder.clearCallingIdentity();
        try {
            ReminderListLoad loadTask = new ReminderListLoad(this, null);
            KotlinIntrinsics.runBlocking(((LooperDispatcher) MainDispatcherHolder.dispatcher).immediate, loadTask);
            Binder.restoreCallingIdentity(identityToken);
        } catch (Throwable th) {
            Binder.restoreCallingIdentity(identityToken);
            throw th;
        }
    }

    @Override
    public final void onDestroy() {
    }
}
