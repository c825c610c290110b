/*
 * Tests the reminder form that a long press on the main screen's add button opens. longPressAdd
 * builds a fresh MainActivity, long-presses the add item's parent view, and checks that the
 * started intent targets BZDetailsActivity and carries "extra_reminder". Each test then builds its
 * own form from that intent. One test checks that pausing with an empty text finishes the form
 * while a typed text keeps it open. The other types a text, taps the save image, waits for the
 * form to close and reads the saved row back through TabsTest.stored.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewReminderFormTest {

    private static Intent longPressAdd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_add).getParent()).performLongClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(BZDetailsActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.hasExtra("extra_reminder"));
        return form;
    }

    @Test
    public void theAddButtonOpensTheFormThatAnEmptyTextCloses() {
        ActivityController<BZDetailsActivity> empty =
                Robolectric.buildActivity(BZDetailsActivity.class, longPressAdd()).setup();
        assertFalse(empty.get().isFinishing());
        // Pausing stands for leaving the screen; the form decides at this point whether to close.
        empty.pause();
        assertTrue("leaving with no text closes the form", empty.get().isFinishing());

        ActivityController<BZDetailsActivity> typed =
                Robolectric.buildActivity(BZDetailsActivity.class, longPressAdd()).setup();
        typed.get().bindings.editText.setText("Call mum");
        typed.pause();
        assertFalse("a typed text keeps the form", typed.get().isFinishing());
    }

    @Test
    public void theFormSavesATypedReminder() throws InterruptedException {
        ActivityController<BZDetailsActivity> form =
                Robolectric.buildActivity(BZDetailsActivity.class, longPressAdd()).setup();
        form.get().bindings.editText.setText("Water the plants");
        // Saving finishes asynchronously, so the loop below idles the main looper and sleeps up to
        // 30 times at 100 ms each, about 3 s in all, and stops as soon as the form is finishing.
        form.get().bindings.firstImage.performClick();
        for (int i = 0; i < 30 && !form.get().isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // get(0) relies on the typed reminder being the only stored row in this fresh test
        // database.
        assertEquals("Water the plants", TabsTest.stored().get(0).getDescription());
        assertTrue(form.get().isFinishing());
    }
}
