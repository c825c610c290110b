/*
 * Tests the main screen's tabs, selection mode, search, snooze, swipe, edit and send menu against
 * the Room database the app's DI graph provides. The helpers are public or package-level because
 * other tests reuse them. store and stored write and read the database on a short-lived thread and
 * join it. rows polls until the list's adapter has items, then measures and lays out the
 * RecyclerView so its rows exist, and collect walks those rows for their TextView texts. select
 * taps the row showing a given text and returns the main screen's action mode. choose sends a menu
 * item through the navigator's action mode callback and then idles the main looper for about two
 * seconds.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;

import java.util.ArrayList;
import java.util.List;

import app.di.ApplicationComponentImpl;
import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's tabs show what the app's database holds. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** Stores the reminder in the database that the app's DI graph hands out (off the main thread, as Room asks). */
    public static void store(Reminder reminder) throws InterruptedException {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        // Taking the database from the generated component's provider means the tests write to the
        // same database the screens read.
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        Thread writer = new Thread(() -> db.reminderDao().insert(reminder));
        writer.start();
        // join blocks until the insert has returned, so the row exists before store returns.
        writer.join();
    }

    /** The texts of the rows that the screen's list (android.R.id.list) has laid out, once its load has arrived. */
    public static List<String> rows(android.app.Activity main) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Up to 50 passes, 100 ms apart, about 5 s in all. The loop stops after the first pass
        // that collects any text, and a list that never fills gives back an empty list.
        for (int i = 0; i < 50 && texts.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            RecyclerView list = main.findViewById(android.R.id.list);
            // A missing list, a missing adapter or zero items means the load has not arrived yet,
            // so the loop keeps waiting.
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) continue;
            // An explicit 1080×1920 measure and layout makes the RecyclerView create and bind the
            // rows that fit that area. Rows outside it are not collected.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            collect(list, texts);
        }
        return texts;
    }

    /** Adds the texts of every TextView under the view (the view itself included) to texts, and returns texts. */
    public static List<String> collect(View view, List<String> texts) {
        // The walk is depth-first, with a parent's own text added before its children's. Buttons
        // and EditTexts are TextViews too, so their texts are collected. A null text is added as
        // "null".
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            // Recursing into each child gathers the texts of nested row layouts in on-screen
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    @Test
    public void eachTabListsItsOwnKindOfStoredReminder() throws InterruptedException {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        store(a_2.t(app, "Buy milk", null));
        Reminder birthday = a_2.r(app, new TimeWrapper());
        birthday.setDescription("Ann");
        store(birthday);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> reminders = rows(main);
        assertTrue(reminders.toString(), reminders.contains("Buy milk"));
        assertFalse(reminders.toString(), reminders.contains("Ann"));

        ((View) main.findViewById(R.id.bottom_navigation_birthdays_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // The birthdays tab stores 2 under "main_tab", and the calendar and more tabs below store
        // 1 and 3.
        assertEquals(2, main.getPrefsManager().prefs.getInt("main_tab", 0));
        List<String> birthdays = rows(main);
        // anyMatch with contains is used here because the birthday row's text may hold more than
        // the name alone.
        assertTrue(birthdays.toString(), birthdays.stream().anyMatch(t -> t.contains("Ann")));
        assertFalse(birthdays.toString(), birthdays.contains("Buy milk"));
    }

    @Test
    public void calendarAndMoreTabsReplaceTheList() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ((View) main.findViewById(R.id.bottom_navigation_calendar_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.getPrefsManager().prefs.getInt("main_tab", 0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof app.ui.CalendarFragment);

        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, main.getPrefsManager().prefs.getInt("main_tab", 0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof app.ui.MoreFragment);
    }

    /** The stored reminders, read off the main thread. */
    public static List<Reminder> stored() throws InterruptedException {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        List<Reminder> all = new ArrayList<>();
        // The list is filled on the reader thread. join makes those additions visible here before
        // the list is returned.
        Thread reader = new Thread(() -> all.addAll(db.reminderDao().findAll()));
        reader.start();
        reader.join();
        return all;
    }

    /** Taps the row that shows the text, as a person would, and returns the selection mode it opens. */
    static ActionMode select(MainActivity main, String text) throws InterruptedException {
        // rows is called for its waiting and layout, so the list's children exist before they are
        // searched.
        rows(main);
        RecyclerView list = main.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Every child whose texts include the given text is clicked, so two matching rows
            // would both be tapped.
            if (texts.contains(text)) list.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        // Returns the action mode the tap opened, or whatever getMenuHelper holds if no mode
        // started.
        return main.getMenuHelper();
    }

    static void choose(MainActivity main, ActionMode mode, int itemId) throws InterruptedException {
        MenuItem item = mode.getMenu().findItem(itemId);
        // Calling the callback directly does what tapping the item in the mode's menu would do.
        // The 20 rounds of 100 ms, about 2 s, have no early exit and give the resulting work time
        // to finish.
        main.getNavigator().actionModeCallback.onActionItemClicked(mode, item);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void tappedRemindersAreCompletedAndDeletedFromTheSelectionMode() throws InterruptedException {
        store(a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null));
        store(a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ActionMode mode = select(main, "Pay rent");
        assertTrue("a tap starts the selection mode", mode != null);
        // "Pay rent" is completed first. Then a fresh select, which lays out the list again, picks
        // "Buy milk" for delete.
        choose(main, mode, R.id.menu_bzlist_am_done);
        choose(main, select(main, "Buy milk"), R.id.menu_bzlist_am_delete);

        List<Reminder> left = stored();
        // Only the completed reminder remains, since the deleted one is gone from the database.
        assertEquals(1, left.size());
        assertEquals("Pay rent", left.get(0).getDescription());
        assertEquals(Reminder.STATUS_COMPLETED, left.get(0).getStatus());
    }

    @Test
    public void theSearchBoxKeepsOnlyMatchingReminders() throws InterruptedException {
        store(a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null));
        store(a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(rows(main).contains("Pay rent"));

        // The upper-case "MILK" expects a case-insensitive match. The false argument changes the
        // query without submitting it.
        main.getSearchView().setQuery("MILK", false);
        List<String> shown = rows(main);
        // Up to 20 more rows passes while "Pay rent" is still shown, since the filter applies
        // asynchronously.
        for (int i = 0; i < 20 && shown.contains("Pay rent"); i++) shown = rows(main);
        assertTrue(shown.toString(), shown.contains("Buy milk"));
        assertFalse(shown.toString(), shown.contains("Pay rent"));
    }

    @Test
    public void aSelectedReminderIsSnoozedFromTheSnoozeDialog() throws InterruptedException {
        store(a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        choose(main, select(main, "Pay rent"), R.id.menu_bzlist_am_snooze);
        androidx.fragment.app.DialogFragment dialog =
                (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        dialog.getDialog().findViewById(R.id.dialog_snooze_15min).performClick();
        // Up to 30 rounds of 100 ms while the stored status is not yet snoozed.
        for (int i = 0; i < 30 && !Reminder.STATUS_SNOOZED.equals(stored().get(0).getStatus()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        Reminder snoozed = stored().get(0);
        assertEquals(Reminder.STATUS_SNOOZED, snoozed.getStatus());
        // A 15-minute snooze must put the snooze time after the current time.
        assertTrue(snoozed.getDateSnooze().getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void aSnoozeToTheMorningTellsItsTime() throws InterruptedException {
        store(a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        choose(main, select(main, "Pay rent"), R.id.menu_bzlist_am_snooze);
        TextView morning = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("0"))
                .getDialog().findViewById(R.id.dialog_snooze_morning);
        String label = String.valueOf(morning.getText());
        // indexOf(" at ") + 4 skips the four characters of " at ", so "Tomorrow at 10:00 AM" gives
        // "10:00 AM".
        String time = label.substring(label.indexOf(" at ") + 4);    // "Tomorrow at 10:00 AM"
        morning.performClick();
        TextView bar = null;
        for (int i = 0; i < 30 && bar == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            // The snackbar appears asynchronously, so its text view is looked up again on each
            // round until it exists.
            bar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        // The snackbar must show exactly the formatted string for the time the dialog offered.
        assertEquals(main.getString(R.string.snoozed_tomorrow_morning, time), String.valueOf(bar.getText()));
        assertTrue(label + " / " + bar.getText(), String.valueOf(bar.getText()).contains(time));
    }

    @Test
    public void aReminderSwipedRightIsCompleted() throws InterruptedException {
        store(a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(main);
        RecyclerView list = main.findViewById(android.R.id.list);
        app.ui.BZListFragment tab = (app.ui.BZListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains("Pay rent")) {
                // what the list's ItemTouchHelper calls when the row is swiped to the right
                tab.getModel().imageLoader.onSwiped(list.getChildViewHolder(list.getChildAt(i)), androidx.recyclerview.widget.ItemTouchHelper.RIGHT);
            }
        }
        // Up to 30 rounds of 100 ms until the stored reminder is completed.
        for (int i = 0; i < 30 && !Reminder.STATUS_COMPLETED.equals(stored().get(0).getStatus()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(Reminder.STATUS_COMPLETED, stored().get(0).getStatus());
    }

    @Test
    public void theEditItemOpensTheTappedReminderInItsForm() throws InterruptedException {
        store(a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null));
        store(a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id is read first so the form can be checked to have loaded this exact row and not
        // the other one.
        long id = stored().stream().filter(r -> "Pay rent".equals(r.getDescription())).findFirst().get().getId();

        choose(main, select(main, "Pay rent"), R.id.menu_bzlist_am_edit);
        android.content.Intent form = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BZDetailsActivity.class.getName(), form.getComponent().getClassName());
        BZDetailsActivity details = Robolectric.buildActivity(BZDetailsActivity.class, form).setup().get();
        assertEquals(id, (long) details.reminder.getId());
        // The form's text field is filled from the loaded reminder.
        assertEquals("Pay rent", details.bindings.editText.getText().toString());
    }

    @Test
    public void theMenuSendItemOpensThePreviewOrElseTheFormInSendMode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(main);
        android.content.Intent next = null;
        shadow.clickMenuItem(R.id.menu_main_send_reminder);
        for (int i = 0; i < 50 && next == null; i++) { // the preview waits for its animation to load
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            next = shadow.getNextStartedActivity();
        }
        assertEquals(com.cytatro.ux.sync.SendReminderPreviewActivity.class.getName(), next.getComponent().getClassName());
        app.auth.SendReminderPreviewViewModel preview = (app.auth.SendReminderPreviewViewModel) Robolectric
                .buildActivity(com.cytatro.ux.sync.SendReminderPreviewActivity.class, next).setup().get().viewModel.getValue();
        app.AlarmJobTest.until(() -> preview.messageLive.getValue() != null); // the event that plays its animation, 0.9 s after opening
        // Once the message has arrived, it must already be marked handled.
        assertTrue(((app.settings2.Event) preview.messageLive.getValue()).handled);

        // the setting as the main screen's view model reads it (its factory keeps the JVM's first application)
        main.getMainViewModel().getPrefs().preferences.edit().putBoolean("show_send_reminder_preview", false).commit();
        // With the preview turned off, the same menu item opens the form directly, with
        // "extra_start_send" set to true.
        shadow.clickMenuItem(R.id.menu_main_send_reminder);
        ShadowLooper.idleMainLooper();
        next = shadow.getNextStartedActivity();
        assertEquals(BZDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_start_send", false));
    }
}
