/*
 * Robolectric tests that seed the gift content provider with one zone, one gift and one tag stored
 * as synced rows, then open the gift screens and check what they render and which screen each tap
 * starts. Loaders deliver asynchronously, so `texts` and `until` idle the main looper and sleep up
 * to 50 times at 100 ms before the assertions read the views or intents. Several tests chain
 * screens: the intent captured from one activity's shadow is used to build the next activity, so
 * each step relies on the extras the previous screen put into it. `storeTeddyBear` must run before
 * an activity is built, because it is what registers the provider that the screens query.
 */
package com.cytatro.ux.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;

import com.cytatro.provider.GiftContract;
import com.cytatro.provider.GiftProvider;
import com.cytatro.ui.ads.GiftShield;
import com.cytatro.ux.TabsTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The old-version gift screens show what the app's gift provider holds. */
@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {

    /** The texts shown under the view, once the loaders have delivered (up to ~5 s). */
    private static List<String> texts(android.app.Activity activity, String wanted) throws InterruptedException {
        // Rebuilt on every pass; the loop ends once the wanted text appears or after 50 passes,
        // and the last collection is returned either way so the caller's assertion reports what
        // was shown.
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && !texts.contains(wanted); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            // A fixed exact 1080x1920 measure and layout makes list views bind their rows into
            // child views, without which row texts would not be collected.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Cleared each pass so texts from earlier layouts do not pile up as duplicates.
            texts.clear();
            TabsTest.collect(root, texts);
        }
        return texts;
    }

    /** A row as the gift sync stores it: synced from the server, not made on the device. */
    private static ContentValues synced() {
        // A fresh object on each call, so each caller adds its own columns without affecting other
        // rows.
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        values.put("local", 0);
        return values;
    }

    /** Moscow zone with its tagged gift "Teddy bear" (gift_id 10), as the gift sync stores them. */
    private static ContentResolver storeTeddyBear() {
        // Registers the provider under its authority so the resolver's inserts here and the
        // screens' queries later reach the same provider.
        Robolectric.setupContentProvider(GiftProvider.class, GiftContract.CONTENT_AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues zone = synced();
        zone.put("zone_id", 1);
        zone.put("name", "Moscow");
        zone.put("delivery", "TODAY");
        zone.put("delivery_price", 0);
        zone.put("delivery_currency", "RUB");
        zone.put("tomorrow_shift_time", 14);
        zone.put("current_available", GiftContract.Zone_.TRUE_VALUE);
        resolver.insert(GiftContract.Zone_.URI_CONTENT, zone);
        ContentValues gift = synced();
        gift.put("gift_id", 10);
        gift.put("title", "Teddy bear");
        gift.put("price", 500);
        gift.put("currency", "RUB");
        gift.put("gender", "male");
        resolver.insert(GiftContract.Gift_.URI_CONTENT, gift);
        ContentValues tag = synced();
        tag.put("tag_id", 100);
        tag.put("gift_id", 10);
        // The tag row ties gift 10 to zone 1 by the ids inserted just above, so it is inserted
        // after both.
        tag.put("zone_id", 1);
        tag.put("priority", 1);
        resolver.insert(GiftContract.Tag_.URI_CONTENT, tag);
        return resolver;
    }

    @Test
    public void aGiftInsertedThroughTheProviderShowsInAllGifts() throws InterruptedException {
        // The returned resolver is not needed here; only the stored rows matter.
        storeTeddyBear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGiftsActivity.class)
                .putExtra("presentee_name", "Ann").putExtra("presentee_age", 30);
        AllGiftsActivity activity = Robolectric.buildActivity(AllGiftsActivity.class, intent).setup().get();

        List<String> shown = texts(activity, "Teddy bear");
        assertTrue(shown.toString(), shown.contains("Teddy bear"));
        // The gift was stored with gender "male"; the screen is expected to label it "For men",
        // compared without regard to case.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.equalsIgnoreCase("For men")));
    }

    /** The first non-null value, idling the main looper while the loaders work (up to ~5 s). */
    private static <T> T until(Callable<T> value) throws Exception {
        // The first call happens before any sleep, so a value already present returns at once;
        // after 50 failed polls the result is null.
        T found = value.call();
        for (int i = 0; i < 50 && found == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            found = value.call();
        }
        return found;
    }

    @Test
    public void tappingAGiftOpensItsDetailsAndTheDetailsPhotoOpensThePhotos() throws Exception {
        ContentValues photo = synced();
        photo.put("photo_id", 1000);
        photo.put("gift_id", 10);
        photo.put("url", "http://127.0.0.1:9/bear.jpg");
        photo.put("priority", 1);
        // The photo row points at gift 10 and is inserted after the gift through the resolver that
        // `storeTeddyBear` returns.
        storeTeddyBear().insert(GiftContract.Photo_.URI_CONTENT, photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGiftsActivity.class)
                .putExtra("presentee_name", "Ann").putExtra("presentee_age", 30);
        AllGiftsActivity gifts = Robolectric.buildActivity(AllGiftsActivity.class, intent).setup().get();
        // Called only to wait until the row is shown; the texts are not checked here.
        texts(gifts, "Teddy bear");
        View row = findText(gifts.getWindow().getDecorView(), "Teddy bear");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();

        // The shadow hands out each started intent once, so polling until non-null catches the
        // intent whenever the click handler starts it.
        Intent details = until(() -> Shadows.shadowOf(gifts).getNextStartedActivity());
        assertEquals(GiftDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Built from the captured intent, so the details screen gets whatever extras the list put
        // in for the tapped gift.
        GiftDetailsActivity detailsActivity = Robolectric.buildActivity(GiftDetailsActivity.class, details).setup().get();
        List<String> shown = texts(detailsActivity, "Teddy bear");
        assertTrue(shown.toString(), shown.contains("Teddy bear"));
        // Price 500 is matched as a prefix because the displayed text may carry more after the
        // number.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("500")));
        LinearLayout thumbnails = detailsActivity.findViewById(R.id.linearPhotos);
        // The callable yields null while there are no children, so `until` waits for thumbnails
        // and then expects exactly one, matching the single photo row.
        assertEquals(Integer.valueOf(1), until(() -> thumbnails.getChildCount() > 0 ? thumbnails.getChildCount() : null));
        detailsActivity.findViewById(R.id.image1).performClick();

        Intent photos = until(() -> Shadows.shadowOf(detailsActivity).getNextStartedActivity());
        assertEquals(GiftPhotosActivity.class.getName(), photos.getComponent().getClassName());
        GiftPhotosActivity photosActivity = Robolectric.buildActivity(GiftPhotosActivity.class, photos).setup().get();
        ViewPager pager = photosActivity.findViewById(R.id.pager1);
        // Null until the pager has an adapter; then its count must be 1, the one stored photo.
        assertEquals(Integer.valueOf(1), until(() -> pager.getAdapter() == null ? null : pager.getAdapter().getCount()));
    }

    @Test
    public void comingBackFromATappedGiftsDetailsDoesNotOpenThemAgain() throws Exception {
        storeTeddyBear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGiftsActivity.class)
                .putExtra("presentee_name", "Ann").putExtra("presentee_age", 30);
        // The controller is kept so the activity's lifecycle can be driven after the tap.
        ActivityController<AllGiftsActivity> controller = Robolectric.buildActivity(AllGiftsActivity.class, intent).setup();
        AllGiftsActivity gifts = controller.get();
        texts(gifts, "Teddy bear");
        View row = findText(gifts.getWindow().getDecorView(), "Teddy bear");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Reading the intent also removes it from the shadow's queue, so the later check sees only
        // intents started afterwards.
        assertEquals(GiftDetailsActivity.class.getName(),
                until(() -> Shadows.shadowOf(gifts).getNextStartedActivity()).getComponent().getClassName());

        // Runs the same lifecycle steps as leaving for the details screen and coming back.
        controller.pause().stop().restart().start().resume();
        // Passes only if no new intent appears during all 50 polls, so this test waits about 5 s.
        assertNull(until(() -> Shadows.shadowOf(gifts).getNextStartedActivity()));
    }

    @Test
    public void theGiftShieldOfAnUpcomingBirthdayOpensSpecialGiftsListingTheZonesGifts() throws Exception {
        storeTeddyBear();
        Bzzz bday = new Bzzz();
        bday.description = "Ann";
        bday.extraData3 = Bzzz.Gender.male.name();
        // A birthday with status BZZZING dated now, for a male presentee, so the shield has an
        // upcoming birthday to show.
        bday.status = BzzzContract.Bzzz_.Status.BZZZING;
        bday.dateBzzz = Calendar.getInstance();
        bday.dateBirth = new GregorianCalendar(1990, Calendar.MAY, 1);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GiftShield shield = new GiftShield(host);
        // The list and availability are set before `sync` so that it decides visibility from both.
        shield.setBzzzList(Collections.singletonList(bday));
        shield.setGiftsAvailable(true);
        shield.sync();
        assertEquals(View.VISIBLE, shield.getVisibility());
        shield.performClick();

        // Read right after the click without polling, so the test expects the shield to start the
        // screen synchronously.
        Intent special = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialGiftsActivity.class.getName(), special.getComponent().getClassName());
        SpecialGiftsActivity activity = Robolectric.buildActivity(SpecialGiftsActivity.class, special).setup().get();
        List<String> shown = texts(activity, "Teddy bear");
        assertTrue(shown.toString(), shown.contains("Teddy bear"));
    }

    /**
     * Depth-first search returning the first TextView whose text equals `text` by content, or null
     * when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
