/*
 * Fragment base that gives subclasses a Gson from ParserUtils and reads a string or int column of
 * a cursor's current row by column name.
 */
package com.cytatro.ux.base;

import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.cytatro.utils.ParserUtils;
import com.google.gson.Gson;

public class BaseFragment extends Fragment {

    protected static Gson gson() {
        return ParserUtils.newGson();
    }

    public static String getColumnString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static int getColumnInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
