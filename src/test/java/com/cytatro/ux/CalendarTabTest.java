/*
 * Drives the calendar tab and the day screen it opens, using reminders stored through TabsTest.
 * openDayScreenOfStoredReminder goes the full way, from the marked grid cell to the day screen,
 * while openDayScreen starts the day screen straight through CalendarDayActivity's launcher.
 * tapRowThen selects a row so the bottom bar appears and then presses one of its buttons. Changes
 * are read back through TabsTest.stored(), waiting with app.AlarmJobTest.until for work that
 * completes off the main thread.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * The looper is idled ten times with 100 ms sleeps, then the view is laid out at a fixed size
     * so the RecyclerViews inside it create their rows.
     */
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
        // Returns null when no bound child shows the day. Callers check for this with
        // assertNotNull or use it right away.
        return null;
    }

    /** Stores a reminder on the 15th, taps that day in the calendar tab and opens the day screen it asks for (the others at noon that day too). */
    private CalendarDayActivity openDayScreenOfStoredReminder(String... others) throws InterruptedException {
        TimeWrapper day = new TimeWrapper();
        // Only the day of the month is set, so the reminder falls on the 15th of the current
        // month, which the grid shows first.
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
        // The month's load marks the days off the main thread: up to 5 s more for it.
        for (int i = 0; i < 5 && ((ViewGroup) cell(grid, 15).findViewById(R.id.linear1)).getChildCount() != 1; i++) settle(main.getWindow().getDecorView());
        marked = cell(grid, 15);
        assertEquals("one dot for the stored reminder", 1, ((ViewGroup) marked.findViewById(R.id.linear1)).getChildCount());
        // The 14th holds no reminder and shows no dots.
        assertEquals(0, ((ViewGroup) cell(grid, 14).findViewById(R.id.linear1)).getChildCount());

        day.setHour(12);
        // The other reminders are stored at 12:00 only after the dot check, so they show on the
        // day screen but not in the counts above.
        for (String other : others) TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), other, day));
        // Tapping the cell records the day screen's intent, and the screen is then built from that
        // intent.
        marked.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarDayActivity.class.getName(), opened.getComponent().getClassName());

        CalendarDayActivity dayScreen = Robolectric.buildActivity(CalendarDayActivity.class, opened).setup().get();
        List<String> texts = new ArrayList<>();
        // Each round settles, clears the list and gathers the screen's texts again. That can take
        // up to 30 rounds of about a second each, until "Dentist" appears.
        for (int i = 0; i < 30 && !texts.contains("Dentist"); i++) {
            settle(dayScreen.getWindow().getDecorView());
            texts.clear();
            TabsTest.collect(dayScreen.getWindow().getDecorView(), texts);
        }
        // The collected texts serve as the failure message, so a failing run shows what the screen
        // held.
        assertTrue(texts.toString(), texts.contains("Dentist") && texts.containsAll(Arrays.asList(others)));
        return dayScreen;
    }

    /** Opens the day screen of the day, as the calendar tab's launcher does. */
    private static CalendarDayActivity openDayScreen(TimeWrapper day) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher records the start on main, and the day screen is built from the intent it
        // recorded.
        CalendarDayActivity.launcher.I(main, day);
        CalendarDayActivity dayScreen = Robolectric.buildActivity(CalendarDayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle(dayScreen.getWindow().getDecorView());
        return dayScreen;
    }

    /** Taps the row that shows the text, which selects it, then the bottom bar's button. */
    private static void tapRowThen(CalendarDayActivity dayScreen, String text, int buttonId) throws InterruptedException {
        RecyclerView list = dayScreen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose texts contain the given text is clicked, not only the first.
            if (TabsTest.collect(list.getChildAt(i), new ArrayList<>()).contains(text)) list.getChildAt(i).performClick();
        }
        settle(dayScreen.getWindow().getDecorView());
        // The bottom bar (linear1) appears only while a row is selected, so its visibility shows
        // that the tap took.
        assertEquals("the selection shows the bar", View.VISIBLE, dayScreen.findViewById(R.id.linear1).getVisibility());
        dayScreen.findViewById(buttonId).performClick();
        settle(dayScreen.getWindow().getDecorView());
    }

    /** The open dialog's view with the id (the day screen shows its dialogs under the tag "0"). */
    private static View inDialog(CalendarDayActivity dayScreen, int id) {
        return ((DialogFragment) dayScreen.getSupportFragmentManager().findFragmentByTag("0")).getDialog().findViewById(id);
    }

    @Test
    public void theMarkedDayOpensTheDayScreenWithItsReminder() throws InterruptedException {
        openDayScreenOfStoredReminder();
    }

    /** The day screen's button and the selected reminder's Edit and Complete act (their events carry Unit). */
    @Test
    public void theDayScreensButtonsAct() throws Exception {
        CalendarDayActivity dayScreen = openDayScreenOfStoredReminder();
        // The reload button is taken as the last child of the bar's parent.
        ViewGroup root = (ViewGroup) dayScreen.findViewById(R.id.linear1).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick(); // the button reloads the day's list
        settle(dayScreen.getWindow().getDecorView());
        tapRowThen(dayScreen, "Dentist", R.id.menu_bzlist_am_edit);
        // Edit starts BZDetailsActivity for the selected reminder.
        assertEquals(BZDetailsActivity.class.getName(), shadowOf(dayScreen).getNextStartedActivity().getComponent().getClassName());
        tapRowThen(dayScreen, "Dentist", R.id.menu_bzlist_am_done); // Edit ended the selection
        // Completing the reminder finishes off the main thread, so the stored status is polled
        // until it turns DISMISSED.
        app.AlarmJobTest.until(() -> "DISMISSED".equals(TabsTest.stored().get(0).getStatus()));
        assertEquals("DISMISSED", TabsTest.stored().get(0).getStatus());
    }

    /** A row of the day screen swiped to the right, where the green done background shows, is completed. */
    @Test
    public void aReminderSwipedRightOnTheDayScreenIsCompleted() throws Exception {
        TimeWrapper day = new TimeWrapper();
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Dentist", day));
        CalendarDayActivity dayScreen = openDayScreen(day);
        RecyclerView list = dayScreen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TabsTest.collect(list.getChildAt(i), new ArrayList<>()).contains("Dentist")) {
                // what the list's ItemTouchHelper calls when the row is swiped to the right
                dayScreen.getViewModel().notificationHelper.onSwiped(list.getChildViewHolder(list.getChildAt(i)), androidx.recyclerview.widget.ItemTouchHelper.RIGHT);
            }
        }
        app.AlarmJobTest.until(() -> "DISMISSED".equals(TabsTest.stored().get(0).getStatus()));
        assertEquals("DISMISSED", TabsTest.stored().get(0).getStatus());
    }

    @Test
    public void theDayScreensDeleteRemovesOnlyTheSelectedReminder() throws Exception {
        // "Plumber" shares the 15th with "Dentist", so deleting one shows whether the other is
        // left alone.
        CalendarDayActivity dayScreen = openDayScreenOfStoredReminder("Plumber");
        tapRowThen(dayScreen, "Plumber", R.id.menu_bzlist_am_delete);
        // The delete finishes in the background, so the count is polled until it drops to one.
        app.AlarmJobTest.until(() -> TabsTest.stored().size() == 1);
        assertEquals(1, TabsTest.stored().size());
        assertEquals("Dentist", TabsTest.stored().get(0).getDescription());
    }

    /** The snooze dialog's choice reaches the day screen, and the ended selection lets the row be selected again. */
    @Test
    public void aSnoozeChoiceOnTheDayScreenStoresTheReminderSnoozed() throws Exception {
        CalendarDayActivity dayScreen = openDayScreenOfStoredReminder();
        // The time is taken before the tap, as the lower bound of the snooze.
        long now = System.currentTimeMillis();
        tapRowThen(dayScreen, "Dentist", R.id.menu_bzlist_am_snooze);
        inDialog(dayScreen, R.id.dialog_snooze_30min).performClick();
        app.AlarmJobTest.until(() -> Reminder.STATUS_SNOOZED.equals(TabsTest.stored().get(0).getStatus()));
        settle(dayScreen.getWindow().getDecorView());
        Reminder snoozed = TabsTest.stored().get(0);
        assertEquals(Reminder.STATUS_SNOOZED, snoozed.getStatus());
        // The snooze must land 30 minutes after the later of now and the fire time, within a
        // minute. For a reminder due at 10:00 today, that is 10:30 if it is still earlier than
        // 10:00, and otherwise now plus 30 minutes.
        assertEquals(Math.max(now, snoozed.getDateFire().getTimeInMillis()) + 30 * 60_000L, snoozed.getDateSnooze().getTimeInMillis(), 60_000L);
        // The snooze choice ends the selection, which hides the bar again.
        assertEquals(View.GONE, dayScreen.findViewById(R.id.linear1).getVisibility());

        tapRowThen(dayScreen, "Dentist", R.id.menu_bzlist_am_snooze);
        assertNotNull("the row is selected again and its snooze dialog opens", inDialog(dayScreen, R.id.dialog_snooze_30min));
    }

    /** Another time, picked in the time picker, snoozes a past reminder to it; a reminder due after it is refused. */
    @Test
    public void anotherSnoozeTimeIsStoredUnlessTheReminderIsDueLater() throws Exception {
        // "Past" fires a day ago and "Later" three days ahead. nextHour holds the time the
        // assertions below expect the "other time" snooze to store.
        TimeWrapper yesterday = new TimeWrapper();
        yesterday.addMillis(-86_400_000L);
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Past", yesterday));
        TimeWrapper later = new TimeWrapper();
        later.addMillis(3 * 86_400_000L);
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Later", later));
        TimeWrapper nextHour = new TimeWrapper();
        nextHour.moveToNextHour();

        for (TimeWrapper day : new TimeWrapper[] {yesterday, later}) {
            CalendarDayActivity dayScreen = openDayScreen(day);
            tapRowThen(dayScreen, day == later ? "Later" : "Past", R.id.menu_bzlist_am_snooze);
            inDialog(dayScreen, R.id.dialog_snooze_other).performClick();
            settle(dayScreen.getWindow().getDecorView());
            ((AlertDialog) ((DialogFragment) dayScreen.getSupportFragmentManager().findFragmentByTag("0")).getDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(dayScreen.getWindow().getDecorView());
            if (day == later) {
                // For "Later", a refusal dialog appears under the tag "-1" with the
                // unable_to_snooze_back text.
                DialogFragment refused = (DialogFragment) dayScreen.getSupportFragmentManager().findFragmentByTag("-1");
                assertTrue(TabsTest.collect(refused.getDialog().getWindow().getDecorView(), new ArrayList<>()).contains(dayScreen.getString(R.string.unable_to_snooze_back)));
            }
        }
        // The test waits until any reminder has a snooze time.
        app.AlarmJobTest.until(() -> TabsTest.stored().stream().anyMatch(r -> r.getDateSnooze() != null));
        for (Reminder r : TabsTest.stored()) {
            // "Past" must be snoozed to within a minute of the next hour, while "Later" must keep
            // STATUS_NEW.
            if ("Past".equals(r.getDescription())) assertEquals(nextHour.calendar.getTimeInMillis(), r.getDateSnooze().getTimeInMillis(), 60_000L);
            else assertEquals(Reminder.STATUS_NEW, r.getStatus());
        }
    }

    /** Call starts the reminder's own action; the More dialog copies it and opens the send form. */
    @Test
    public void theDayScreensCallCopyAndSendAct() throws Exception {
        TimeWrapper day = new TimeWrapper();
        Reminder reminder = a_2.t(RuntimeEnvironment.getApplication(), "Call Ann", day);
        reminder.setExtraAction(Intent.ACTION_DIAL);
        // The reminder carries its own dial action and tel URI, which the Call button must start
        // unchanged.
        reminder.setExtraUri("tel:123");
        TabsTest.store(reminder);
        CalendarDayActivity dayScreen = openDayScreen(day);

        tapRowThen(dayScreen, "Call Ann", R.id.menu_bzlist_am_call);
        Intent call = shadowOf(dayScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:123", call.getDataString());

        tapRowThen(dayScreen, "Call Ann", R.id.menu_bzlist_am_more);
        inDialog(dayScreen, R.id.dialog_copy_reminder).performClick();
        settle(dayScreen.getWindow().getDecorView());
        ClipboardManager clipboard = (ClipboardManager) dayScreen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the reminder's description on the clipboard.
        assertEquals("Call Ann", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // More is tapped again on the bar without selecting the row first.
        dayScreen.findViewById(R.id.menu_bzlist_am_more).performClick();
        settle(dayScreen.getWindow().getDecorView());
        inDialog(dayScreen, R.id.dialog_send_reminder).performClick();
        settle(dayScreen.getWindow().getDecorView());
        Intent send = shadowOf(dayScreen).getNextStartedActivity();
        // The send intent carries a start-send flag, and its reminder extra includes the
        // description.
        assertTrue(send.getBooleanExtra("extra_start_send", false));
        assertTrue(send.getStringExtra("extra_reminder"), send.getStringExtra("extra_reminder").contains("Call Ann"));
    }

    @Test
    public void theDayScreensMenuAddsABirthdayOrSendsAReminderOnThatDay() {
        TimeWrapper day = new TimeWrapper();
        // The day screen is opened for the 15th of the current month, and no reminder is stored
        // for it.
        day.calendar.set(Calendar.DAY_OF_MONTH, 15);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarDayActivity.launcher.I(main, day);
        CalendarDayActivity dayScreen = Robolectric.buildActivity(CalendarDayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        dayScreen.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_calendar_day_add_birthday, 0);
        Intent opened = shadowOf(dayScreen).getNextStartedActivity();
        assertEquals(BDayDetailsActivity.class.getName(), opened.getComponent().getClassName());
        String birthday = opened.getStringExtra("extra_birthday");
        // "%tF" formats the calendar as yyyy-MM-dd, so the birthday extra must contain the chosen
        // day in that form.
        assertTrue(birthday, birthday.contains(String.format("%tF", day.calendar)));

        dayScreen.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_calendar_day_send_reminder, 0);
        Intent send = shadowOf(dayScreen).getNextStartedActivity();
        assertTrue(send.getBooleanExtra("extra_start_send", false));
        // The reminder being sent must carry the same day in the same form.
        assertTrue(send.getStringExtra("extra_reminder"), send.getStringExtra("extra_reminder").contains(String.format("%tF", day.calendar)));
    }
}
