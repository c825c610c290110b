package com.cytatro.ux.gift;

import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.cytatro.provider.GiftContract;
import com.cytatro.provider.GiftProvider;
import com.cytatro.ux.TabsTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The old-version gift screens show what the app's gift provider holds. */
@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {

    /** The texts shown under the view, once the loaders have delivered (up to ~5 s). */
    private static List<String> texts(android.app.Activity activity, String wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && !texts.contains(wanted); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            texts.clear();
            TabsTest.collect(root, texts);
        }
        return texts;
    }

    /** A row as the gift sync stores it: synced from the server, not made on the device. */
    private static ContentValues synced() {
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        values.put("local", 0);
        return values;
    }

    @Test
    public void aGiftInsertedThroughTheProviderShowsInAllGifts() throws InterruptedException {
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
        tag.put("zone_id", 1);
        tag.put("priority", 1);
        resolver.insert(GiftContract.Tag_.URI_CONTENT, tag);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllGiftsActivity.class)
                .putExtra("presentee_name", "Ann").putExtra("presentee_age", 30);
        AllGiftsActivity activity = Robolectric.buildActivity(AllGiftsActivity.class, intent).setup().get();

        List<String> shown = texts(activity, "Teddy bear");
        assertTrue(shown.toString(), shown.contains("Teddy bear"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.equalsIgnoreCase("For men")));
    }
}
