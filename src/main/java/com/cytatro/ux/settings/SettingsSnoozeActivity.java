package com.cytatro.ux.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.DividerDecoration;
import app.pridator.PridaTorAdapter;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeFormatter;
import app.reminders.TimeWrapper;
import app.settings.SnoozeSettingsHandler;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import app.ui.GeneratedActivityBase;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.ReminderViewModel;
import app.ui.dialogs.TimePickerDialogFragment;

/**
 * Snooze settings: seven rows, the four snooze lengths, then the morning, lunch and evening times.
 * A tap opens a picker; the picked value is stored by {@link SnoozeSettingsHandler} and the rows
 * are shown again.
 */
public final class SettingsSnoozeActivity extends GeneratedActivityBase {

    public static final Companion Companion = new Companion();

    public TimeFormatter timeFormatter;

    public PridaTorAdapter adapter;

    public SettingsSnoozeActivity() {
        super(12);
    }

    /** Opens the snooze settings. */
    public static void start(Context context) {
        Companion.start(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_snooze);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adapter = new PridaTorAdapter(currentSelection());
        RecyclerView recycler = findViewById(R.id.recyclerView1);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerDecoration(this, (int) (16 * getResources().getDisplayMetrics().density)));
        recycler.setAdapter(adapter);
        // Row taps come from the adapter; picked lengths and times from the pickers' shared model.
        ((MutableLiveData) adapter.items).observe(this, new EventObserver(new SnoozeSettingsHandler(this, 0)));
        ReminderViewModel model = new ViewModelProvider(this).get(ReminderViewModel.class);
        model.durationSelected.observe(this, new EventObserver(new SnoozeSettingsHandler(this, 1)));
        model.timeSelected.observe(this, new EventObserver(new SnoozeSettingsHandler(this, 2)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The row titles from the stored settings, in row order. */
    public final ArrayList<String> currentSelection() {
        SettingsPrefs prefs = getPrefsManager();
        ArrayList<String> rows = new ArrayList<>();
        rows.add(intervalTitle(prefs.getSnoozeMinMinutes()));
        rows.add(intervalTitle(prefs.getSnooze30Minutes()));
        rows.add(intervalTitle(prefs.getSnooze45Minutes()));
        rows.add(intervalTitle(prefs.getSnooze60Minutes()));
        rows.add(getString(R.string.prefs_morning_time_hours) + ": " + timeOfDay(prefs.getMorningTime()));
        rows.add(getString(R.string.prefs_lunch_time_hours) + ": " + timeOfDay(prefs.getLunchTime()));
        rows.add(getString(R.string.prefs_evening_time_hours) + ": " + timeOfDay(prefs.getEveningTime()));
        return rows;
    }

    /**
     * Opens the picker for a row. Codes 15, 30, 45 and 60 pick a snooze length; 1, 2 and 3 the
     * morning, lunch and evening time, whose pickers answer with codes 1, 3 and 2.
     */
    public final void showPicker(int code) {
        SettingsPrefs prefs = getPrefsManager();
        switch (code) {
            case 1:
                showTimePicker(1, prefs.getMorningTime());
                break;
            case 2:
                showTimePicker(3, prefs.getLunchTime());
                break;
            case 3:
                showTimePicker(2, prefs.getEveningTime());
                break;
            default:
                int minutes = 0;
                switch (code) {
                    case 15:
                        minutes = prefs.getSnoozeMinMinutes();
                        break;
                    case 30:
                        minutes = prefs.getSnooze30Minutes();
                        break;
                    case 45:
                        minutes = prefs.getSnooze45Minutes();
                        break;
                    case 60:
                        minutes = prefs.getSnooze60Minutes();
                        break;
                }
                NumberPickerSetup.showDurationPicker(this, code, minutes, R.string.choose_time);
        }
    }

    /** Fractional hours split into hour and minute: 8.5 opens at 8:30. */
    private void showTimePicker(int requestCode, float hours) {
        int total = Math.round(60 * hours);
        int hour = total / 60;
        TimePickerDialogFragment.newInstance(hour, total % 60)
                .show(getSupportFragmentManager(), String.valueOf(requestCode));
    }

    /** The time of day of fractional hours (7.25 is 7:15) in the device's clock format. */
    private String timeOfDay(float hours) {
        int total = Math.round(60 * hours);
        int hour = total / 60;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, total % 60);
        return timeFormatter.format(new TimeWrapper(calendar), TimeFormatStyle.TIME);
    }

    /** Minutes as "x min", "x h y min" or "x days", days with a "+" when hours are left over. */
    private String intervalTitle(int minutes) {
        if (minutes < 60) {
            return getResources().getQuantityString(R.plurals.x_minutes, minutes, minutes);
        }
        if (minutes < 24 * 60) {
            String text = getResources().getQuantityString(R.plurals.x_hours, minutes / 60, minutes / 60);
            return minutes % 60 != 0
                    ? text + " " + getResources().getQuantityString(R.plurals.x_minutes, minutes % 60, minutes % 60)
                    : text;
        }
        int days = minutes / (24 * 60);
        return getResources().getQuantityString(R.plurals.x_days, days, days + (minutes % (24 * 60) != 0 ? "+" : ""));
    }

    /** Starts the snooze settings. */
    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            context.startActivity(new Intent(context, SettingsSnoozeActivity.class));
        }
    }
}
