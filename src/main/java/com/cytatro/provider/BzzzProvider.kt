/*
 * Exposes one SQLite table, "bzzz", through Android's content provider API, addressing the whole
 * table or one row by id under the "com.cytatro" authority. Each call matches the uri against the
 * shared uriMatcher and builds a SelectionBuilder whose table and id filter come from that match.
 * It then adds the caller's selection and runs the statement on the database opened in onCreate.
 * Writes notify observers of the uri afterwards.
 */
package com.cytatro.provider

import com.cytatro.provider.BzzzContract.Bzzz_ as Bzzzs
import com.cytatro.provider.BzzzDatabase as DatabaseHelper
import com.cytatro.utils.SelectionBuilder

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

class BzzzProvider : ContentProvider() {
    /**
     * Set in onCreate; because it is lateinit, any access before that throws.
     */
    lateinit var bzzzDatabase: DatabaseHelper

    /**
     * Runs the batch in one transaction, so if any operation throws, endTransaction rolls back
     * every write made so far.
     */
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        val db = bzzzDatabase.writableDatabase
        db.beginTransaction()
        try {
            val size = operations.size
            val results: MutableList<ContentProviderResult> = ArrayList<ContentProviderResult>()
            for (i in 0 until size) {
                // Passing this routes each operation back through insert, update or delete here,
                // with no earlier results offered for back-references.
                results.add(operations.get(i).apply(this, null, -1))
            }
            // Reached only after every operation returns; without it endTransaction discards the
            // writes.
            db.setTransactionSuccessful()
            return results.toTypedArray()
        } finally {
            db.endTransaction()
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val db = bzzzDatabase.writableDatabase
        val builder = buildQuery(uri)
        // The caller's filter is combined with any id filter, so for "bzzz/5" row 5 is deleted
        // only if it also matches selection.
        builder.where(selection, *(selectionArgs ?: arrayOf()))
        builder.prepare()
        val rowsAffected = db.delete(builder.table, builder.selection(), builder.selectionArgs())
        context?.contentResolver?.notifyChange(uri, null, false)
        return rowsAffected
    }

    override fun getType(uri: Uri): String {
        val match = uriMatcher.match(uri)
        when (match) {
            // The table uri and the single-row uri report the same type string.
            BZZZS, BZZZ_ID -> return "bzzz"
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val match = uriMatcher.match(uri)
        val db = bzzzDatabase.writableDatabase
        when (match) {
            // Only the table uri accepts inserts; a row uri such as "bzzz/5" reaches the
            // exception.
            BZZZS -> db.insert("bzzz", null, values)
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
        context?.contentResolver?.notifyChange(uri, null, false)
        return uri
    }

    override fun onCreate(): Boolean {
        bzzzDatabase = DatabaseHelper(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val db = bzzzDatabase.writableDatabase
        val match = uriMatcher.match(uri)
        val builder = SelectionBuilder()
        when (match) {
            BZZZS -> builder.table = "bzzz"
            BZZZ_ID -> {
                builder.table = "bzzz"
                // For a row uri like "bzzz/7", filters on "_id=?" with the value getBzzzId reads
                // from the uri.
                builder.where("_id=?", Bzzzs.getBzzzId(uri))
            }
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
        builder.where(selection, *(selectionArgs ?: arrayOf()))
        builder.prepare()
        // Requested names found as keys in projectionMap are replaced in the caller's array; other
        // names pass through unchanged.
        if (projection != null) {
            for (i in projection.indices) {
                val p = builder.projectionMap[projection[i]]
                if (p != null) {
                    projection[i] = p
                }
            }
        }
        return db.query(
            builder.table, projection, builder.selection(), builder.selectionArgs(),
            null, null, sortOrder, null
        )
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val db = bzzzDatabase.writableDatabase
        val builder = buildQuery(uri)
        builder.where(selection, *(selectionArgs ?: arrayOf()))
        builder.prepare()
        // values is asserted non-null, so an update with null values throws NullPointerException.
        val rowsAffected = db.update(builder.table, values!!, builder.selection(), builder.selectionArgs())
        context?.contentResolver?.notifyChange(uri, null, false)
        return rowsAffected
    }

    // Selection builder for the table (and row, if any) addressed by the uri
    fun buildQuery(uri: Uri): SelectionBuilder {
        val builder = SelectionBuilder()
        when (uriMatcher.match(uri)) {
            BZZZS -> builder.table = "bzzz"
            BZZZ_ID -> {
                builder.table = "bzzz"
                builder.where("_id=?", Bzzzs.getBzzzId(uri))
            }
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
        return builder
    }

    companion object {
        /**
         * Codes returned by uriMatcher; a uri matching neither pattern yields NO_MATCH and hits
         * the else branches.
         */
        private val BZZZS = 101
        private val BZZZ_ID = 102

        // Use UriMatcher to easily identify which URI is being accessed
        val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            // add pattern that routes URIs to integer value constants
            addURI("com.cytatro", "bzzz", BZZZS)
            // "#" matches only a numeric segment, so "bzzz/abc" is not treated as a row uri.
            addURI("com.cytatro", "bzzz/#", BZZZ_ID)
        }
    }
}
