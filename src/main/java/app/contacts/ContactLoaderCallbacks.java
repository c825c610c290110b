package app.contacts;

import android.database.Cursor;

import androidx.loader.app.LoaderManager;

/**
 * A screen that the contact loader reports to (the birthday details screen): ContactLoaderObserver
 * hands it the cursors it loads.
 */
public interface ContactLoaderCallbacks extends LoaderManager.LoaderCallbacks<Cursor> {
}
