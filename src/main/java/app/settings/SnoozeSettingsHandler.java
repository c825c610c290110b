/*
 * Drives the snooze settings screen of SettingsSnoozeActivity. Code 0 maps a tapped list row to a
 * picker code. Code 1 stores a snooze length in minutes for picker codes 15, 30, 45 and 60. Any
 * other code stores a time of day as decimal hours for picker codes 1, 2 and 3. After each store,
 * the adapter's selection is recomputed from the activity and the whole list is rebound.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.ux.settings.SettingsSnoozeActivity;

import app.pridator.PridaTorAdapter;
import kotlin.Unit;
import functions.ValueCallback;

public final class SnoozeSettingsHandler implements ValueCallback {
    public final int action;
    public final SettingsSnoozeActivity activity;

    public SnoozeSettingsHandler(SettingsSnoozeActivity settingsSnoozeActivity, int i) {
        this.action = i;
        this.activity = settingsSnoozeActivity;
    }

    @Override // wa.ValueCallback
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                // Rows 0 to 3 ask for pickers 15, 30, 45 and 60, and rows 4 to 6 for pickers 1 to
                // 3; these are the same numbers the later branches switch on. Any other row does
                // nothing.
                switch (((Integer) p0).intValue()) {
                    case 0:
                        this.activity.showPicker(15);
                        break;
                    case 1:
                        this.activity.showPicker(30);
                        break;
                    case 2:
                        this.activity.showPicker(45);
                        break;
                    case 3:
                        this.activity.showPicker(60);
                        break;
                    case 4:
                        this.activity.showPicker(1);
                        break;
                    case 5:
                        this.activity.showPicker(2);
                        break;
                    case 6:
                        this.activity.showPicker(3);
                        break;
                }
                return unit;
            case 1:
                // Expects {code, minutes}. A code other than 15, 30, 45 or 60 stores nothing but
                // still refreshes the list.
                Integer[] it = (Integer[]) p0;
                int code = it[0].intValue();
                int minutes = it[1].intValue();
                if (code != 15) {
                    if (code != 30) {
                        if (code != 45) {
                            if (code == 60) {
                                SharedPreferences.Editor editor = this.activity.getPrefsManager().prefs.edit();
                                // Minutes are stored as strings, so 20 becomes "20", and readers
                                // of these keys get text back.
                                editor.putString("snooze_60_minutes", String.valueOf(minutes));
                                editor.apply();
                            }
                        } else {
                            SharedPreferences.Editor editor2 = this.activity.getPrefsManager().prefs.edit();
                            editor2.putString("snooze_45_minutes", String.valueOf(minutes));
                            editor2.apply();
                        }
                    } else {
                        SharedPreferences.Editor editor3 = this.activity.getPrefsManager().prefs.edit();
                        editor3.putString("snooze_30_minutes", String.valueOf(minutes));
                        editor3.apply();
                    }
                } else {
                    SharedPreferences.Editor editor4 = this.activity.getPrefsManager().prefs.edit();
                    editor4.putString("snooze_min_minutes", String.valueOf(minutes));
                    editor4.apply();
                }
                PridaTorAdapter pridaTorAdapter = this.activity.adapter;
                // apply() updates the in-memory preferences at once, so the selection recomputed
                // here can already see the saved value before the disk write finishes.
                pridaTorAdapter.selection = this.activity.currentSelection();
                RecyclerView.Adapter adapter = this.activity.adapter;
                adapter.notifyDataSetChanged();
                break;
            default:
                // Expects {code, hours, minutes}. Codes 1, 2 and 3 pick the morning, evening and
                // lunch keys, and any other code stores nothing.
                Integer[] it2 = (Integer[]) p0;
                int code2 = it2[0].intValue();
                int hours = it2[1].intValue();
                int minutes2 = it2[2].intValue();
                if (code2 != 1) {
                    if (code2 != 2) {
                        if (code2 == 3) {
                            SharedPreferences.Editor editor5 = this.activity.getPrefsManager().prefs.edit();
                            // Stored as decimal hours in float: 12 h 45 min gives 45 / 60 + 12 =
                            // 12.75, saved as "12.75". Minutes that don't divide evenly, such as
                            // 20, give a rounded float fraction.
                            editor5.putString("lunch_time_hours", String.valueOf((((float) minutes2) / ((float) 60)) + ((float) hours)));
                            editor5.apply();
                        }
                    } else {
                        SharedPreferences.Editor editor6 = this.activity.getPrefsManager().prefs.edit();
                        editor6.putString("evening_time_hours", String.valueOf((((float) minutes2) / ((float) 60)) + ((float) hours)));
                        editor6.apply();
                    }
                } else {
                    SharedPreferences.Editor editor7 = this.activity.getPrefsManager().prefs.edit();
                    editor7.putString("morning_time_hours", String.valueOf((((float) minutes2) / ((float) 60)) + ((float) hours)));
                    editor7.apply();
                }
                PridaTorAdapter pridaTorAdapter2 = this.activity.adapter;
                pridaTorAdapter2.selection = this.activity.currentSelection();
                RecyclerView.Adapter adapter2 = this.activity.adapter;
                // notifyDataSetChanged rebinds every row, not only the one that was edited.
                adapter2.notifyDataSetChanged();
                break;
        }
        return unit;
    }
}
