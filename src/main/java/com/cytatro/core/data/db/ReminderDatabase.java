package com.cytatro.core.data.db;

import androidx.room.RoomDatabase;

import app.dao.ReminderStore;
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

}
