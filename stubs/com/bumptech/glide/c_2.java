// Stands in for a class of small helpers that the shrinker gathered under the name
// com.bumptech.glide.c_2: f = Preconditions.checkNotNull (Glide), j = the end of a traced section
// (nothing is traced here, so it only has to be callable), z = Room's DBUtil.query without
// copying the cursor, D = the MD5 digest of a text as lower-case hex (the hash the app puts on
// its backups).
package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.bumptech.glide.util.Preconditions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class c_2 {
    private c_2() {
    }

    public static <T> T f(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static void j() {
    }

    public static Cursor z(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }

    public static String D(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The consent tool's close callback (the ad consent SDK is not rebuilt): runs the listener,
     * when one is given, once the consent screen has closed.
     */
    public static void I(android.content.Context context, Runnable onClosed) {
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
