/*
 * Holds one gift as read from the gift table, with each annotated field naming its column through
 * GiftContract.Gift_. The photos and zone fields carry no annotation. Equality and hashing depend
 * only on giftId.
 */
package com.cytatro.io.model;

import com.cytatro.provider.GiftContract;

import java.util.List;

public class Gift {
    @CursorField(fieldName = GiftContract.Gift_.GIFT_ID)
    public Long giftId;
    @CursorField(fieldName = GiftContract.Gift_.TITLE)
    public String title;
    @CursorField(fieldName = GiftContract.Gift_.URL)
    public String url;
    @CursorField(fieldName = GiftContract.Gift_.PRICE_OLD)
    public Double priceOld;
    @CursorField(fieldName = GiftContract.Gift_.PRICE)
    public Double price;
    @CursorField(fieldName = GiftContract.Gift_.CURRENCY)
    public String currency;
    @CursorField(fieldName = GiftContract.Gift_.IS_PRICE_MIN)
    public Boolean isPriceMin;
    @CursorField(fieldName = GiftContract.Gift_.GENDER)
    public String gender;
    @CursorField(fieldName = GiftContract.Gift_.AGE_TO)
    public Integer ageTo;
    @CursorField(fieldName = GiftContract.Gift_.AGE_FROM)
    public Integer ageFrom;
    @CursorField(fieldName = GiftContract.Gift_.DESCRIPTION)
    public String description;
    @CursorField(fieldName = GiftContract.Gift_.SUBTITLE)
    public String subtitle;
    @CursorField(fieldName = GiftContract.Gift_.MAIN_PHOTO)
    public String mainPhoto;
    /**
     * video is read from the extra_data1 column, not from the separate video column that the gift
     * table also creates.
     */
    @CursorField(fieldName = GiftContract.Gift_.EXTRA_DATA1)
    public String video;
    @CursorField(fieldName = GiftContract.Gift_.CHECKOUT_URL)
    public String checkoutUrl;
    @CursorField(fieldName = GiftContract.Gift_.ORDER_URL)
    public String orderUrl;

    @CursorField(fieldName = GiftContract.Gift_.ID)
    public Long id;

    /**
     * Casts without a type check and compares giftId only, so o must be a Gift and giftId must be
     * non-null, or this throws.
     */
    @Override
    public boolean equals(Object o) {
        return giftId.equals(((Gift) o).giftId);
    }

    /**
     * Keeps the low 32 bits of giftId, so 4294967297 hashes to 1. Equal giftIds always give equal
     * hashes, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (long) giftId;
    }

    public List<Photo> photos;
    public Zone zone;
}
