package app.cursor;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Loads one contacts query (uri, projection, selection, selection arguments) off the main thread,
 * in the provider's default order.
 */
public final class ContactCursorLoader extends CursorLoader {

    public ContactCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        super(context, uri, projection, selection, selectionArgs, null);
    }
}
