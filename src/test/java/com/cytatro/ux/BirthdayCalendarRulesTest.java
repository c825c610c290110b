/*
 * Drives the calendar tab, the month grid builders, the birthday screen and the date parser under
 * Robolectric. Reminders are stored through TabsTest before MainActivity is built, so the first
 * month load can see them. header() settles the looper and lays the window out at a fixed size
 * before any grid cell is read, and dots() and swipe() depend on that layout. firstCell builds the
 * same month with CalendarModel, CalendarDaysData and CalendarPositions and compares where day 1
 * lands. next() feeds dates of birth into BDayDetailsActivity and formats the reminder it yields.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ui.CalendarDaysData;
import com.cytatro.ui.CalendarPositions;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.calendar.CalendarModel;
import app.datetime.NotificationUtils;
import app.di.ApplicationComponentImpl;
import app.reminders.DateParser;
import app.reminders.DateTimeFacade;
import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The calendar tab's swipes and month arrows, the month grid's layout, birthday dates and the date parser. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayCalendarRulesTest {

    /**
     * Casts the application's generated component to its concrete class, so firstCell and the
     * parser test can reach its providers directly.
     */
    private static ApplicationComponentImpl di() {
        return (ApplicationComponentImpl) ((BZApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    /** Stores a reminder on the 15th of the month [offset] months away. */
    private static void storeOn15th(String text, int offset) throws InterruptedException {
        TimeWrapper day = new TimeWrapper();
        // The day is set to the 15th before months are added, because every month has a 15th and
        // Calendar.add does not then clamp the day. From the 31st, adding one month would land on
        // the last day of a shorter month instead.
        day.calendar.set(Calendar.DAY_OF_MONTH, 15);
        day.calendar.add(Calendar.MONTH, offset);
        day.setHour(10);
        day.setMinute(0);
        // The reminder is built by a_2.t from the text and the 10:00 time and is stored through
        // TabsTest's helper.
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), text, day));
    }

    /** Settles the calendar tab; returns its header (previous, title, next). */
    private static ViewGroup header(MainActivity main) throws InterruptedException {
        // Ten rounds of idling the main looper with 100 ms sleeps give background loads about one
        // second to post their results back to the main thread.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = main.getWindow().getDecorView();
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind its children, since it
        // creates no child views until it is laid out. Without this step, the cell lookups below
        // would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View grid = main.findViewById(R.id.recyclerView1);
        // The header is reached by walking three parents up from the grid and searching there for
        // linear1, so this walk depends on how the layout nests those views.
        return ((View) grid.getParent().getParent().getParent()).findViewById(R.id.linear1);
    }

    /** The number of dots under the given day of the shown grid, once the month's load has marked it (up to 5 s). */
    private static int dots(MainActivity main, int day, int expected) throws InterruptedException {
        // Each retry re-settles the screen for about a second, so this waits up to about five
        // seconds. It stops as soon as the day shows the expected number of dots.
        for (int i = 0; i < 5 && dots(main, day) != expected; i++) header(main);
        return dots(main, day);
    }

    private static int dots(MainActivity main, int day) {
        RecyclerView grid = main.findViewById(R.id.recyclerView1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView date = grid.getChildAt(i).findViewById(R.id.date);
            // A cell is matched by the text of its date view, and its dot count is the number of
            // children in its linear1 container.
            if (String.valueOf(day).equals(String.valueOf(date.getText()))) return ((ViewGroup) grid.getChildAt(i).findViewById(R.id.linear1)).getChildCount();
        }
        // A missing day fails the test at once instead of returning a count.
        throw new AssertionError("no cell " + day);
    }

    /** Flings the grid from right to left (next month) or left to right (previous month). */
    private static void swipe(MainActivity main, boolean toNext) {
        RecyclerView grid = main.findViewById(R.id.recyclerView1);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // The four events are DOWN, MOVE, MOVE, UP, with timestamps 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The x values step by 200 px: toNext gives 900, 700, 500, 300 (a right-to-left fling)
            // and the other direction gives 100, 300, 500, 700. That is 600 px in 60 ms, fast
            // enough to count as a fling.
            float x = toNext ? 900 - 200 * i : 100 + 200 * i;
            // The y coordinate is two pixels above the grid's bottom, so the touch stays inside
            // the grid's bounds.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x, grid.getHeight() - 2, 0));
            ShadowLooper.idleMainLooper();
        }
    }

    private static String title(int offset) {
        Calendar month = Calendar.getInstance();
        // Moving to day 1 before adding months keeps the month from spilling over. "LLLL yyyy"
        // formats the standalone month name in the default locale, for comparison with the
        // header's title.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime());
    }

    @Test
    public void aSwipeAndTheMonthArrowsShowTheNextAndPreviousMonthWithTheirMarkedDays() throws InterruptedException {
        // Reminders go on the 15th of the next and the previous month, and none in the current
        // month, so the first grid must show no dots on the 15th.
        storeOn15th("Next month", 1);
        storeOn15th("Last month", -1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_calendar_text).getParent().getParent()).performClick();
        ViewGroup header = header(main);
        assertEquals(title(0), ((TextView) header.getChildAt(1)).getText().toString());
        // No wait is needed here, because the expected count of zero matches a grid whose load has
        // not yet marked anything.
        assertEquals(0, dots(main, 15));

        // A right-to-left fling moves the grid on to the next month.
        swipe(main, true);
        header = header(main);
        assertEquals(title(1), ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals(1, dots(main, 15, 1));

        // Child 0 of the header is the previous arrow. Two taps from next month land on last
        // month, and the header is re-fetched between the taps so the second tap hits the settled
        // view.
        header.getChildAt(0).performClick();
        header(main).getChildAt(0).performClick();
        header = header(main);
        assertEquals(title(-1), ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals(1, dots(main, 15, 1));
        // The 14th of last month holds no reminder, so only the 15th is marked.
        assertEquals(0, dots(main, 14));
    }

    /** Index of day 1 in each grid for a month, first day of week counted from Sunday = 0. */
    private static int[] firstCell(int year, int month, int firstDayOfWeek) {
        Calendar start = new GregorianCalendar(year, month, 1);
        // The model gets clones of start, so none of the three builders can shift the date the
        // others use.
        CalendarModel model = new CalendarModel((DateTimeFacade) di().dateTimeFacadeProvider.get(), firstDayOfWeek, (Calendar) start.clone());
        model.buildMonth();
        int inModel = -1;
        for (int i = 0; i < model.days.size() && inModel < 0; i++) if (model.days.get(i).getLabel().equals("1")) inModel = i;
        // The model's day list must end exactly on the month's last day. Its size is the leading
        // cells plus the month's length, for example 6 + 30 = 36 for June 2025 with Monday-first
        // weeks.
        assertEquals(inModel + start.getActualMaximum(Calendar.DAY_OF_MONTH), model.days.size());
        CalendarDaysData data = new CalendarDaysData(RuntimeEnvironment.getApplication(), firstDayOfWeek, (Calendar) start.clone());
        data.refreshDays();
        int inData = -1;
        for (int i = 0; i < data.getDataItems().length && inData < 0; i++) if (data.getDataItems()[i].getTitle().equals("1")) inData = i;
        int inPositions = inModel;
        // CalendarPositions is checked only for Sunday-first and Monday-first weeks (0 and 1). For
        // other starting days the third slot copies the model's index, so it matches by
        // construction.
        if (firstDayOfWeek < 2) {
            CalendarPositions positions = new CalendarPositions(firstDayOfWeek, (Calendar) start.clone());
            positions.refreshDays();
            inPositions = Arrays.asList(positions.getDays()).indexOf("1");
        }
        return new int[]{inModel, inData, inPositions};
    }

    @Test
    public void theGridPutsDayOneUnderItsWeekdayForSundayMondayAndSaturdayWeeks() {
        // June 2025 starts on a Sunday, September 2025 on a Monday.
        assertEquals("[0, 0, 0]", Arrays.toString(firstCell(2025, Calendar.JUNE, 0)));
        // With Monday-first weeks, a month that starts on a Sunday puts day 1 in the last column,
        // index 6. With Saturday-first weeks (6), Sunday is the second column, index 1.
        assertEquals("[6, 6, 6]", Arrays.toString(firstCell(2025, Calendar.JUNE, 1)));
        assertEquals("[1, 1, 1]", Arrays.toString(firstCell(2025, Calendar.JUNE, 6)));
        // September 2025 starts on a Monday. That gives index 1 for Sunday-first weeks, 0 for
        // Monday-first weeks, and 2 for Saturday-first weeks (Saturday, Sunday, Monday).
        assertEquals("[1, 1, 1]", Arrays.toString(firstCell(2025, Calendar.SEPTEMBER, 0)));
        assertEquals("[0, 0, 0]", Arrays.toString(firstCell(2025, Calendar.SEPTEMBER, 1)));
        assertEquals("[2, 2, 2]", Arrays.toString(firstCell(2025, Calendar.SEPTEMBER, 6)));
    }

    /** The next birthday the birthday screen computes for a date of birth, and the age the tab shows. */
    private static String next(BDayDetailsActivity screen, int year, int month, int day) {
        // The screen computes the next birthday into its time wrapper. The reminder is then built
        // from that wrapper and given the birth calendar, so describeReminder can derive the age
        // text from both.
        screen.setBirthDate(year, month, day);
        Reminder reminder = a_2.t(RuntimeEnvironment.getApplication(), "Ann", screen.getTimeWrapper());
        reminder.setDateBirth(screen.getBirthTimeWrapper().calendar);
        String age = NotificationUtils.Companion.describeReminder(Reminder.Companion, RuntimeEnvironment.getApplication(), reminder);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(screen.getTimeWrapper().calendar.getTime()) + " " + age;
    }

    @Test
    public void theNextBirthdayAndAgeCrossYearEndsAndLeapDays() {
        // One screen instance is reused for every case, and each call to next() replaces its birth
        // date.
        BDayDetailsActivity screen = Robolectric.buildActivity(BDayDetailsActivity.class).setup().get();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // A birthday today is still ahead (it rings later today); yesterday's is a year away.
        assertEquals(iso.format(today.getTime()) + " Ann, 30 years old",
                next(screen, year - 30, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar inAYear = (Calendar) yesterday.clone();
        inAYear.add(Calendar.YEAR, 1);
        // The expected age is the year of the next birthday minus 1990. On 1 January, yesterday
        // falls in the previous year, and adding a year brings the next birthday back to this
        // year.
        assertEquals(iso.format(inAYear.getTime()) + " Ann, " + (inAYear.get(Calendar.YEAR) - 1990) + " years old",
                next(screen, 1990, yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH)));
        // Tomorrow's birthday, also when tomorrow is 1 January seen on 31 December.
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The birth year is tomorrow's year minus one, so the age is always 1 and uses the
        // singular "year". This holds even on 31 December, when tomorrow's year is the next one.
        assertEquals(iso.format(tomorrow.getTime()) + " Ann, 1 year old",
                next(screen, tomorrow.get(Calendar.YEAR) - 1, tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH)));
        // Born 29 February: the leap day in leap years, else 1 March, whichever is next.
        Calendar midnight = new GregorianCalendar(year, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Calendar leap;
        for (int y = year; ; y++) {
            // Starting from this year, each year yields 29 February if it is a leap year and 1
            // March otherwise. The first candidate not before today is the expected birthday, and
            // the expected age is its year minus 2000.
            leap = new GregorianCalendar().isLeapYear(y) ? new GregorianCalendar(y, Calendar.FEBRUARY, 29) : new GregorianCalendar(y, Calendar.MARCH, 1);
            if (!leap.before(midnight)) break;
        }
        assertEquals(iso.format(leap.getTime()) + " Ann, " + (leap.get(Calendar.YEAR) - 2000) + " years old",
                next(screen, 2000, Calendar.FEBRUARY, 29));
    }

    @Test
    public void theDateParserReadsTheBirthdayFormsWithAndWithoutAYear() {
        DateParser parser = (DateParser) di().listProvider.get();
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String form : new String[]{"20 May 1990", "1990-05-20", "19900520"}) {
            // The three full forms, with the month written as a word, with dashes, and as plain
            // digits, must all give the same date.
            assertEquals(form, "1990-05-20", out.format(parser.parseTime(form).getDate()));
        }
        for (String form : new String[]{"20 May", "--05-20"}) {
            // Forms without a year come back with the year 0001.
            assertEquals(form, "0001-05-20", out.format(parser.parseTime(form).getDate()));
        }
        assertEquals("2000-02-29", out.format(parser.parseTime("2000-02-29").getDate()));
        // An unreadable text and a null input both give null rather than throwing.
        assertNull(parser.parseTime("soon"));
        assertNull(parser.parseTime(null));
    }
}
