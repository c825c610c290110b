package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void theActivatedListShowsTheRingingReminder() throws InterruptedException {
        MainActivatedActivity screen = open(false);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains("Call the vet"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            RecyclerView list = screen.findViewById(R.id.fragment_content).findViewById(android.R.id.list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            collect(list, texts);
        }
        assertTrue("the ringing reminder is not listed: " + texts, texts.contains("Call the vet"));
        assertFalse("the screen closed as if nothing rang", screen.isFinishing());
    }

    @Test
    public void playingShowsTheMuteSliderUnlessOpenedMuted() throws InterruptedException {
        for (boolean mute : new boolean[] {false, true}) {
            MainActivatedActivity screen = open(mute);
            assertEquals(View.GONE, screen.findViewById(R.id.frame1).getVisibility());
            screen.sendBroadcast(new Intent("com.cytatro.action.STATUS_PLAYING"));
            ShadowLooper.idleMainLooper();
            assertEquals(mute ? View.GONE : View.VISIBLE, screen.findViewById(R.id.frame1).getVisibility());
        }
    }
}
