/*
 * Robolectric tests of MainActivatedActivity, the screen for ringing reminders. A helper stores a
 * reminder with STATUS_ACTIVATED and opens the screen with the com.cytatro.EXTRA_MUTE flag. The
 * tests check that the reminder is listed, that a new intent leaves one BZActivatedListFragment,
 * and that the STATUS_PLAYING broadcast shows frame1 only when the screen was not opened muted.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The ringing-reminders screen lists what rings, and shows its mute slider only while a sound plays. */
@RunWith(RobolectricTestRunner.class)
public class MainActivatedScreenTest {

    /** Stores a ringing reminder and opens the screen with the intent the notification code builds. */
    private MainActivatedActivity open(boolean mute) throws InterruptedException {
        Reminder ringing = a_2.t(RuntimeEnvironment.getApplication(), "Call the vet", null);
        ringing.setStatus(Reminder.STATUS_ACTIVATED);
        TabsTest.store(ringing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivatedActivity.class)
                .putExtra("com.cytatro.EXTRA_MUTE", mute);
        return Robolectric.buildActivity(MainActivatedActivity.class, intent).setup().get();
    }

    @Test
    public void theActivatedListShowsTheRingingReminder() throws InterruptedException {
        MainActivatedActivity screen = open(false);
        List<String> texts = TabsTest.rows(screen);
        assertTrue("the ringing reminder is not listed: " + texts, texts.contains("Call the vet"));
        // Per the assert message, a screen with nothing ringing would close; staying open shows
        // the stored reminder was found.
        assertFalse("the screen closed as if nothing rang", screen.isFinishing());
    }

    /** The screen reused for another ringing reminder still shows one list. */
    @Test
    public void aNewIntentKeepsOneList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivatedActivity.class);
        ActivityController<MainActivatedActivity> screen = Robolectric.buildActivity(MainActivatedActivity.class, intent).setup();
        // The same intent delivered again to the live screen would make the count 2 if each intent
        // added a list fragment.
        screen.newIntent(intent);
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.cytatro.ux.base.BZActivatedListFragment).count());
    }

    @Test
    public void playingShowsTheMuteSliderUnlessOpenedMuted() throws InterruptedException {
        // Each round opens a fresh screen and stores one more ringing reminder, so the rounds do
        // not share a screen.
        for (boolean mute : new boolean[] {false, true}) {
            MainActivatedActivity screen = open(mute);
            // The slider is hidden before any sound plays, whatever the mute flag.
            assertEquals(View.GONE, screen.findViewById(R.id.frame1).getVisibility());
            // The screen's own broadcast reaches its registered receiver once the main looper is
            // idled.
            screen.sendBroadcast(new Intent("com.cytatro.action.STATUS_PLAYING"));
            ShadowLooper.idleMainLooper();
            assertEquals(mute ? View.GONE : View.VISIBLE, screen.findViewById(R.id.frame1).getVisibility());
        }
    }
}
