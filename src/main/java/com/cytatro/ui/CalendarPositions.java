/*
 * Builds the cells of a month grid for a calendar view and marks which cells have alarms.
 * refreshDays fills days with blank leading cells and then the day numbers. It then calls
 * refreshAlarmedPositions, which builds a parallel alarmed array of the same layout, where each
 * cell collects the colorId of each non-dismissed Bzzz that falls on it, by repeat kind.
 * setBzzzList must be called before refreshDays for the marks to reflect the alarms. The static
 * helpers pick a text color from the theme and turn a string of color codes into tinted dot
 * images.
 */
package com.cytatro.ui;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.DaysOfWeekHolder;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarPositions {

    /**
     * Starts empty, so refreshing before setBzzzList yields a grid with no marks.
     */
    private List<Bzzz> bzzzList = new ArrayList<Bzzz>();

    /**
     * Grid cells in display order: blank strings for the cells before day 1, then "1" up to the
     * last day; null until refreshDays runs.
     */
    private String[] days;
    /**
     * Same length and layout as days; each cell is the concatenation of the colorId values of the
     * alarms on that day, empty when there are none.
     */
    private String[] alarmed;

    /**
     * 0 puts Sunday in the first column and 1 puts Monday there, as the REPEAT_WEEK branch shows;
     * the grid column of cell i is i % 7.
     */
    private int firstDayOfWeek;

    private Calendar month;

    public CalendarPositions(int firstDayOfWeek, Calendar month) {
        this.firstDayOfWeek = firstDayOfWeek;
        this.month = month;
    }

    public void setBzzzList(List<Bzzz> bzzzList) {
        this.bzzzList = bzzzList;
    }

    public Calendar getMonth() {
        return month;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void refreshDays() {

        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int i, position;
        // Calendar constants run from SUNDAY=1 to SATURDAY=7; the leading blanks are derived from
        // the weekday that month currently holds.
        int firstDay = month.get(Calendar.DAY_OF_WEEK);

        // Length is lastDay plus the leading blanks. On a Sunday, a Monday-first grid needs 6
        // blanks and a Sunday-first grid none; otherwise, e.g. Wednesday (4) gives 3 blanks for 0
        // and 2 for 1.
        if (firstDay == Calendar.SUNDAY)
            days = new String[lastDay + firstDayOfWeek * 6];
        else
            days = new String[lastDay + firstDay - (firstDayOfWeek + 1)];

        if (firstDay > Calendar.SUNDAY) {

            // Blanks one cell more than the lead, index firstDay - firstDayOfWeek - 1, which the
            // numbering loop then overwrites with "1"; both branches leave position - 1 as the
            // index of day 1.
            for (i = 0; i < firstDay - firstDayOfWeek; i++) {
                days[i] = "";
            }

            position = i;

        } else {
            for (i = 0; i < firstDayOfWeek * 6; i++) {
                days[i] = "";
            }
            position = i + 1;
        }

        int day = 1;
        // Runs exactly lastDay times, since days.length - (position - 1) equals lastDay; e.g. a
        // Wednesday start, Sunday-first, gives position 4 and day 1 at index 3.
        for (i = position - 1; i < days.length; i++) {
            days[i] = "" + day;
            day++;
        }

        refreshAlarmedPositions();
    }

    /**
     * must invoke setBzzzList and refreshDays before
     */
    public void refreshAlarmedPositions() {

        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int i, position;
        int firstDay = month.get(Calendar.DAY_OF_WEEK);

        // Repeats the layout of refreshDays so position matches there; later loops are bounded by
        // days.length, which is why refreshDays must have run first.
        if (firstDay == Calendar.SUNDAY)
            alarmed = new String[lastDay + firstDayOfWeek * 6];
        else
            alarmed = new String[lastDay + firstDay - (firstDayOfWeek + 1)];

        if (firstDay > Calendar.SUNDAY) {

            for (i = 0; i < firstDay - firstDayOfWeek; i++) {
                alarmed[i] = "";
            }

            position = i;

        } else {
            for (i = 0; i < firstDayOfWeek * 6; i++) {
                alarmed[i] = "";
            }
            position = i + 1;
        }

        for (i = position - 1; i < days.length; i++) {
            alarmed[i] = "";
        }

        // Each cell gains one colorId per matching alarm, and DISMISSED alarms add no regular
        // marks.
        for (Bzzz bzzz : bzzzList) {

            switch (bzzz.alarm) {

                case REPEAT_DAY_OF_WEEK:

                    DaysOfWeekHolder holder = ParserUtils.newGson().fromJson(bzzz.extraDaysOfWeek, DaysOfWeekHolder.class);
                    // Indexed by grid column i % 7, so the holder is asked for it in the order set
                    // by firstDayOfWeek.
                    boolean isChecked[] = holder.getCheckedPositions(firstDayOfWeek);

                    for (i = position - 1; i < days.length; i++) {
                        if (isChecked[i % 7] && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                            alarmed[i] += bzzz.colorId;
                        }
                    }

                    // check if snoozed bzzz is belong to current month
                    addSnoozedToCalendarIfNeed(alarmed, position, bzzz);

                    break;

                case REPEAT_WEEK:

                    DateUtils.TimeWrapper fromOldBzzz = new DateUtils.TimeWrapper(bzzz.dateBzzz);
                    boolean isCheckDay[] = new boolean[7];
                    for (int h = 0; h < 7; h++) {
                        isCheckDay[h] = false;
                    }

                    // Monday-first shifts the stored weekday d to (d + 6) % 7, so 0 moves to
                    // column 6 and 1 to column 0; any other firstDayOfWeek marks nothing.
                    if (firstDayOfWeek == 0) {
                        isCheckDay[fromOldBzzz.getDayOfWeek()] = true;
                    } else if (firstDayOfWeek == 1) {
                        isCheckDay[(fromOldBzzz.getDayOfWeek() + 6) % 7] = true;
                    }

                    for (i = position - 1; i < days.length; i++) {
                        if (isCheckDay[i % 7] && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                            alarmed[i] += bzzz.colorId;
                        }
                    }

                    // check if snoozed bzzz is belong to current month
                    addSnoozedToCalendarIfNeed(alarmed, position, bzzz);

                    break;

                case REPEAT_MONTH:

                    DateUtils.TimeWrapper timeFromOldBzzzMonth = new DateUtils.TimeWrapper(bzzz.dateBzzz);

                    // A monthly day past this month's end is clamped to the last cell, e.g. the
                    // 31st shows on the 30th in a 30-day month.
                    if (timeFromOldBzzzMonth.getDayOfMonth() >= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        if (!bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                            alarmed[alarmed.length - 1] += bzzz.colorId;
                        }
                    } else {
                        if (!bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                            // Day d sits at index position - 1 + d - 1; with day 1 at index 3, day
                            // 10 is at index 12.
                            alarmed[position - 1 + timeFromOldBzzzMonth.getDayOfMonth() - 1] += bzzz.colorId;
                        }
                    }

                    // check if snoozed bzzz is belong to current month
                    addSnoozedToCalendarIfNeed(alarmed, position, bzzz);

                    break;


                case REPEAT_YEAR:

                    DateUtils.TimeWrapper timeFromOldBzzzYear = new DateUtils.TimeWrapper(bzzz.dateBzzz);

                    if (timeFromOldBzzzYear.getDayOfMonth() >= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        // Yearly alarms are marked only in their own month, clamped the same way
                        // as monthly ones; the year is not compared.
                        if ((month.get(Calendar.MONTH) == timeFromOldBzzzYear.getMonth())
                                && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                            alarmed[alarmed.length - 1] += bzzz.colorId;
                        }
                    } else {
                        if ((month.get(Calendar.MONTH) == timeFromOldBzzzYear.getMonth())
                                && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                            alarmed[position - 1 + timeFromOldBzzzYear.getDayOfMonth() - 1] += bzzz.colorId;
                        }
                    }

                    // check if snoozed bzzz is belong to current month
                    addSnoozedToCalendarIfNeed(alarmed, position, bzzz);

                    break;

                case ONCE:

                    DateUtils.TimeWrapper timeFromOldBzzzOnce = new DateUtils.TimeWrapper(bzzz.dateBzzz);
                    // One-off alarms need a matching month and year, and get no snoozed mark.
                    if (month.get(Calendar.MONTH) == timeFromOldBzzzOnce.getMonth()
                            && month.get(Calendar.YEAR) == timeFromOldBzzzOnce.getYear()
                            && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {

                        alarmed[position - 1 + timeFromOldBzzzOnce.getDayOfMonth() - 1] += bzzz.colorId;
                    }

                    break;

                case CUSTOM:

                    // the interval is in minutes: only whole multiples of a day (1440 min) are shown
                    if (bzzz.extraAlarmInterval.intValue() > 1440L
                            && (bzzz.extraAlarmInterval.intValue() % 1440L == 0)) {

                        // Whole local days since the epoch, from the millisecond time plus the zone offset.
                        long oldMillis = bzzz.dateBzzz.getTime().getTime();
                        long oldTime = (oldMillis + bzzz.dateBzzz.getTimeZone().getOffset(oldMillis)) / AlarmManager.INTERVAL_DAY;

                        // The copy leaves month untouched while its time of day is cleared;
                        // milliseconds stay, which the whole-day division truncates away.
                        Calendar firstDayDayMonth = (Calendar) month.clone();
                        firstDayDayMonth.set(Calendar.HOUR_OF_DAY, 0);
                        firstDayDayMonth.set(Calendar.MINUTE, 0);
                        firstDayDayMonth.set(Calendar.SECOND, 0);

                        long firstDayMillis = firstDayDayMonth.getTime().getTime();
                        long firstDayMonthInLong = (firstDayMillis + firstDayDayMonth.getTimeZone().getOffset(firstDayMillis)) / AlarmManager.INTERVAL_DAY;

                        // Interval in days, e.g. 4320 minutes gives 3.
                        long modulus = bzzz.extraAlarmInterval.intValue() / 1440L;
                        for (i = position - 1; i < days.length; i++) {

                            // At i = position - 1 the term is firstDayMonthInLong - oldTime, the
                            // day offset of the first cell from the alarm date, rising by one per
                            // cell. E.g. modulus 3 and an alarm 5 days before: day 1 gives 5 % 3 =
                            // 2, day 2 gives 0, so days 2, 5 and 8 are marked.
                            long modulusResult = (firstDayMonthInLong + (i - position) - oldTime + 1) % modulus;

                            if (modulusResult == 0 && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                                alarmed[i] += bzzz.colorId;
                            }
                        }

                        addSnoozedToCalendarIfNeed(alarmed, position, bzzz);

                    }
            }
        }
    }

    /**
     * Adds an extra mark on the snooze day of a SNOOZED alarm when that day is in this month and
     * year and differs from the day of the alarm's stored date.
     */
    private void addSnoozedToCalendarIfNeed(String[] alarmed, int position, Bzzz bzzz) {
        DateUtils.TimeWrapper fromOld = new DateUtils.TimeWrapper(bzzz.dateBzzz);

        if (bzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED)) {
            DateUtils.TimeWrapper wrapper = new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed);
            if (month.get(Calendar.MONTH) == wrapper.getMonth()
                    && month.get(Calendar.YEAR) == wrapper.getYear()) {
                if (!DateUtils.isTheSameDay(fromOld, wrapper)) {
                    alarmed[position - 1 + wrapper.getDayOfMonth() - 1] += bzzz.colorId;
                }
            }
        }
    }

    public static int getMarkedColor(Context context, boolean sunday) {

        // Reads the theme's primary text color; getColor falls back to 0 when the attribute does
        // not resolve, and the array is recycled once read. Sunday cells get red_light instead.
        TypedArray styledAttributes = context.obtainStyledAttributes(
                new int[]{android.R.attr.textColorPrimary});
        int textColor = styledAttributes.getColor(0, 0);
        styledAttributes.recycle();
        if (sunday) {
            textColor = context.getResources().getColor(R.color.red_light);
        }
        return textColor;
    }

    public static void insertDotsInLayout(Context context, LinearLayout indicator, String dots) {

        Prefs.PrefsWrapper wrapper = new Prefs.PrefsWrapper(context);

        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        float scale = context.getResources().getDisplayMetrics().density;
        // A 1dp left margin truncated to whole pixels; the same params object is shared by every
        // dot.
        int leftMar = (int) scale;
        layoutP.setMargins(leftMar, 0, 0, 0);

        for (int i = 0; i < dots.toCharArray().length; i++) {
            // Only the first five codes become dots; any further characters are ignored.
            if (i < 5) {
                ImageView v = new ImageView(context);
                v.setImageResource(wrapper.getAppTheme().getDotDrawable());
                // '1' tints the dot blue and '2' tints it red; any other character leaves the
                // drawable untinted.
                switch (dots.charAt(i)) {
                    case '1':
                        v.setColorFilter(context.getResources().getColor(R.color.blue_light),
                                PorterDuff.Mode.SRC_IN);
                        break;

                    case '2':
                        v.setColorFilter(context.getResources().getColor(R.color.red_light),
                                PorterDuff.Mode.SRC_IN);
                        break;
                }
                // Inserting at index 0 reverses the order, so "12" puts the red dot left of the
                // blue one; the indicator's existing children are kept.
                indicator.addView(v, 0, layoutP);

            }

        }

    }

    /**
     * Returns the array itself, not a copy; null before refreshDays.
     */
    public String[] getDays() {
        return days;
    }

    public String[] getAlarmed() {
        return alarmed;
    }


}
