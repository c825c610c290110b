/*
 * Shows one month as a seven-column grid of day cells and marks each day that has reminders, which
 * are read from a content provider through a loader. The back and forward buttons, and horizontal
 * flings over the grid, move the view's month and the adapter's month by one, report the new
 * offset, and then call refreshCalendar, which rebuilds the cells, updates the title and
 * week-number circles and restarts the loader. onLoadFinished maps the rows into the adapter and
 * redraws the dots. A tap on a day cell becomes a time on that day at the preferred morning hour
 * and goes to a registered callback or opens the day screen.
 */
package com.cytatro.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract.Bzzz_;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.DateUtils.TimeWrapper;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.BZCalendarFragment;
import com.cytatro.ux.CalendarDayActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Календарь месяца: загружает напоминания через лоадер и проставляет их точки в ячейках дней.
 * Месяцы переключаются кнопками и свайпом, по клику на день вызывается колбэк или открывается экран дня.
 */
public class CalendarView extends LinearLayout implements LoaderManager.LoaderCallbacks<Cursor>, RecyclerView.OnItemTouchListener {
    private static final String TAG = CalendarView.class.getSimpleName();

    /**
     * Two loader ids for one query: the second one adds a filter that drops dismissed reminders,
     * and startLoading picks between them from a preference.
     */
    private static final int LOADER_BZZZ = 1;
    private static final int LOADER_BZZZ_WITHOUT_DISMISSED = 2;

    private ImageButton btn1, btn2;
    private TextView text1;
    private RecyclerView recycler;
    private LinearLayout linear2;
    public Calendar month;
    public CalendarAdapter adapter;
    private SimpleDateFormat monthSdf;
    private static final String FORMAT = "LLLL yyyy";

    /**
     * Held weakly so the view does not keep the callback alive; if it is set but already cleared,
     * a tap does nothing rather than opening the day screen.
     */
    private WeakReference<BZCalendarFragment.CalendarItemClickCallback> customOnItemClickCallbackReference;

    private GestureDetectorCompat gestureDetector;
    /**
     * Fling limits in pixels, with velocity in pixels per second: at least 120 px sideways, at
     * most 250 px vertical drift, and faster than 200 px/s.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;

    private Prefs.PrefsWrapper prefsWrapper;

    /**
     * Offset in months from the month shown at construction, which is 0; it goes up or down by one
     * with each step.
     */
    private int monthPosition = 0;
    private TextView textWeekNumber;
    private LinearLayout linearWeekNumbers;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_calendar, this, true);

        btn1 = (ImageButton) findViewById(R.id.btn1);
        btn2 = (ImageButton) findViewById(R.id.btn2);
        text1 = (TextView) findViewById(R.id.text1);
        textWeekNumber = (TextView) findViewById(R.id.textWeekNumber);
        linearWeekNumbers = (LinearLayout) findViewById(R.id.linearWeekNumbers);
        recycler = (RecyclerView) findViewById(R.id.recyclerView1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);

        gestureDetector = new GestureDetectorCompat(context, new MyGestureDetector());
        recycler.addOnItemTouchListener(this);

        Calendar todayCalendar = Calendar.getInstance();
        month = (Calendar) todayCalendar.clone();
        // Pinned to day 1 so that adding months never clips, as a 31st would in a shorter month,
        // and so that performOnItemClick can offset from day 1.
        month.set(Calendar.DAY_OF_MONTH, 1);

        prefsWrapper = new Prefs.PrefsWrapper(context);
        adapter = new CalendarAdapter(context, prefsWrapper.getFirstDayOfWeek(), todayCalendar);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                performOnItemClick(view, position);
            }
        });
        GridLayoutManager gl = new GridLayoutManager(context, 7);
        recycler.setLayoutManager(gl);
        recycler.setAdapter(adapter);

        monthSdf = new SimpleDateFormat(FORMAT);
        text1.setText(monthSdf.format(month.getTime()));

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the new offset before the grid is rebuilt; btn2 below does the
                // same going forward.
                decrementMonth();
                if (onSurfListener != null) {
                    onSurfListener.onSurf(monthPosition);
                }
                refreshCalendar();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementMonth();
                if (onSurfListener != null) {
                    onSurfListener.onSurf(monthPosition);
                }
                refreshCalendar();
            }
        });

        String[] daysOfWeekShort = DateUtils.getDaysOfWeekShort(prefsWrapper.getFirstDayOfWeek(), context);
        // Child 0 of the header row is left as it is; children 1 to 7 get the seven short names
        // returned for the preferred first weekday.
        for (int i = 1; i < 8; i++) {
            ((TextView) linear2.getChildAt(i)).setText(daysOfWeekShort[i - 1]);
        }

        textWeekNumber.setVisibility(prefsWrapper.isCalendarWeekNumberNeed() ? VISIBLE : GONE);
        linearWeekNumbers.setVisibility(prefsWrapper.isCalendarWeekNumberNeed() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach refreshes the grid and restarts the loader, so a view put back on screen
        // shows current data.
        refreshCalendar();
    }

    /**
     * Moves one month per step for the difference, e.g. from 0 to 3 takes three increments, and
     * then refreshes once; an equal position only refreshes. OnSurfListener is not told.
     */
    public void setPosition(int position) {
        int previousPosition = monthPosition;
        if (position > previousPosition) {
            for (int i = 0; i < position - previousPosition; i++) {
                incrementMonth();
            }
        } else {
            for (int i = 0; i < previousPosition - position; i++) {
                decrementMonth();
            }
        }
        refreshCalendar();
    }

    public int getPosition() {
        return monthPosition;
    }

    /**
     * The calendar returned by the adapter's day data is shifted by the same step as the view's
     * month, and the offset counter with them.
     */
    private void incrementMonth() {
        monthPosition++;
        month.add(Calendar.MONTH, 1);
        adapter.getCalendarDaysData().getMonth().add(Calendar.MONTH, 1);
    }

    private void decrementMonth() {
        monthPosition--;
        month.add(Calendar.MONTH, -1);
        adapter.getCalendarDaysData().getMonth().add(Calendar.MONTH, -1);
    }

    /**
     * Запустить этот метод при клике на ячейку календаря
     */
    public void performOnItemClick(View view, int position) {
        // Проверяем, не является ли ячейка пустой
        // и не находится ли за пределами нужного месяца
        if (!adapter.getCalendarDaysData().getDataItems()[position].getTitle().equals("")) {
            // The cell title is read as the day number; a title that does not parse gives null and
            // the tap is ignored.
            Integer dayOfMonth = ParserUtils.parseIntegerOrNull(adapter.getCalendarDaysData().getDataItems()[position].getTitle());
            if (dayOfMonth != null) {
                int initDayOfMonth = month.get(Calendar.DAY_OF_MONTH);

                TimeWrapper timeWrapper = new TimeWrapper(month, true);
                // Because month stays on day 1, a tap on day 15 adds 14 × 86 400 000 ms.
                long differenceMillis = 86400000L * (dayOfMonth - initDayOfMonth);
                timeWrapper.plus(differenceMillis);

                // Выставляем время появления напоминания (например: 09 часов, 55 минут)
                differenceMillis = -3600000L * timeWrapper.getHour()
                        - 60000L * timeWrapper.getMinute()
                        + 60000L * (long) (prefsWrapper.getMorningTimeHours() * 60.0f);
                timeWrapper.plus(differenceMillis);

                if (customOnItemClickCallbackReference != null) {
                    BZCalendarFragment.CalendarItemClickCallback customOnItemClickCallback = customOnItemClickCallbackReference.get();
                    if (customOnItemClickCallback != null) {
                        customOnItemClickCallback.onCalendarItemClick(view, timeWrapper);
                    }
                } else {
                    // Used only when no callback was ever set, and the view's context must be an
                    // Activity.
                    CalendarDayActivity.start((Activity)getContext(), view, timeWrapper);
                }
            }
        }
    }

    public boolean isTodayMonth() {
        TimeWrapper today = new TimeWrapper();
        // True only when both the month and the year match the current date.
        return (month.get(Calendar.MONTH) == today.getMonth() && month.get(Calendar.YEAR) == today.getYear());
    }

    // Метод вызывается при установке экрана и при свайпе, он обновляет данные календаря
    public void refreshCalendar() {
        // Today is read again on every refresh, so the highlighted day follows a change of date
        // while the view stays open.
        adapter.setTodayCalendar(Calendar.getInstance());
        adapter.getCalendarDaysData().refreshDays();
        adapter.notifyDataSetChanged();

        startLoading();

        text1.setText(monthSdf.format(month.getTime()));

        // Rows needed for the cells, rounded up: 35 cells give 5 weeks, and 36 give 5 plus 1, so
        // 6.
        int weeks = adapter.getItemCount() / 7;
        int rest = adapter.getItemCount() % 7;
        weeks += rest == 0 ? 0 : 1;

        // The week number of day 1; later rows read the week number of the date a row index of weeks
        // later. Of the six circles, only the first weeks stay visible.
        int weekCount = month.get(Calendar.WEEK_OF_YEAR);
        Calendar rowWeek = (Calendar) month.clone();
        // Отрисовываем нумерованные кружочки
        for (int i = 0; i < 6; i++) { // их всего 6
            TextView circle = (TextView) linearWeekNumbers.getChildAt(i);
            circle.setText("" + (i == 0 ? weekCount : rowWeek.get(Calendar.WEEK_OF_YEAR)));
            // Moves one week forward per circle; with 5 weeks the sixth circle is hidden.
            rowWeek.add(Calendar.WEEK_OF_YEAR, 1);
            circle.setVisibility(i < weeks ? VISIBLE : GONE);
        }
    }

    /**
     * restartLoader drops any earlier load with the same id and queries again. The view must be
     * hosted in an AppCompatActivity.
     */
    private void startLoading() {
        ((AppCompatActivity) getContext()).getSupportLoaderManager().restartLoader(prefsWrapper.isArchiveCompleted() ? LOADER_BZZZ_WITHOUT_DISMISSED : LOADER_BZZZ, Bundle.EMPTY, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case LOADER_BZZZ:
                loader = new CursorLoader(getContext(), Bzzz_.URI_CONTENT, null, null, null, null);
                break;
            case LOADER_BZZZ_WITHOUT_DISMISSED:
                // The status is matched by the enum constant's name, passed as the selection
                // argument.
                loader = new CursorLoader(getContext(), Bzzz_.URI_CONTENT, null, "status!=?", new String[] { Bzzz_.Status.DISMISSED.name() }, null);
                break;
        }

        if (loader != null) {
            return loader;
        } else {
            // Only the two ids above are known; any other id fails here, not with a null loader.
            throw new UnsupportedOperationException("no such loader with id=" + id);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_BZZZ:
            case LOADER_BZZZ_WITHOUT_DISMISSED:
                List<Bzzz> bzzzList = new ArrayList<>();
                // A cursor delivered again (e.g. after the screen stops and starts) is already at
                // its end, so it is moved back before the first row.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // Every row is mapped into a reminder object, and the whole list replaces the
                    // adapter's list, so reminders that no longer exist lose their dots.
                    Bzzz bzzz = ParserUtils.mapCursor(cursor, Bzzz.class);
                    bzzzList.add(bzzz);
                }
                adapter.setBzzzList(bzzzList);
                adapter.getCalendarDaysData().refreshDays();
                adapter.getCalendarDaysData().refreshDots(true);
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void setCustomOnItemClickCallback(BZCalendarFragment.CalendarItemClickCallback customOnItemClickCallback) {
        this.customOnItemClickCallbackReference = new WeakReference<>(customOnItemClickCallback);
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                // A positive diffX means the finger moved right to left, e.g. from x=400 to x=250
                // gives 150, which is more than 120 and shows the next month.
                float diffX = e1.getX() - e2.getX();
                float diffY = Math.abs(e1.getY() - e2.getY());

                if (diffY <= SWIPE_MAX_OFF_PATH) {
                    if (diffX > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        btn2.performClick();
                        result = true;
                    } else if (-diffX > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        // A left-to-right fling acts like the back button, so the listener is told
                        // and the grid refreshes the same way as for a tap.
                        btn1.performClick();
                        result = true;
                    }
                }
            } catch (Exception e) {
            }
            return result;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector only watches the events; returning false lets taps still reach the day
        // cells.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Called with the new month offset after a button tap or a fling, and not from setPosition.
     */
    public interface OnSurfListener {
        void onSurf(int position);
    }

    private OnSurfListener onSurfListener;

    public void setOnSurfListener(OnSurfListener onSurfListener) {
        this.onSurfListener = onSurfListener;
    }
}
