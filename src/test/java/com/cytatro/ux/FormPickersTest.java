/*
 * Robolectric tests of the details form's pickers and of actions around the reminder list. Forms
 * are opened from MainActivity's add button by replaying the started intent. Dialogs are looked up
 * by fragment tag after idling: "0" for the first dialog, and "1" for one it opens. Saves and
 * deletes are awaited by polling the main looper every 100 ms for up to 30 rounds. One test calls
 * ReminderSupport.nextAlarmTime directly, with a fixed fire time and a "now" 40 minutes later.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The details form's date, repeat, days-of-week and in-advance pickers, opened from the form's own views, reach the
 * saved reminder; the main list's selection mode copies, calls, sends and opens more; the completed screen's
 * delete-all deletes once confirmed; and the rule a custom repeat's next time rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class FormPickersTest {

    /**
     * Idles first so that a dialog shown by the last click is committed before the tag lookup;
     * this returns null if no fragment has the tag.
     */
    private static DialogFragment shown(BZDetailsActivity form, String tag) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void pickItem(BZDetailsActivity form, int position) {
        // The choice list belongs to the dialog under tag "0"; performItemClick takes the row
        // view, its position and its id, so the row must already be a laid-out child.
        ListView items = ((AlertDialog) shown(form, "0").getDialog()).getListView();
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The form the main screen's add button opens (a long press, as NewReminderFormTest does). */
    private static BZDetailsActivity openForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_add).getParent()).performLongClick();
        return Robolectric.buildActivity(BZDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachChoiceOfTheAddSheetOpensTheNewReminderFormAtItsPicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sheet child index i must open the form with pickers[i] shown first under tag "0".
        Class<?>[] pickers = {app.ui.dialogs.AdvanceReminderDialogFragment.class,   // remind before
                app.ui.dialogs.RepeatDialogFragment.class, app.ui.dialogs.DatePickerFragment.class}; // repeat, end
        for (int choice = 0; choice < 3; choice++) {
            ((View) main.findViewById(R.id.bottom_navigation_add).getParent()).performClick();
            ShadowLooper.idleMainLooper();
            ((ViewGroup) main.getSupportFragmentManager().findFragmentByTag("1").getView()).getChildAt(choice).performClick();
            BZDetailsActivity form = Robolectric.buildActivity(BZDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(pickers[choice], shown(form, "0").getClass());
        }
    }

    @Test
    public void datesRepeatAndAdvanceChosenInTheDialogsAreSaved() throws InterruptedException {
        BZDetailsActivity form = openForm();
        form.bindings.editText.setText("Dentist");
        // Using next year keeps the chosen date in the future on any day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

        form.bindings.secondImage.performClick();
        // The date icon shows a platform DatePickerDialog under tag "0".
        DatePickerDialog date = (DatePickerDialog) shown(form, "0").getDialog();
        date.updateDate(year, Calendar.MARCH, 14);
        // Only the positive button delivers the date to the form.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        form.bindings.labelText1.performClick();     // repeat: "Custom" asks for an interval
        // Item 7 of the repeat list opens a second dialog, tag "1", holding three number pickers.
        pickItem(form, 7);
        android.app.Dialog every = shown(form, "1").getDialog();
        ((NumberPicker) every.findViewById(R.id.numberPicker1)).setValue(2);
        ((NumberPicker) every.findViewById(R.id.numberPicker2)).setValue(3);
        ((NumberPicker) every.findViewById(R.id.numberPicker3)).setValue(0);
        ((AlertDialog) every).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        form.bindings.labelText2.performClick();     // in advance: the first choice, 15 minutes
        // Item 0 is the in-advance choice saved as 15 minutes.
        pickItem(form, 0);

        form.bindings.firstImage.performClick();
        for (int i = 0; i < 30 && !form.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        Reminder saved = TabsTest.stored().get(0);
        assertEquals("Dentist", saved.getDescription());
        assertEquals(year, saved.getDateFire().get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, saved.getDateFire().get(Calendar.MONTH));
        assertEquals(14, saved.getDateFire().get(Calendar.DAY_OF_MONTH));
        assertEquals("CUSTOM", saved.getAlarm());
        // 2 days and 3 hours in minutes: 2 × 1440 + 3 × 60 = 3060.
        assertEquals(Long.valueOf(2 * 1440 + 3 * 60), saved.getAlarmInterval());
        assertEquals(Long.valueOf(15), saved.getInAdvanceInterval());
    }
    /** Taps the "Call mum" row as TabsTest.select does (unless the selection mode is still open) and runs the item. */
    private static void choose(MainActivity main, int itemId) throws InterruptedException {
        // Reuses the selection mode when getMenuHelper returns one; otherwise selects "Call mum"
        // again to open a new one.
        ActionMode mode = main.getMenuHelper() != null ? main.getMenuHelper() : TabsTest.select(main, "Call mum");
        TabsTest.choose(main, mode, itemId);
    }

    @Test
    public void theSelectionModeCopiesCallsSendsAndOpensMore() throws InterruptedException {
        Reminder call = a_2.t(RuntimeEnvironment.getApplication(), "Call mum", null);
        // A dial action with a tel: URI is what the call item turns into the started ACTION_DIAL
        // intent.
        call.setExtraAction(Intent.ACTION_DIAL);
        call.setExtraUri("tel:12345");
        TabsTest.store(call);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        choose(main, R.id.menu_bzlist_am_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places text containing the description on the primary clip.
        assertTrue(String.valueOf(clipboard.getPrimaryClip()), clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Call mum"));

        choose(main, R.id.menu_bzlist_am_call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The URI reaches the dial intent unchanged.
        assertEquals("tel:12345", dial.getDataString());

        choose(main, R.id.menu_bzlist_am_send);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(BZDetailsActivity.class.getName(), send.getComponent().getClassName());
        // Send opens BZDetailsActivity with the reminder in the string extra "extra_reminder",
        // whose text contains the description.
        assertTrue(send.getStringExtra("extra_reminder"), send.getStringExtra("extra_reminder").contains("Call mum"));

        choose(main, R.id.menu_bzlist_am_more);
        androidx.fragment.app.Fragment more = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(String.valueOf(more), more instanceof app.ui.dialogs.ExtendedActionsDialogFragment);
        // The "more" item shows ExtendedActionsDialogFragment under tag "0", with a clickable send
        // entry.
        assertTrue(more.getView().findViewById(R.id.dialog_send_reminder).hasOnClickListeners());
    }

    @Test
    public void deleteAllOnTheCompletedScreenDeletesTheCompletedOnceConfirmed() throws InterruptedException {
        // The store holds one completed and one active reminder.
        CompletedActivity screen = CompletedScreenTest.openWithOneCompleted();

        shadowOf(screen).clickMenuItem(R.id.menu_completed_delete_all);
        ShadowLooper.idleMainLooper();
        // The confirmation is under tag "2"; nothing is deleted until its positive button is
        // pressed.
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("2");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Deletion finishes asynchronously, so this polls until only one reminder remains, for at
        // most about 3 s.
        for (int i = 0; i < 30 && TabsTest.stored().size() > 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(1, TabsTest.stored().size());
        // Only the completed reminder goes, and the active "Buy milk" stays.
        assertEquals("Buy milk", TabsTest.stored().get(0).getDescription());
    }

    /** The rule a custom repeat rests on: a passed fire time moves on by whole intervals to the first one after now. */
    @Test
    public void aCustomRepeatFiresAtTheNextWholeIntervalAfterNow() {
        Reminder every15 = a_2.t(RuntimeEnvironment.getApplication(), "Stretch", null);
        Calendar fire = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so the fire time is exactly 10:00 and the minute
        // steps stay exact.
        fire.set(2030, Calendar.JANUARY, 7, 10, 0, 0);
        fire.set(Calendar.MILLISECOND, 0);
        every15.setDateFire(fire);
        every15.setAlarm("CUSTOM");
        every15.setAlarmInterval(15L);
        Calendar now = (Calendar) fire.clone();
        // Now is 10:40; stepping from 10:00 by 15 minutes gives 10:15, 10:30 and 10:45, and 10:45
        // is the first time after now.
        now.add(Calendar.MINUTE, 40);

        // "Now" is passed wrapped in a TimeWrapper, and the result's calendar holds the next fire
        // time.
        Calendar next = app.reminder.codec.ReminderSupport.nextAlarmTime(every15, new app.reminders.TimeWrapper(now)).calendar;
        assertEquals(10, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, next.get(Calendar.MINUTE));
    }

    @Test
    public void daysPickedInTheDaysOfWeekDialogAreSavedAndNamedOnTheForm() {
        BZDetailsActivity form = openForm();
        form.bindings.labelText1.performClick();
        // Item 3 opens the days-of-week dialog under tag "0".
        pickItem(form, 3);                            // repeat: "Days of week"
        AlertDialog days = (AlertDialog) shown(form, "0").getDialog();
        // Row 1 is checked; since the rows start at the form's first day of week, that is day
        // (firstDayOfWeek + 1) % 7 counted from Sunday.
        days.getListView().performItemClick(days.getListView().getChildAt(1), 1, 1);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("REPEAT_DAY_OF_WEEK", form.reminder.getAlarm());
        // The stored JSON is parsed back into a DaysOfWeekHolder, and offset 0 gives flags indexed
        // from Sunday.
        boolean[] fromSunday = ((com.cytatro.core.utils.DaysOfWeekHolder) form.getGson().fromJson(
                com.cytatro.core.utils.DaysOfWeekHolder.class, form.reminder.getAlarmDaysOfWeek())).getCheckedPositions(0);
        // getShortWeekdays is indexed from Calendar.SUNDAY = 1 and its entry 0 is unused, hence
        // day + 1 below.
        String[] shortNames = new java.text.DateFormatSymbols(java.util.Locale.getDefault()).getShortWeekdays();
        StringBuilder named = new StringBuilder();
        // Builds the expected label: checked days in the form's column order, joined by ", " and
        // upper-cased in Locale.ROOT; for example, one checked Monday in an English locale gives
        // "MON".
        for (int column = 0; column < 7; column++) {
            int day = (form.firstDayOfWeek + column) % 7; // the form lists the days from its first day of week, Sunday = 0
            if (fromSunday[day]) named.append(named.length() > 0 ? ", " : "").append(shortNames[day + 1]);
        }
        assertEquals(named.toString().toUpperCase(java.util.Locale.ROOT), form.bindings.labelText1.getText().toString());
    }
}
