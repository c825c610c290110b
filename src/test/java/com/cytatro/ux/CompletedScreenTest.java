/*
 * Robolectric tests of the completed-reminders screen. A shared helper puts one completed and one
 * active reminder in place, then opens CompletedActivity from the intent that a plain host
 * activity records as started. One test checks that a pause and resume leave exactly one
 * ItemTouchHelper on the list. The other taps the completed row, saves the BZDetailsActivity form
 * it opens, and then finds no stored reminder completed.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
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

    /** Stores a completed "Pay rent" and an active "Buy milk", and opens the completed screen as the app starts it. */
    static CompletedActivity openWithOneCompleted() throws InterruptedException {
        Reminder done = a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null);
        done.setStatus(Reminder.STATUS_COMPLETED);
        TabsTest.store(done);
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null));

        // A bare Activity serves as host, so the intent it records as started can be replayed into
        // a real CompletedActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompletedActivity.Companion.J(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        // setup() drives create, start and resume, so the returned screen already has its list
        // bound.
        return Robolectric.buildActivity(CompletedActivity.class, open).setup().get();
    }

    /** The screen paused and resumed again keeps one swipe handler on its list. */
    @Test
    public void aResumedScreenKeepsOneSwipeHandler() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompletedActivity.Companion.J(host);
        ActivityController<CompletedActivity> screen = Robolectric.buildActivity(CompletedActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // ItemTouchHelper registers itself as an item decoration, so counting decorations of that
        // type reveals a handler attached again on resume; after one pause and resume the count
        // must still be 1.
        screen.pause().resume();
        RecyclerView list = screen.get().binding.recyclerView;
        int handlers = 0;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) handlers++;
        }
        assertEquals(1, handlers);
    }

    @Test
    public void aCompletedReminderIsListedAndRestoredThroughItsForm() throws InterruptedException {
        CompletedActivity screen = openWithOneCompleted();

        View paid = null;
        List<String> shown = TabsTest.rows(screen);
        RecyclerView list = screen.binding.recyclerView;
        // Only attached children are scanned; a row matches when its collected texts contain "Pay
        // rent", and the last match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TabsTest.collect(list.getChildAt(i), new ArrayList<>()).contains("Pay rent")) paid = list.getChildAt(i);
        }
        assertTrue(shown.toString(), paid != null);
        // The screen filters by status, so the active "Buy milk" row must be absent.
        assertFalse("an active reminder is not listed: " + shown, shown.contains("Buy milk"));

        paid.performClick();
        // Idling lets the click handler's activity start run before the next started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(BZDetailsActivity.class.getName(), form.getComponent().getClassName());
        ActivityController<BZDetailsActivity> details = Robolectric.buildActivity(BZDetailsActivity.class, form).setup();
        details.get().bindings.firstImage.performClick();
        // Saving can finish the form after background work, so this polls up to 30 times, 100 ms
        // apart (about 3 s), and stops early once the form is finishing.
        for (int i = 0; i < 30 && !details.get().isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        List<Reminder> stored = TabsTest.stored();
        // Two stored reminders, none completed: the save made "Pay rent" active again, neither
        // deleting it (which would leave 1) nor adding a copy (which would make 3).
        assertEquals(2, stored.size());
        for (Reminder reminder : stored) {
            assertFalse(reminder.getDescription() + " is active", Reminder.STATUS_COMPLETED.equals(reminder.getStatus()));
        }
    }
}
