/*
 * Holds one delivery zone row, with each annotated field naming its column through
 * GiftContract.Zone_. The row covers position and radius, delivery terms and price, shift times,
 * weekend, pickup, lastSync and lastSince. The nested Delivery enum pairs each delivery day with
 * string resource ids for its own label and for the following day's label.
 */
package com.cytatro.io.model;

import com.cytatro.R;
import com.cytatro.provider.GiftContract;

public class Zone {
    @CursorField(fieldName = GiftContract.Zone_.ZONE_ID)
    public Long zoneId;

    @CursorField(fieldName = GiftContract.Zone_.NAME)
    public String name;

    /**
     * The zone table declares latitude, longitude and radius as TEXT columns, although these
     * fields are Double.
     */
    @CursorField(fieldName = GiftContract.Zone_.LATITUDE)
    public Double latitude;
    @CursorField(fieldName = GiftContract.Zone_.LONGITUDE)
    public Double longitude;
    @CursorField(fieldName = GiftContract.Zone_.RADIUS)
    public Double radius;

    @CursorField(fieldName = GiftContract.Zone_.DELIVERY)
    public String delivery;
    @CursorField(fieldName = GiftContract.Zone_.DELIVERY_PRICE)
    public Double deliveryPrice;
    @CursorField(fieldName = GiftContract.Zone_.DELIVERY_CURRENCY)
    public String deliveryCurrency;
    @CursorField(fieldName = GiftContract.Zone_.DELIVERY_FREE_FROM_PRICE)
    public Double deliveryFreeFromPrice;

    @CursorField(fieldName = GiftContract.Zone_.TOMORROW_SHIFT_TIME)
    public Integer tomorrowShiftTime;

    @CursorField(fieldName = GiftContract.Zone_.AFTER_TOMORROW_SHIFT_TIME)
    public Integer afterTomorrowShiftTime;

    @CursorField(fieldName = GiftContract.Zone_.WEEKEND)
    public String weekend;

    /**
     * The zone table stores this in an INTEGER column, while the field is a Boolean.
     */
    @CursorField(fieldName = GiftContract.Zone_.HAS_PICKUP)
    public Boolean hasPickup;

    @CursorField(fieldName = GiftContract.Zone_.ID)
    public Long id;

    @CursorField(fieldName = GiftContract.Zone_.LAST_SYNC)
    public Long lastSync;

    @CursorField(fieldName = GiftContract.Zone_.LAST_SINCE)
    public String lastSince;

    /**
     * Each constant holds two string resource ids: title for its own day and titleNext for the day
     * after. AFTER_TOMORROW uses after_tomorrow for both.
     */
    public enum Delivery {
        TODAY(R.string.today, R.string.tomorrow),
        TOMORROW(R.string.tomorrow, R.string.after_tomorrow),
        AFTER_TOMORROW(R.string.after_tomorrow, R.string.after_tomorrow);

        private final int title;
        private final int titleNext;

        Delivery(int title, int titleNext) {
            this.title = title;
            this.titleNext = titleNext;
        }

        public int getTitle() {
            return title;
        }

        public int getTitleNext() {
            return titleNext;
        }
    }
}
