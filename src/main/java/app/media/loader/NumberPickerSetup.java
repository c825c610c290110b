/*
 * Glide data fetcher that resolves a content Uri to a File with one ContentResolver query on the
 * calling thread. loadData ends in either the failure or the ready callback. cleanup and cancel do
 * nothing, so a query that has started always runs to the end.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fetches the file behind a media store Uri: looks up its DATA column and gives that path as a
 * File. A Uri with no such row, or an empty path, fails the load.
 */
public final class NumberPickerSetup implements DataFetcher<File> {
    /**
     * The query reads nothing but this one column.
     */
    private static final String[] PROJECTION = new String[] {MediaStore.MediaColumns.DATA};

    public final Context context;
    public final Uri uri;

    public NumberPickerSetup(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super File> callback) {
        String path = null;
        // The query blocks the caller. A null cursor leaves path null, and the load then fails
        // below.
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read, and an empty cursor leaves path null. The finally
                // closes the cursor even when getColumnIndexOrThrow throws for a missing column.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        // isEmpty covers both null and an empty string, so a row whose DATA is empty fails like a
        // missing row.
        if (TextUtils.isEmpty(path)) {
            callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
        } else {
            callback.onDataReady(new File(path));
        }
    }

    /**
     * There is nothing to release here, because loadData closes its cursor before returning.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<File> getDataClass() {
        return File.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
