package com.cytatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;

import com.google.android.gms.wearable.WearableListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WatchScreenTest {

    @Test
    public void spokenTextIsSentToThePhoneAndConfirmed() throws Exception {
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(watch);
        ShadowActivity.IntentForResult speech = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("buy milk")));
        shadow.receiveResult(speech.intent, Activity.RESULT_OK, spoken);

        // The node lookup runs on AsyncTask's background thread; its result comes back on the main looper.
        Intent confirmation = null;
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
        assertArrayEquals("Buy milk".getBytes(StandardCharsets.UTF_8),
                message.getByteArrayExtra(WearableListenerService.EXTRA_DATA));
    }
}
