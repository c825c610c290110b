package com.cytatro.io.model;

import com.cytatro.provider.GiftContract;

/**
 * A gift offered in a zone, as the gift server sends it; annotated fields name tag table columns.
 */
public class Tag {
    @CursorField(fieldName = GiftContract.Tag_.TAG_ID)
    public Long tagId;
    @CursorField(fieldName = GiftContract.Tag_.HOLIDAY_ID)
    public Long holidayId;
    @CursorField(fieldName = GiftContract.Tag_.PRIORITY)
    public Integer priority;
    @CursorField(fieldName = GiftContract.Tag_.DATE_CREATED)
    public String dateCreated;
    @CursorField(fieldName = GiftContract.Tag_.DATE_UPDATED)
    public String dateUpdated;
    @CursorField(fieldName = GiftContract.Tag_.DELETED)
    public boolean deleted;

    public Zone zone;
    public Gift gift;
}
