package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cytatro.core.data.db.ReminderDatabase;

/**
 * Builds the Room reminder database over the file that the app's SQLite helper used up to
 * version 29 ("com.cytatro.db"); version 30 keeps that table as it is.
 */
public final class DatabaseFactory {

    public static final String DATABASE_NAME = "com.cytatro.db";

    /** The table is unchanged from 29 to 30: Room takes the file over as it is. */
    public static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
        }
    };

    private DatabaseFactory() {
    }

    /**
     * @param inMemory true for a database that lives only in memory (nothing is written to disk)
     */
    public static ReminderDatabase create(Context context, boolean inMemory) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RoomDatabase.Builder<ReminderDatabase> builder = inMemory
                ? Room.inMemoryDatabaseBuilder(appContext, ReminderDatabase.class)
                : Room.databaseBuilder(appContext, ReminderDatabase.class, DATABASE_NAME);
        return builder.addMigrations(MIGRATION_29_30).build();
    }
}
