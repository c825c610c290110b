/*
 * Turns one month into a flat array of grid cells, with blank cells before day 1 so that day 1
 * lands in its weekday column, and marks each day with a string of event color ids. refreshDays
 * rebuilds the cells with empty dots. refreshDots then fills the dots from the Bzzz list, either
 * on the calling thread or in a cancellable AsyncTask, and tells the OnDotsLoadListener when it is
 * done. loadDots and clearDots are synchronized because the task writes the same cells that the
 * main thread reads and clears.
 */
package com.cytatro.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDaysData {

    private static final String TAG = CalendarDaysData.class.getSimpleName();
    private static final int LOADER_DOTS = 1;
    private CalendarDaysDataItem[] dataItems;
    private List<Bzzz> bzzzList = new ArrayList<>();
    private LoadDotsTask loadDotsTask;
    private Context context;
    /**
     * Must be the first day of the month: its weekday decides how many blank cells come first, and
     * the day loop starts from it.
     */
    private Calendar month;
    private Gson gson;

    /**
     * Calendar.SUNDAY, Calendar.FRIDAY or any other value selects one of the three grid layouts in
     * refreshDays.
     */
    private int firstDayOfWeekSettings;

    public CalendarDaysData(Context context, int firstDayOfWeekSettings, Calendar calendar) {
        this.context = context;
        this.firstDayOfWeekSettings = firstDayOfWeekSettings;
        month = calendar;
        gson = ParserUtils.newGson();
    }

    public void setBzzzList(List<Bzzz> bzzzList) {
        this.bzzzList = bzzzList;
    }

    public Calendar getMonth() {
        return month;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeekSettings;
    }

    /**
     * 1-based position of day 1 in dataItems, saved by refreshDays for loadDots and the
     * snoozed-day index.
     */
    private int firstDayOfMonthPosition;


    public void refreshDays() {

        // A running load would keep writing into the old cells; cancel lets its loop stop, and
        // clearDots, synchronized with loadDots, waits until that load has left.
        if (loadDotsTask != null) {
            loadDotsTask.cancel(true);
            clearDots();
        }

        int maxDaysOfMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH = month.get(Calendar.DAY_OF_WEEK); //e.g., 1 for SUNDAY

        if (firstDayOfWeekSettings == Calendar.SUNDAY) {
            //For positioning
            int howManyItemsBeforeTheFirstDayOfMonth = DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH == Calendar.SUNDAY ? 6 : DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH - Calendar.SUNDAY - 1;
            // Columns run Monday to Sunday here: a month starting on Wednesday (4) gets 2 blank
            // cells, and one starting on Sunday gets 6.
            dataItems = new CalendarDaysDataItem[maxDaysOfMonth + howManyItemsBeforeTheFirstDayOfMonth];
        } else if (firstDayOfWeekSettings == Calendar.FRIDAY) {
            //For positioning
            int howManyItemsBeforeTheFirstDayOfMonth = DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH == Calendar.SATURDAY ? 0 : DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH;
            // Columns run Saturday to Friday: Saturday gets no blanks, and any other weekday gets
            // its own number of blanks, e.g. Friday (6) gets 6.
            dataItems = new CalendarDaysDataItem[maxDaysOfMonth + howManyItemsBeforeTheFirstDayOfMonth];
        } else {
            // Columns run Sunday to Saturday, so a month starting on Tuesday (3) gets 2 blanks; in
            // all three branches the length is the day count plus the blanks.
            dataItems = new CalendarDaysDataItem[maxDaysOfMonth + DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH - 1];
        }

        // Every cell starts blank, with an empty title and a null day; loadDots relies on the
        // title check to skip these.
        for (int i = 0; i < dataItems.length; i++) {
            CalendarDaysDataItem item = new CalendarDaysDataItem();
            item.title = "";
            item.dots = "";
            dataItems[i] = item;
        }

        int firstDayOfMonthPosition;


        // Mirrors the blank counts above as a 1-based position, so position - 1 always equals the
        // number of blanks.
        if (firstDayOfWeekSettings == Calendar.SUNDAY) {
            if (DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH == Calendar.SUNDAY) {
                firstDayOfMonthPosition = 7;
            } else {
                firstDayOfMonthPosition = DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH - Calendar.SUNDAY;
            }
        } else if (firstDayOfWeekSettings == Calendar.FRIDAY) {
            if (DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH == Calendar.SATURDAY) {
                firstDayOfMonthPosition = 1;
            } else {
                firstDayOfMonthPosition = DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH + 1;
            }
        } else {
            firstDayOfMonthPosition = DAY_NUMOFWEEK_OF_FIRSTDAYOFMONTH;
        }

        this.firstDayOfMonthPosition = firstDayOfMonthPosition;

        int dayInMonth = 1;
        Calendar c = (Calendar) month.clone();


        //Insert days
        for (int i = firstDayOfMonthPosition - 1; i < dataItems.length; i++) {
            CalendarDaysDataItem item = new CalendarDaysDataItem();
            item.title = String.valueOf(dayInMonth);
            item.dots = "";
            item.day = new DateUtils.TimeWrapper(c, true);
            dataItems[i] = item;

            dayInMonth++;

            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Add info about dots to dayItems are by default empty
     */
    public void refreshDots(boolean useAsync) {

        // Replaces any running task after clearing the dots it may have written; the result
        // arrives through onPostExecute on the main thread.
        if (useAsync) {
            if (loadDotsTask != null) {
                loadDotsTask.cancel(true);
                clearDots();
            }

            loadDotsTask = new LoadDotsTask();
            loadDotsTask.execute();

        } else {
            // Runs on the calling thread and appends to the current dots without clearing them
            // first.
            loadDots(firstDayOfMonthPosition);

            if (onDotsLoadListener != null) {
                onDotsLoadListener.onDotsLoad();
            }
        }
    }


    private synchronized void clearDots() {
        for (CalendarDaysDataItem dataItem : dataItems) {
            dataItem.dots = "";
        }
    }


    private void addSnoozedToCalendarIfNeed(CalendarDaysDataItem[] validDataItems, int firstDayOfMonthPosition, Bzzz bzzz) {
        DateUtils.TimeWrapper bzzzTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz);

        if (bzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED)) {
            DateUtils.TimeWrapper snoozedTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed);

            // Only a snoozed date inside the displayed month and year, on a different day from the
            // original date, gets an extra dot.
            if (month.get(Calendar.MONTH) == snoozedTimeWrapper.getMonth() && month.get(Calendar.YEAR) == snoozedTimeWrapper.getYear()) {
                if (!DateUtils.isTheSameDay(bzzzTimeWrapper, snoozedTimeWrapper)) {
                    // Converts a day of month to an index: e.g. with day 1 at position 3, the 10th
                    // lands at 3 - 1 + 9 = 11.
                    int dayPosition = firstDayOfMonthPosition - 1 + (snoozedTimeWrapper.getDayOfMonth() - 1);
                    validDataItems[dayPosition].dots += bzzz.colorId;
                }
            }
        }
    }

    public static int getMarkedColor(Context context, boolean isWeekend) {
        int color;

        // Reads the theme's primary text color, or 0 if the attribute is missing; recycle hands
        // the TypedArray back after the read.
        TypedArray calcTypedArray = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        color = calcTypedArray.getColor(0, 0);
        calcTypedArray.recycle();

        if (isWeekend){
            color = context.getResources().getColor(R.color.pink_A700);
        }

        return color;
    }


    /**
     * Dots indicates how many Bzzz infos contains this day.
     * <p/>
     * We take colorIds From every event (1-4) and add them together.
     * 5 dots max.
     */
    public static void insertDotsInLayout(Context context, LinearLayout dotsLayout, String dots) {
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.setMargins((int) context.getResources().getDisplayMetrics().density, 0, 0, 0);

        for (int i = 0; i < dots.toCharArray().length; i++) {
            if (i >= 5) break;

            ImageView image = new ImageView(context);

            image.setImageResource(prefsWrapper.getAppTheme().getDotDrawable());

            // Ids 1 to 4 each pick a tint applied with SRC_IN; any other character leaves the dot
            // untinted.
            switch (dots.charAt(i)) {
                case '1':
                    image.setColorFilter(context.getResources().getColor(R.color.blue_light_A700),
                            PorterDuff.Mode.SRC_IN);
                    break;
                case '2':
                    image.setColorFilter(context.getResources().getColor(R.color.pink_A700),
                            PorterDuff.Mode.SRC_IN);
                    break;
                case '3':
                    image.setColorFilter(context.getResources().getColor(R.color.purple_A700),
                            PorterDuff.Mode.SRC_IN);
                    break;
                case '4':
                    image.setColorFilter(context.getResources().getColor(R.color.orange_A700),
                            PorterDuff.Mode.SRC_IN);
                    break;
            }
            // Inserting at index 0 puts each new dot before the earlier ones, so the string shows
            // reversed, e.g. "12" as 2 then 1.
            dotsLayout.addView(image, 0, llParam);
        }
    }


    private void loadDots(int firstDayOfMonthPosition) {
        loadDots(firstDayOfMonthPosition, null);
    }

    private synchronized void loadDots(int firstDayOfMonthPosition, LoadDotsTask task) {

        // A null task means a synchronous load that never stops early; with a task, the loop quits
        // once the task is cancelled.
        for (int i = 0; i < bzzzList.size() && (task == null || !task.isCancelled()); i++) {

            //blank month condition
            boolean isYearly = bzzzList.get(i).alarm.equals(BzzzContract.Bzzz_.Alarm.REPEAT_YEAR);
            boolean isTheSameMonth = bzzzList.get(i).dateBzzz.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            // A yearly event in another month gets no day dots, but the snoozed check below still
            // runs for it.
            boolean isBlankMonth = isYearly && !isTheSameMonth;

            for (int j = 0; j < dataItems.length && (task == null || !task.isCancelled()) && !isBlankMonth; j++) {
                if (dataItems[j].title.length() > 0) {
                    //Add a dot to each day the bzzz falls on
                    if (DateUtils.isBzzzForCurrentCalendarMonth(dataItems[j].day, bzzzList.get(i))) {
                        dataItems[j].dots += bzzzList.get(i).colorId;
                    }
                }
            }

            //Additionally show snoozed events
            addSnoozedToCalendarIfNeed(dataItems, firstDayOfMonthPosition, bzzzList.get(i));
        }
    }

    /**
     * Returns the live array, not a copy: dots written by a load appear in it directly, while
     * refreshDays swaps in a new array.
     */
    public CalendarDaysDataItem[] getDataItems() {
        return dataItems;
    }


    /**
     * One grid cell: the title is the day number, or empty for a blank cell, and dots holds one
     * color-id entry per event.
     */
    public static class CalendarDaysDataItem {
        private String title;
        private String dots;
        private DateUtils.TimeWrapper day;

        public String getTitle() {
            return title;
        }

        public String getDots() {
            return dots;
        }

        public DateUtils.TimeWrapper getDay() {
            return day;
        }
    }

    /**
     * Called on the main thread after an async load finishes without being cancelled, or right
     * after a synchronous load.
     */
    public interface OnDotsLoadListener {
        void onDotsLoad();
    }

    private OnDotsLoadListener onDotsLoadListener;

    public void setOnDotsLoadListener(OnDotsLoadListener onDotsLoadListener) {
        this.onDotsLoadListener = onDotsLoadListener;
    }

    private class LoadDotsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Passes itself so that loadDots can check isCancelled between events and days.
            loadDots(firstDayOfMonthPosition, this);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (onDotsLoadListener != null) {
                onDotsLoadListener.onDotsLoad();
            }
        }
    }
}
