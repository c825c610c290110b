/*
 * Turns one zone's tags JSON response into a provider batch that mirrors the server's tags, their
 * gifts and the gifts' photos, and then stamps the zone's sync time. For each tag, parse adds the
 * tag operation followed by the gift operations, so a deleted tag removes its tag row, gift row
 * and photos, and a live tag inserts all three. Once all tags are queued, one update records the
 * current time and the server's since marker on the zone passed to the constructor. The batch is
 * returned, not applied.
 */
package com.cytatro.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.cytatro.io.HandlerException;
import com.cytatro.io.JsonHandler;
import com.cytatro.io.model.Photo;
import com.cytatro.io.model.Tag;
import com.cytatro.io.model.resp.GiftResponse;
import com.cytatro.provider.GiftContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetZoneTagsHandler extends JsonHandler {

    private static final String TAG = GetZoneTagsHandler.class.getSimpleName();

    /**
     * Zone id matched against zone_id when the zone row is updated.
     */
    private Long zone;

    public GetZoneTagsHandler(Long zone) {
        super("com.cytatro.gift");
        this.zone = zone;
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json, ContentResolver resolver) throws HandlerException {

        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        GiftResponse response = gson.fromJson(json, GiftResponse.class);

        // Without a tags list the zone update is skipped too, so last_sync and last_since stay as
        // they were.
        if (response.tags != null) {
            for (Tag tag : response.tags) {

                batch.add(constructInsertOrDeleteTag(tag));

                batch.addAll(constructInsertOrDeleteGift(tag));
            }

            // Added last, after every tag and gift operation.
            batch.add(constructUpdateZoneOperation(response.since));
        }

        return batch;
    }

    private ContentProviderOperation constructInsertOrDeleteTag(Tag tag) {
        ContentProviderOperation operation;
        // Deletes match on tag_id only, and the other tag fields are not written.
        if (tag.deleted) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(GiftContract.Tag_.URI_CONTENT);

            // Appending an empty string turns the numeric id into the single String selection
            // argument.
            builder.withSelection("tag_id=?", new String[]{tag.tagId + ""});

            operation = builder.build();
        } else {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(GiftContract.Tag_.URI_CONTENT);

            builder.withValue("tag_id", tag.tagId);
            builder.withValue("holiday_id", tag.holidayId);
            builder.withValue("zone_id", tag.zone.zoneId);
            builder.withValue("gift_id", tag.gift.giftId);
            builder.withValue("priority", tag.priority);
            builder.withValue("date_created", tag.dateCreated);
            builder.withValue("date_updated", tag.dateUpdated);
            builder.withValue("deleted", tag.deleted);
            builder.withValue("synced", GiftContract.Tag_.TRUE_VALUE);
            builder.withValue("local", GiftContract.Tag_.FALSE_VALUE);

            operation = builder.build();
        }
        return operation;
    }

    private List<ContentProviderOperation> constructInsertOrDeleteGift(Tag tag) {
        List<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        // Even for a deleted tag, tag.gift must be present, since its giftId selects both the gift
        // row and its photos.
        if (tag.deleted) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(GiftContract.Gift_.URI_CONTENT);
            builder.withSelection("gift_id=?", new String[]{tag.gift.giftId + ""});
            batch.add(builder.build());

            ContentProviderOperation.Builder photoDeleteBuilder = ContentProviderOperation.newDelete(GiftContract.Photo_.URI_CONTENT);
            photoDeleteBuilder.withSelection("gift_id=?", new String[]{tag.gift.giftId + ""});
            batch.add(photoDeleteBuilder.build());
        } else {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(GiftContract.Gift_.URI_CONTENT);

            builder.withValue("gift_id", tag.gift.giftId);
            builder.withValue("title", tag.gift.title);
            builder.withValue("subtitle", tag.gift.subtitle);
            builder.withValue("description", tag.gift.description);
            builder.withValue("price", tag.gift.price);
            builder.withValue("price_old", tag.gift.priceOld);
            builder.withValue("is_price_min", tag.gift.isPriceMin);
            builder.withValue("currency", tag.gift.currency);
            builder.withValue("url", tag.gift.url);
            builder.withValue("checkout_url", tag.gift.checkoutUrl);
            builder.withValue("order_url", tag.gift.orderUrl);
            builder.withValue("video", tag.gift.video);
            builder.withValue("gender", tag.gift.gender);
            builder.withValue("age_from", tag.gift.ageFrom);
            builder.withValue("age_to", tag.gift.ageTo);
            // Sorting uses Photo's natural ordering and reorders tag.gift.photos in place, so
            // main_photo is the first photo after sorting and the photo inserts below follow that
            // same order. The list must hold at least one photo, since get(0) is read.
            Collections.sort(tag.gift.photos);
            builder.withValue("main_photo", tag.gift.photos.get(0).url);
            builder.withValue("local", GiftContract.Gift_.FALSE_VALUE);
            builder.withValue("synced", GiftContract.Gift_.TRUE_VALUE);

            batch.add(builder.build());

            // Old photo rows for this gift are cleared before the new ones are inserted, so photos
            // dropped on the server disappear and a re-sync does not add duplicates.
            ContentProviderOperation.Builder clearPhotosBuilder = ContentProviderOperation.newDelete(GiftContract.Photo_.URI_CONTENT);
            clearPhotosBuilder.withSelection("gift_id=?", new String[]{tag.gift.giftId + ""});
            batch.add(clearPhotosBuilder.build());

            for (Photo photo : tag.gift.photos) {
                ContentProviderOperation.Builder addPhotoBuilder = ContentProviderOperation.newInsert(GiftContract.Photo_.URI_CONTENT);

                addPhotoBuilder.withValue("photo_id", photo.photoId);
                addPhotoBuilder.withValue("gift_id", tag.gift.giftId);
                addPhotoBuilder.withValue("url", photo.url);
                addPhotoBuilder.withValue("priority", photo.priority);
                addPhotoBuilder.withValue("local", GiftContract.Photo_.FALSE_VALUE);
                addPhotoBuilder.withValue("synced", GiftContract.Photo_.TRUE_VALUE);

                batch.add(addPhotoBuilder.build());
            }
        }

        return batch;
    }

    /**
     * last_sync is set to the device clock in milliseconds at parse time, not when the batch is
     * applied; a null since leaves the stored last_since unchanged.
     */
    private ContentProviderOperation constructUpdateZoneOperation(String since) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(GiftContract.Zone_.URI_CONTENT);
        builder.withSelection("zone_id=?", new String[]{zone + ""});
        builder.withValue("last_sync", System.currentTimeMillis());
        if (since != null)
            builder.withValue("last_since", since);
        return builder.build();
    }

}
