package com.cytatro.core.data.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.dao.ReminderStore;
import app.database.DatabaseFactory;
import app.datetime.Converters;

/**
 * Room database whose only data access object is a ReminderStore.
 */
public abstract class ReminderDatabase extends RoomDatabase {

    public abstract ReminderStore reminderDao();

    /**
     * One converter instance, shared by all users of the class and created at class load.
     */
    public static final Converters typeConverters = new Converters(6);

    private static volatile ReminderDatabase instance;

    /**
     * The one database of the process, built on first use. Code that gets the database injected
     * gets the same kind of instance from DatabaseFactory.
     */
    public static ReminderDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ReminderDatabase.class) {
                if (instance == null) {
                    instance = DatabaseFactory.create(context, false);
                }
            }
        }
        return instance;
    }

    /** Same as {@link #getInstance}. */
    public static ReminderDatabase getDatabase(Context context) {
        return getInstance(context);
    }

}
