/*
 * Carries out the birthday-time settings actions for the BdayPrefsFragment it holds. One shows a
 * chosen time as the preference summary. Another opens a time picker preset from the stored time.
 * The last saves a picked time to shared preferences, then refreshes the fragment's summaries and
 * its view model. The picker and save paths share one format, fractional hours, read through
 * SettingsPrefs.getBdayTime and written under "bday_time".
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.decor.DialogFactory;
import app.settings2.SettingsPrefs;
import app.ui.dialogs.TimePickerDialogFragment;
import com.cytatro.ux.settings.SettingsBdayActivity;

/**
 * Handles three callbacks chosen by type: 0 gets a String, 1 gets a kotlin.Unit, and any other type
 * gets an Integer[]. Passing the wrong kind of argument for a type fails the cast with
 * ClassCastException.
 */
public final class BdaySettingsListener implements wa.l_2 {
  public final int type;

  public final SettingsBdayActivity.BdayPrefsFragment activity;

  public BdaySettingsListener(final SettingsBdayActivity.BdayPrefsFragment activity, final int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final Object g(final Object obj) {
    final kotlin.Unit unit;
    unit = kotlin.Unit.INSTANCE;
    switch (this.type) {
      case 0:
        String it = (String) obj;
        int i = SettingsBdayActivity.BdayPrefsFragment.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        Preference bDayTimePreference = this.activity.bDayTimePreference;
        // If the preference field is still null, the branch calls ma.d_2.E with the field name and
        // then throws instead of returning.
        if (bDayTimePreference != null) {
          bDayTimePreference.setSummary(it);
          return unit;
        }
        ma.d_2.E("bDayTimePreference");
        throw null;
      case 1:
        kotlin.Unit it2 = (kotlin.Unit) obj;
        int i2 = SettingsBdayActivity.BdayPrefsFragment.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it2, "it");
        SettingsPrefs settingsPrefs = this.activity.prefsManager;
        if (settingsPrefs != null) {
          // The cast truncates toward zero, so a stored 9.5 gives hour 9.
          int i3 = (int) settingsPrefs.getBdayTime();
          SettingsPrefs settingsPrefs2 = this.activity.prefsManager;
          if (settingsPrefs2 != null) {
            float a10 = settingsPrefs2.getBdayTime();
            SettingsPrefs settingsPrefs3 = this.activity.prefsManager;
            if (settingsPrefs3 != null) {
              // The fraction times 60 is the minute: (9.5 - 9) * 60 = 30. It is rounded, not
              // truncated.
              int i5 = Math.round((a10 - ((int) settingsPrefs3.getBdayTime())) * ((float) 60));
              int i4 = TimePickerDialogFragment.INITIAL_STATE;
              // The picker opens on the stored hour and minute and is shown on the fragment's k()
              // manager under the tag "-1".
              DialogFactory.newInstance(i3, i5).show(this.activity.k(), String.valueOf(-1));
              return unit;
            }
          }
        }
        ma.d_2.E("prefsManager");
        throw null;
      default:
        Integer[] it3 = (Integer[]) obj;
        int i6 = SettingsBdayActivity.BdayPrefsFragment.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it3, "<destruct>");
        // Element 0 is skipped, and elements 1 and 2 are read as hour and minute, so an array
        // shorter than three throws ArrayIndexOutOfBoundsException.
        int intValue = it3[1].intValue();
        int intValue2 = it3[2].intValue();
        SettingsPrefs settingsPrefs4 = this.activity.prefsManager;
        if (settingsPrefs4 != null) {
          // Example: hour 7 and minute 45 are written as the string "7.75", which the picker
          // branch later reads back as hour 7 and minute 45.
          SharedPreferences.Editor edit = settingsPrefs4.prefs.edit();
          // stored as fractional hours: hour + minute / 60
          edit.putString("bday_time", String.valueOf(((float) intValue) + (((float) intValue2) / ((float) 60))));
          // apply() updates memory at once and writes to disk in the background, so the refreshes
          // that follow can read the new value.
          edit.apply();
          this.activity.updateSummaries();
          this.activity.getBdayViewModel().refreshSummaries();
          return unit;
        } else {
          ma.d_2.E("prefsManager");
          throw null;
        }
    }
  }
}
