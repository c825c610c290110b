/*
 * Serves the gift database to content resolvers. Each request URI is matched to an integer code,
 * and the code picks a table or join plus an optional _id filter. query resolves through
 * buildExpandedSelection, the only path that accepts the gift-with-photos and tag-full join
 * routes. delete and update use buildSimpleSelection, and insert accepts only the four collection
 * URIs. The caller's selection goes to SelectionBuilder.where after the route's own filter. Every
 * insert, update and delete notifies observers of the request URI, and applyBatch runs a list of
 * operations inside one transaction.
 */
package com.cytatro.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cytatro.utils.SelectionBuilder;

import java.util.ArrayList;

public class GiftProvider extends ContentProvider {

    /**
     * Set in onCreate. Every other method opens the database through it.
     */
    private GiftDatabase giftDatabase;

    /**
     * Route codes. The hundreds digit groups them by table, and they only need to differ from each
     * other and from NO_MATCH.
     */
    private static final int ZONE = 101;
    private static final int ZONE_ID = 102;

    private static final int GIFT = 201;
    private static final int GIFT_ID = 202;
    private static final int GIFT_ID_PHOTOS = 203;

    private static final int TAG = 301;
    private static final int TAG_ID = 302;

    private static final int PHOTO = 401;
    private static final int PHOTO_ID = 402;

    private static final int TAG_FULL = 501;

    /**
     * Built once when the class loads and shared by every instance and call.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = GiftContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, GiftContract.PATH_ZONE, ZONE);
        // The # wildcard matches only a numeric segment, so zone/abc returns NO_MATCH and ends in
        // UnsupportedOperationException.
        matcher.addURI(authority, GiftContract.PATH_ZONE + "/#", ZONE_ID);

        matcher.addURI(authority, GiftContract.PATH_GIFT, GIFT);
        matcher.addURI(authority, GiftContract.PATH_GIFT + "/#", GIFT_ID);
        // Matches gift/{id}/photo. Only query handles this route; insert, delete and update throw
        // for it.
        matcher.addURI(authority, GiftContract.PATH_GIFT + "/#/" + GiftContract.PATH_PHOTO, GIFT_ID_PHOTOS);

        matcher.addURI(authority, GiftContract.PATH_TAG, TAG);
        matcher.addURI(authority, GiftContract.PATH_TAG + "/#", TAG_ID);

        matcher.addURI(authority, GiftContract.PATH_PHOTO, PHOTO);
        matcher.addURI(authority, GiftContract.PATH_PHOTO + "/#", PHOTO_ID);

        // special uri to get tags joined with their gifts and zones
        matcher.addURI(authority, GiftContract.PATH_TAG + "-" + GiftContract.PATH_FULL, TAG_FULL);

        return matcher;
    }

    /**
     * Returns true without opening the database. The file is opened on the first
     * getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        final Context context = getContext();
        giftDatabase = new GiftDatabase(context);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads also go through getWritableDatabase, which creates or upgrades the file on the
        // first call.
        final SQLiteDatabase db = giftDatabase.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        // An unmatched URI reaches the default branch and throws UnsupportedOperationException.
        SelectionBuilder builder = buildExpandedSelection(uri, match);
        return builder.where(selection, selectionArgs).query(db, projection, sortOrder);
    }

    /**
     * The switch has only a default branch, so this throws UnsupportedOperationException for every
     * URI, matched or not.
     */
    @Override
    public String getType(Uri uri) {
        final int match = uriMatcher.match(uri);

        switch (match) {
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only collection URIs are accepted here. Item and join URIs fall to the default branch
        // and throw.
        final int match = uriMatcher.match(uri);
        final SQLiteDatabase db = giftDatabase.getWritableDatabase();
        long id;

        switch (match) {
            case ZONE: {
                // db.insert returns -1 instead of throwing on a constraint failure such as a
                // missing synced or local value. That result is checked below.
                id = db.insert(GiftDatabase.Tables.ZONE, null, values);
                break;
            }
            case GIFT: {
                id = db.insert(GiftDatabase.Tables.GIFT, null, values);
                break;
            }
            case TAG: {
                id = db.insert(GiftDatabase.Tables.TAG, null, values);
                break;
            }
            case PHOTO: {
                id = db.insert(GiftDatabase.Tables.PHOTO, null, values);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        if (id == -1) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        // Notifies only after a row was written, and false asks for no sync. A zone insert that
        // returns id 12 gives zone/12, which ZONE_ID then resolves through _id.
        getContext().getContentResolver().notifyChange(uri, null, false);

        // Returns a uri for the new row, carrying its local _id.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = giftDatabase.getWritableDatabase();
        // Join routes are absent from buildSimpleSelection, so deleting through gift/{id}/photo or
        // tag-full throws.
        SelectionBuilder builder = buildSimpleSelection(uri);
        int retVal = builder.where(selection, selectionArgs).delete(db);
        // Observers of uri are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return retVal;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = giftDatabase.getWritableDatabase();
        SelectionBuilder builder = buildSimpleSelection(uri);
        // As with delete, observers are notified even when no row matched.
        int retVal = builder.where(selection, selectionArgs).update(db, values);
        getContext().getContentResolver().notifyChange(uri, null, false);
        return retVal;
    }

    /**
     * Matches the URI itself and returns the table, plus a filter on the local _id for item URIs.
     * delete and update use it, and it has no join routes.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = uriMatcher.match(uri);

        switch (match) {
            case ZONE: {
                return builder.table(GiftDatabase.Tables.ZONE);
            }
            case ZONE_ID: {
                // For zone/7, zoneId is 7 and the filter becomes _id=? with argument 7, not a
                // match on zone_id.
                final String zoneId = GiftContract.Zone_.getZoneId(uri);
                return builder.table(GiftDatabase.Tables.ZONE)
                        .where(GiftContract.Zone_.ID + "=?", zoneId);
            }
            case GIFT: {
                return builder.table(GiftDatabase.Tables.GIFT);
            }
            case GIFT_ID: {
                final String giftId = GiftContract.Gift_.getGiftId(uri);
                return builder.table(GiftDatabase.Tables.GIFT)
                        .where(GiftContract.Gift_.ID + "=?", giftId);
            }
            case TAG: {
                return builder.table(GiftDatabase.Tables.TAG);
            }
            case TAG_ID: {
                final String tagId = GiftContract.Tag_.getTagId(uri);
                return builder.table(GiftDatabase.Tables.TAG)
                        .where(GiftContract.Tag_.ID + "=?", tagId);
            }
            case PHOTO: {
                return builder.table(GiftDatabase.Tables.PHOTO);
            }
            case PHOTO_ID: {
                final String photoId = GiftContract.Photo_.getPhotoId(uri);
                return builder.table(GiftDatabase.Tables.PHOTO)
                        .where(GiftContract.Photo_.ID + "=?", photoId);
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Takes the code that query already matched. Beyond the simple routes, it maps GIFT_ID_PHOTOS
     * and TAG_FULL to join expressions.
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        final SelectionBuilder builder = new SelectionBuilder();

        switch (match) {
            case ZONE: {
                return builder.table(GiftDatabase.Tables.ZONE);
            }
            case ZONE_ID: {
                final String zoneId = GiftContract.Zone_.getZoneId(uri);
                return builder.table(GiftDatabase.Tables.ZONE)
                        .where(GiftContract.Zone_.ID + "=?", zoneId);
            }
            case GIFT: {
                return builder.table(GiftDatabase.Tables.GIFT);
            }
            case GIFT_ID: {
                final String giftId = GiftContract.Gift_.getGiftId(uri);
                return builder.table(GiftDatabase.Tables.GIFT)
                        .where(GiftContract.Gift_.ID + "=?", giftId);
            }
            case GIFT_ID_PHOTOS: {
                final String giftId = GiftContract.Gift_.getGiftId(uri);
                // Both joined tables have an _id column, so the filter is prefixed with gift. to
                // avoid an ambiguous-column error. The id is the gift's local _id.
                return builder.table(GiftDatabase.Tables.GIFT_JOIN_PHOTO)
                        .where(GiftDatabase.Tables.GIFT + "." + GiftContract.Gift_.ID + "=?", giftId);
            }
            case TAG: {
                return builder.table(GiftDatabase.Tables.TAG);
            }
            case TAG_ID: {
                final String tagId = GiftContract.Tag_.getTagId(uri);
                return builder.table(GiftDatabase.Tables.TAG)
                        .where(GiftContract.Tag_.ID + "=?", tagId);
            }
            case PHOTO: {
                return builder.table(GiftDatabase.Tables.PHOTO);
            }
            case PHOTO_ID: {
                final String photoId = GiftContract.Photo_.getPhotoId(uri);
                return builder.table(GiftDatabase.Tables.PHOTO)
                        .where(GiftContract.Photo_.ID + "=?", photoId);
            }
            // Adds no filter of its own, so a caller's selection on shared names such as gift_id,
            // zone_id or _id must carry a table prefix.
            case TAG_FULL: {
                return builder.table(GiftDatabase.Tables.TAG_JOIN_GIFT);
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Each operation calls this provider's insert, update or delete while one transaction is open.
     * results passes earlier outcomes to later operations so they can use back-references.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final SQLiteDatabase db = giftDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            // Reached only when every operation has returned. An exception from any of them skips
            // this, so endTransaction rolls all of them back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
