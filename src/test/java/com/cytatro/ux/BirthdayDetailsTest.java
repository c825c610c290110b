/*
 * Opens the birthday screen the way the birthdays tab does and drives its name field,
 * date-of-birth dialog, time picker and save button. Each test starts from openFromBirthdaysTab(),
 * picks a year through pickBirthYear(), presses save and waits in settle() before it reads what
 * TabsTest finds stored and, in one test, the alarm that was scheduled.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The birthdays tab's add button opens the birthday screen, which stores a named birthday. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayDetailsTest {

    /** Long-presses the add button on the birthdays tab and opens the screen it starts. */
    private static BDayDetailsActivity openFromBirthdaysTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_birthdays_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ((View) main.findViewById(R.id.bottom_navigation_add).getParent()).performLongClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BDayDetailsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BDayDetailsActivity.class, started).setup().get();
    }

    /** The date of birth field opens its dialog; OK hands the picked day back to the screen. */
    private static void pickBirthYear(BDayDetailsActivity screen, int year) {
        screen.getBinding().firstDropdown.performClick();
        ShadowLooper.idleMainLooper();
        // The date dialog is looked up by its fragment tag "0". Only the year picker is changed
        // before OK, so the rest of the date stays as the dialog opened it.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("0");
        ((NumberPicker) dialog.getDialog().findViewById(R.id.numberPicker3)).setValue(year);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the asynchronous save (or for nothing) to settle. */
    private static void settle(BDayDetailsActivity screen) throws InterruptedException {
        // The wait runs up to 30 rounds of about 100 ms each and ends early once the screen is
        // finishing. When nothing is saved, as in the no-name test, it runs all 30 rounds.
        for (int i = 0; i < 30 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void aNamedBirthdayIsStoredWithItsDateOfBirth() throws InterruptedException {
        BDayDetailsActivity screen = openFromBirthdaysTab();
        screen.getBinding().edit1.setText("Ann");

        // A year 30 years back keeps the date of birth in the past.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        pickBirthYear(screen, year);

        screen.getBinding().button.performClick();
        settle(screen);
        assertTrue("a saved birthday closes the screen", screen.isFinishing());
        List<Reminder> stored = TabsTest.stored();
        assertEquals(1, stored.size());
        assertEquals("Ann", stored.get(0).getDescription());
        assertNotNull(stored.get(0).getDateBirth());
        assertEquals(year, stored.get(0).getDateBirth().get(Calendar.YEAR));
        // A birthday is stored as a reminder that repeats every year.
        assertEquals(Reminder.TYPE_REPEAT_YEAR, stored.get(0).getAlarm());
        // The save sets the alarms again: the first round rings 5 s after the birthday's fire time.
        AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        assertEquals(stored.get(0).getDateFire().getTimeInMillis() + 5000L,
                shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    /** A reminder time of 00:00, picked before a birthday that falls today, reminds this year. */
    @Test
    public void aBirthdayTodayWithAMidnightReminderTimeRemindsThisYear() throws InterruptedException {
        BDayDetailsActivity screen = openFromBirthdaysTab();
        screen.getBinding().edit1.setText("Ann");
        // The time field opens a TimePickerDialog under the fragment tag "-1". It is set to 00:00
        // before the year is picked, which is the order this case depends on.
        screen.getBinding().secondDropdown.performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("-1")).getDialog();
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickBirthYear(screen, year - 30);
        screen.getBinding().button.performClick();
        settle(screen);
        // Although 00:00 today has already passed, the stored fire time must stay in this year
        // rather than move on to next year.
        assertEquals(year, TabsTest.stored().get(0).getDateFire().get(Calendar.YEAR));
    }

    @Test
    public void aBirthdayWithNoNameIsNotStored() throws InterruptedException {
        BDayDetailsActivity screen = openFromBirthdaysTab();
        pickBirthYear(screen, Calendar.getInstance().get(Calendar.YEAR) - 30);
        screen.getBinding().button.performClick();
        // The shake animation is checked right after the click, before settle() gives it time to
        // end.
        assertTrue("the name field shakes", screen.getBinding().edit1.getAnimation() instanceof app.calendar.ShakeAnimation);
        settle(screen);
        assertFalse("the screen stays open for a name", screen.isFinishing());
        // Without a name, nothing reaches storage.
        assertEquals(0, TabsTest.stored().size());
    }
}
