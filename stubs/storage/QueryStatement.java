// Stands in for Room's pooled query statement (RoomSQLiteQuery.acquire) under the name
// storage.QueryStatement: obtain(argCount, sql) takes a statement from Room's pool; the caller
// hands it back with release().
package storage;

import androidx.room.RoomSQLiteQuery;

public final class QueryStatement {
    private QueryStatement() {
    }

    public static RoomSQLiteQuery obtain(int argumentCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argumentCount);
    }
}
