// Stands in for Room's CursorUtil under the name cursors.CursorColumns: the index of a named
// column of a cursor, failing when the column is missing (hands on to the real Room helper).
package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class CursorColumns {
    private CursorColumns() {
    }

    public static int requireIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
