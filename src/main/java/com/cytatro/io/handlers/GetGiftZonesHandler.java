/*
 * Turns a gift zones JSON response into a batch of provider inserts, one per zone, and returns it
 * without applying it. Each zone is stored as synced and not local, with current_available reset
 * to false. Its last_sync and last_since are copied from the entry with the same zoneId in the
 * list given to the constructor, so a server refresh keeps each zone's tag sync progress.
 */
package com.cytatro.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.cytatro.io.HandlerException;
import com.cytatro.io.JsonHandler;
import com.cytatro.io.model.Zone;
import com.cytatro.io.model.resp.GiftResponse;
import com.cytatro.provider.GiftContract;

import java.util.ArrayList;
import java.util.List;

public class GetGiftZonesHandler extends JsonHandler {

    private static final String TAG = GetGiftZonesHandler.class.getSimpleName();

    /**
     * Zones already on the device; read only to carry over their sync markers.
     */
    private List<Zone> localSyncedZones;

    public GetGiftZonesHandler(List<Zone> localSyncedZones) {
        super("com.cytatro.gift");
        this.localSyncedZones = localSyncedZones;
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json, ContentResolver resolver) throws HandlerException {

        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        GiftResponse response = gson.fromJson(json, GiftResponse.class);

        // A response without zones yields an empty batch.
        if (response.zones != null)
            for (Zone zone : response.zones) {

                final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(GiftContract.Zone_.URI_CONTENT);

                builder.withValue("zone_id", zone.zoneId);
                builder.withValue("name", zone.name);
                builder.withValue("latitude", zone.latitude);
                builder.withValue("longitude", zone.longitude);
                builder.withValue("radius", zone.radius);
                builder.withValue("delivery", zone.delivery);
                builder.withValue("delivery_price", zone.deliveryPrice);
                builder.withValue("delivery_currency", zone.deliveryCurrency);
                builder.withValue("delivery_free_from_price", zone.deliveryFreeFromPrice);
                builder.withValue("tomorrow_shift_time", zone.tomorrowShiftTime);
                builder.withValue("after_tomorrow_shift_time", zone.afterTomorrowShiftTime);
                builder.withValue("weekend", zone.weekend);
                builder.withValue("has_pickup", zone.hasPickup);

                // Every zone arrives as not current; nothing in this handler sets it back to true.
                builder.withValue("current_available", GiftContract.Zone_.FALSE_VALUE);

                Zone localSyncedZone = getLocalSyncedZone(zone);
                // A zone with no local match gets no last_sync or last_since value, so those
                // columns are left out of its insert.
                if (localSyncedZone != null) {
                    builder.withValue("last_sync", localSyncedZone.lastSync);
                    builder.withValue("last_since", localSyncedZone.lastSince);
                }

                builder.withValue("local", GiftContract.Zone_.FALSE_VALUE);
                builder.withValue("synced", GiftContract.Zone_.TRUE_VALUE);

                batch.add(builder.build());
            }

        return batch;
    }

    /**
     * Linear scan by zoneId equality; returns the first match or null.
     */
    private Zone getLocalSyncedZone(Zone zone) {
        Zone result = null;

        for (Zone z : localSyncedZones)
            if (z.zoneId.equals(zone.zoneId)) {
                result = z;
                break;
            }

        return result;
    }

}
