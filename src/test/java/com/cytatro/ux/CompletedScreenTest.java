package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.core.data.db.Reminder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The completed screen lists completed reminders, and one tapped and saved in its form is active again. */
@RunWith(RobolectricTestRunner.class)
public class CompletedScreenTest {

    /** The row views of the completed list that have laid out, once its load has arrived. */
    private static List<View> rows(CompletedActivity screen) throws InterruptedException {
        RecyclerView list = screen.binding.recyclerView;
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void aCompletedReminderIsListedAndRestoredThroughItsForm() throws InterruptedException {
        Reminder done = a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null);
        done.setStatus(Reminder.STATUS_COMPLETED);
        TabsTest.store(done);
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompletedActivity.Companion.J(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        CompletedActivity screen = Robolectric.buildActivity(CompletedActivity.class, open).setup().get();

        View paid = null;
        List<String> shown = new ArrayList<>();
        for (View row : rows(screen)) {
            if (texts(row, new ArrayList<>()).contains("Pay rent")) paid = row;
            texts(row, shown);
        }
        assertTrue(shown.toString(), paid != null);
        assertFalse("an active reminder is not listed: " + shown, shown.contains("Buy milk"));

        paid.performClick();
        ShadowLooper.idleMainLooper();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(BZDetailsActivity.class.getName(), form.getComponent().getClassName());
        ActivityController<BZDetailsActivity> details = Robolectric.buildActivity(BZDetailsActivity.class, form).setup();
        details.get().bindings.firstImage.performClick();
        for (int i = 0; i < 30 && !details.get().isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        List<Reminder> stored = TabsTest.stored();
        assertEquals(2, stored.size());
        for (Reminder reminder : stored) {
            assertFalse(reminder.getDescription() + " is active", Reminder.STATUS_COMPLETED.equals(reminder.getStatus()));
        }
    }
}
