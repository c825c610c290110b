package com.cytatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;

import com.cytatro.core.data.db.Reminder;
import com.cytatro.service.AlarmService;
import com.cytatro.wear.WearListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** A text spoken on the watch screen becomes a reminder in the phone app's database. */
@RunWith(RobolectricTestRunner.class)
public class WatchToPhoneTest {

    @Test
    public void aTextSpokenOnTheWatchIsStoredAsAReminderOnThePhone() throws Exception {
        assertEquals("the phone app's database is open and empty", 0, com.cytatro.ux.TabsTest.stored().size());
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(watch);
        Intent speech = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("water the plants"))));

        // The node lookup runs on a background thread; the message is sent from the main looper.
        Intent message = null;
        for (int i = 0; i < 500 && message == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            message = shadowOf(watch.getApplication()).getNextStartedService();
        }
        assertNotNull("the data layer starts the phone's listener service", message);

        // The system runs the started service with the message.
        Robolectric.buildService(WearListenerService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        List<Reminder> reminders = com.cytatro.ux.TabsTest.stored();
        assertEquals(1, reminders.size());
        assertEquals("Water the plants", reminders.get(0).getDescription());

        // Its alarm is set next: the alarm broadcast starts AlarmService.
        Intent alarm = shadowOf(watch.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), alarm.getComponent().getClassName());

        // and the phone app lists it
        com.cytatro.ux.MainActivity phone = Robolectric.buildActivity(com.cytatro.ux.MainActivity.class).setup().get();
        assertTrue(com.cytatro.ux.TabsTest.rows(phone).contains("Water the plants"));
    }
}
