/*
 * Content observer that, on every change it is told of, posts a new Event carrying Unit to
 * prefChangeMutable on the fragment's view model; deliverSelfNotifications returns false.
 */
package com.cytatro.ux.settings;

import android.database.ContentObserver;
import android.os.Handler;

import app.settings2.Event;

public final class SettingsObserver extends ContentObserver {
    public final SettingsActivity.PreferencesFragment activity;

    public SettingsObserver(SettingsActivity.PreferencesFragment activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.activity.getViewModel().prefChangeMutable.setValue(new Event(kotlin.Unit.INSTANCE));
    }
}
