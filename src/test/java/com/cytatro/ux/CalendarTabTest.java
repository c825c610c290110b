package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The calendar tab marks the days that hold reminders, and a tapped day lists its reminders. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {

    private static void settle(View view) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The grid cell that shows the day number. */
    private static View cell(RecyclerView grid, int day) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView date = grid.getChildAt(i).findViewById(R.id.date);
            if (String.valueOf(day).equals(String.valueOf(date.getText()))) return grid.getChildAt(i);
        }
        return null;
    }

    /** Stores a reminder on the 15th, taps that day in the calendar tab and opens the day screen it asks for. */
    private CalendarDayActivity openDayScreenOfStoredReminder() throws InterruptedException {
        TimeWrapper day = new TimeWrapper();
        day.calendar.set(Calendar.DAY_OF_MONTH, 15);
        day.setHour(10);
        day.setMinute(0);
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Dentist", day));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_calendar_text).getParent().getParent()).performClick();
        settle(main.getWindow().getDecorView());
        RecyclerView grid = main.findViewById(R.id.recyclerView1);

        View marked = cell(grid, 15);
        assertNotNull("the grid shows the 15th", marked);
        assertEquals("one dot for the stored reminder", 1, ((ViewGroup) marked.findViewById(R.id.linear1)).getChildCount());
        assertEquals(0, ((ViewGroup) cell(grid, 14).findViewById(R.id.linear1)).getChildCount());

        marked.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarDayActivity.class.getName(), opened.getComponent().getClassName());

        CalendarDayActivity dayScreen = Robolectric.buildActivity(CalendarDayActivity.class, opened).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 30 && !texts.contains("Dentist"); i++) {
            settle(dayScreen.getWindow().getDecorView());
            texts.clear();
            TabsTest.collect(dayScreen.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Dentist"));
        return dayScreen;
    }

    @Test
    public void theMarkedDayOpensTheDayScreenWithItsReminder() throws InterruptedException {
        openDayScreenOfStoredReminder();
    }

    /** The day screen's button and the selected reminder's Edit and Complete act (their events carry Unit). */
    @Test
    public void theDayScreensButtonsAct() throws Exception {
        CalendarDayActivity dayScreen = openDayScreenOfStoredReminder();
        ViewGroup root = (ViewGroup) dayScreen.findViewById(R.id.linear1).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick(); // the button reloads the day's list
        settle(dayScreen.getWindow().getDecorView());
        RecyclerView list = dayScreen.findViewById(android.R.id.list);
        list.getChildAt(0).performClick(); // a tap selects the row
        settle(dayScreen.getWindow().getDecorView());
        dayScreen.findViewById(R.id.menu_bzlist_am_edit).performClick();
        settle(dayScreen.getWindow().getDecorView());
        assertEquals(BZDetailsActivity.class.getName(), shadowOf(dayScreen).getNextStartedActivity().getComponent().getClassName());
        dayScreen.findViewById(R.id.menu_bzlist_am_done).performClick();
        app.AlarmJobTest.until(() -> "DISMISSED".equals(TabsTest.stored().get(0).getStatus()));
        assertEquals("DISMISSED", TabsTest.stored().get(0).getStatus());
    }

    @Test
    public void theDayScreensMenuAddsABirthdayOrSendsAReminderOnThatDay() {
        TimeWrapper day = new TimeWrapper();
        day.calendar.set(Calendar.DAY_OF_MONTH, 15);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarDayActivity.launcher.I(main, day);
        CalendarDayActivity dayScreen = Robolectric.buildActivity(CalendarDayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        dayScreen.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_calendar_day_add_birthday, 0);
        Intent opened = shadowOf(dayScreen).getNextStartedActivity();
        assertEquals(BDayDetailsActivity.class.getName(), opened.getComponent().getClassName());
        String birthday = opened.getStringExtra("extra_birthday");
        assertTrue(birthday, birthday.contains(String.format("%tF", day.calendar)));

        dayScreen.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_calendar_day_send_reminder, 0);
        Intent send = shadowOf(dayScreen).getNextStartedActivity();
        assertTrue(send.getBooleanExtra("extra_start_send", false));
        assertTrue(send.getStringExtra("extra_reminder"), send.getStringExtra("extra_reminder").contains(String.format("%tF", day.calendar)));
    }
}
