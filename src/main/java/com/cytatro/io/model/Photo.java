/*
 * Holds one photo row mapped through the GiftContract.Photo_ column names and tied to its gift by
 * giftId.
 */
package com.cytatro.io.model;

import com.cytatro.provider.GiftContract;

public class Photo implements Comparable<Photo> {

    @CursorField(fieldName = GiftContract.Photo_.GIFT_ID)
    public Long giftId;
    @CursorField(fieldName = GiftContract.Photo_.PHOTO_ID)
    public Long photoId;
    @CursorField(fieldName = GiftContract.Photo_.PRIORITY)
    public Integer priority;
    @CursorField(fieldName = GiftContract.Photo_.URL)
    public String url;

    @CursorField(fieldName = GiftContract.Photo_.ID)
    public Long id;

    /**
     * Orders photos by ascending priority, so priorities 3 and 1 sort as 1, 3. A null priority on
     * either side throws when unboxed.
     */
    @Override
    public int compareTo(Photo another) {
        return another.priority > priority ? -1 : another.priority < priority ? 1 : 0;
    }
}
