/*
 * Robolectric tests of the watch's speech screen. Building MainActivity starts a
 * speech-recognition request, and each test feeds a recognized phrase back as its result. The
 * activity then sends the text to the phone and opens a confirmation screen. The send shows up as
 * a service start on the application naming WearListenerService, carrying the message path and
 * bytes. Because part of the work runs on a background thread and returns through the main looper,
 * the tests poll by idling that looper. Further cases cover having no connected node and a failed
 * connection that offers a resolution.
 */
package com.cytatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.WearableListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import c.c.a.a.c.k.e;
import c.c.a.a.h.h.j1;

@RunWith(RobolectricTestRunner.class)
public class WatchScreenTest {

    @Test
    public void spokenTextIsSentToThePhoneAndConfirmed() throws Exception {
        // setup() runs create, start and resume, so the speech request checked below has already
        // started.
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(watch);
        ShadowActivity.IntentForResult speech = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("buy milk")));
        // Delivers RESULT_OK, with one recognized phrase, as the result of that request.
        shadow.receiveResult(speech.intent, Activity.RESULT_OK, spoken);

        // The node lookup runs on AsyncTask's background thread; its result comes back on the main looper.
        Intent confirmation = null;
        // Up to 500 rounds of 20 ms, about ten seconds in all. Each round idles the main looper
        // and checks the next started activity.
        for (int i = 0; i < 500 && confirmation == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            // only a screen named by its component is the confirmation (not a repeated speech request)
            if (next != null && next.getComponent() != null) confirmation = next;
        }
        assertNotNull("the confirmation screen opens", confirmation);
        assertEquals("android.support.wearable.activity.ConfirmationActivity",
                confirmation.getComponent().getClassName());

        Intent message = shadowOf(watch.getApplication()).getNextStartedService();
        assertNotNull("the message reaches the phone's listener service", message);
        assertEquals("com.cytatro.wear.WearListenerService", message.getComponent().getClassName());
        assertEquals("com.cytatro/set-reminder", message.getStringExtra(WearableListenerService.EXTRA_PATH));
        // The sent bytes are the phrase in UTF-8 with its first letter upper-cased: "buy milk"
        // becomes "Buy milk".
        assertArrayEquals("Buy milk".getBytes(StandardCharsets.UTF_8),
                message.getByteArrayExtra(WearableListenerService.EXTRA_DATA));
    }

    @Test
    public void withNoConnectedNodeNothingIsSentButTheConfirmationStillShows() throws Exception {
        j1.setConnectedNodesForTest(RuntimeEnvironment.getApplication(), Collections.emptyList());
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(watch);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                        new ArrayList<>(Collections.singletonList("buy milk"))));

        // Same polling as in the first test, about ten seconds in 20 ms steps.
        Intent confirmation = null;
        for (int i = 0; i < 500 && confirmation == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) confirmation = next;
        }
        assertNotNull("the code shows its confirmation all the same", confirmation);
        // With no node nothing is sent, so no service start is recorded on the application.
        assertNull("no message reaches the phone's listener service",
                shadowOf(watch.getApplication()).getNextStartedService());
        // The activity finishes after showing the confirmation.
        assertTrue(watch.isFinishing());
    }

    @Test
    public void aFailedConnectionWithAResolutionStartsTheResolution() {
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        e.failConnectionForTest(RuntimeEnvironment.getApplication(), new c.c.a.a.c.a_2(ConnectionResult.RESOLUTION_REQUIRED, resolution));

        // onStart connects; the failure comes back on the main looper, which setup() runs.
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records an intent sender started for a result. A null here would mean the
        // resolution was never started.
        ShadowActivity.IntentSenderRequest request = shadowOf(watch).getLastIntentSenderRequest();
        assertNotNull("the resolution is started", request);
        assertEquals(resolution.getIntentSender(), request.intentSender);
        // The activity must start the resolution with request code 1001.
        assertEquals(1001, request.requestCode);
        // The activity keeps resolvingError set after starting the resolution, and this flag is
        // what stops a second failure from starting it again.
        assertTrue("a second failure does not start it again", watch.resolvingError);
    }
}
