/*
 * Supplies the rows of a home-screen reminder list widget. The constructor reads the widget id
 * from the intent to pick a theme and row layout. onCreate and onDataSetChanged hand this factory
 * and the widget id to PermanentNotificationRefresh through ma.d_2.z. onCreate also decides from
 * the widget's time range whether rows show only a time. getViewAt turns each reminder in the
 * shared list into a RemoteViews row with date text, description, status color, icon and a click
 * fill-in intent.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.datetime.NotificationUtils;
import com.cytatro.provider.BzzzContract;
import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;
import alarms.AlarmUtils;
import app.widget3.WidgetTheme;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.widget.ListWidgetAdapterService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;

public final class ReminderListWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final int itemLayout;
    public final FilterUseCase settings;
    public final DateTimeFacade formatter;
    /**
     * This list is read by getCount and getViewAt. This class never adds to it, so it stays empty
     * until it is filled from outside.
     */
    public final ArrayList<Reminder> reminders;
    public final SettingsPrefs prefs;
    public final Context context;
    public final Intent intent;
    public final WidgetTheme theme;
    /**
     * Set in onCreate from the appWidgetId extra, or 0 if the extra is absent. onDataSetChanged
     * reuses it, so it relies on onCreate having run first.
     */
    public int widgetId;
    /**
     * Chosen in onCreate. When true, rows show a TIME-style time; otherwise they show the longer
     * date-time string from NotificationUtils.
     */
    public boolean timeOnly;

    public ReminderListWidgetFactory(Context context, Intent intent, DateTimeFacade dateTimeFacade, FilterUseCase filterUseCase) {
        this.context = context;
        this.intent = intent;
        this.settings = filterUseCase;
        this.formatter = dateTimeFacade;
        this.reminders = new ArrayList();
        this.prefs = new SettingsPrefs(context);
        // The theme is chosen per widget id, with id 0 when the extra is missing. The row layout
        // below then comes from that theme.
        this.theme = AlarmUtils.getWidgetTheme(this.prefs, intent.getIntExtra("appWidgetId", 0));
        this.itemLayout = this.theme.getListWidgetItemLayout();
    }

    @Override
    public final int getCount() {
        return this.reminders.size();
    }

    /**
     * Ids are plain positions, which fits hasStableIds returning false: an id can point to a
     * different reminder after a reload.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * Returning null lets the widget host use its default loading view.
     */
    @Override
    public final RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public final RemoteViews getViewAt(int i) {
        String dateText;
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), this.itemLayout);
        ArrayList<Reminder> arrayList = this.reminders;
        // A position past the end, such as a stale index after the list shrank, returns the bare
        // row layout with nothing bound.
        if (i < arrayList.size()) {
            TimeWrapper timeWrapper = new TimeWrapper(arrayList.get(i).getDateFire());
            if (this.timeOnly) {
                DateTimeFacade dateTimeFacade = this.formatter;
                ReminderTimeHelper reminderTimeHelper = (ReminderTimeHelper) dateTimeFacade;
                dateText = reminderTimeHelper.format(timeWrapper, TimeFormatStyle.TIME);
            } else {
                dateText = NotificationUtils.formatDateTime(this.formatter, timeWrapper, true, false, 252);
            }
            remoteViews.setTextViewText(R.id.text1, dateText);
            remoteViews.setTextViewText(R.id.text2, NotificationUtils.Companion.describeReminder(Reminder.Companion, this.context, arrayList.get(i)));
            int color;
            // When ma.d_2.e returns true for the status and BZZZING, the text is red. Otherwise it
            // takes the theme's secondary text color, and a theme other than DARK or LIGHT throws.
            if (ma.d_2.e(arrayList.get(i).getStatus(), "BZZZING")) {
                color = this.context.getResources().getColor(R.color.red_k600);
            } else {
                switch (this.theme) {
                    case DARK:
                        color = this.context.getResources().getColor(R.color.text_secondary_dark);
                        break;
                    case LIGHT:
                        color = this.context.getResources().getColor(R.color.text_secondary_light);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            remoteViews.setTextColor(R.id.text2, color);
            // 0 and 8 are View.VISIBLE and View.GONE, so text3 shows only when ma.d_2.e returns
            // true for the status and SNOOZED.
            remoteViews.setViewVisibility(R.id.text3, ma.d_2.e(arrayList.get(i).getStatus(), "SNOOZED") ? 0 : 8);
            // A birthday date takes precedence over the color. Color codes 1 to 5 pick the blue,
            // red, purple, orange and green dots, so code 3 gives purple. Any other code passes 0
            // as the resource id.
            if (arrayList.get(i).getDateBirth() != null) {
                ListWidgetAdapterService.companion.setTextIcon(remoteViews, R.id.text2, this.theme.getBirthdayIcon());
            } else if (arrayList.get(i).getColor() != null) {
                ListWidgetAdapterService.companion.setTextIcon(remoteViews, R.id.text2, arrayList.get(i).getColor().longValue() == 1 ? R.drawable.list_widget_dot_blue : arrayList.get(i).getColor().longValue() == 2 ? R.drawable.list_widget_dot_red : arrayList.get(i).getColor().longValue() == 3 ? R.drawable.list_widget_dot_purple : arrayList.get(i).getColor().longValue() == 4 ? R.drawable.list_widget_dot_orange : arrayList.get(i).getColor().longValue() == 5 ? R.drawable.list_widget_dot_green : 0);
            }
            // Lifts any line limit the layout may set, so the whole description can wrap.
            remoteViews.setInt(R.id.text2, "setMaxLines", Integer.MAX_VALUE);
            Intent intent = new Intent();
            Long id = arrayList.get(i).getId();
            // A reminder without an id gets a fill-in intent with no data URI.
            intent.setData(id != null ? BzzzContract.Bzzz_.buildBzzzUri(id.toString()) : null);
            Calendar dateFire = arrayList.get(i).getDateFire();
            dateFire.set(Calendar.MILLISECOND, 0);
            // The text is formatted in the default time zone with Locale.US, so its digits and
            // separators stay the same whatever the device language.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            String format = simpleDateFormat.format(dateFire.getTime());
            intent.putExtra("extra_day", format);
            intent.putExtra("extra_activate_actions", true);
            // The fill-in intent is merged with the click template set on the list, and fires when
            // the row's root view is tapped.
            remoteViews.setOnClickFillInIntent(R.id.root, intent);
        }
        return remoteViews;
    }

    @Override
    public final int getViewTypeCount() {
        // Every row uses the single itemLayout, so one view type is enough.
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void onCreate() {
        int intExtra = this.intent.getIntExtra("appWidgetId", 0);
        this.widgetId = intExtra;
        // Load the widget's items synchronously on the main dispatcher.
        ma.d_2.z(((hb.c_2) lb.n_2.a).D, new PermanentNotificationRefresh(this, intExtra, null));
        // Examples for the check below: a range of 60 or 1440 sets timeOnly, while 0, 2 or 1441
        // does not.
        long timeRange = AlarmUtils.getTimeRange(this.prefs, this.widgetId);
        // Only the time is shown when the widget covers at most one day.
        this.timeOnly = 0 < timeRange && timeRange <= 1440 && timeRange != 2;
    }

    @Override
    public final void onDataSetChanged() {
        int i = this.widgetId;
        // The binder caller's identity is cleared so the reload runs as this app. It is restored
        // in finally even if the refresh throws.
        long clearCallingIdentity = Binder.clearCallingIdentity();
        try {
            ma.d_2.z(((hb.c_2) lb.n_2.a).D, new PermanentNotificationRefresh(this, i, null));
        } finally {
            Binder.restoreCallingIdentity(clearCallingIdentity);
        }
    }

    @Override
    public final void onDestroy() {
    }
}
