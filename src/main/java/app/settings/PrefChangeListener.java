/*
 * Reacts to preference events for SettingsViewModel. a(...) passes a new Event wrapping Unit to
 * the view model's mutableUpdates and returns true. b(...) turns the new value into an index into
 * a string array, shows that entry as the preference summary, then calls refreshSummaries. The
 * kind field picks the branch in b: 0 means the in-advance interval entries, and every other value
 * means the prefs_bday_color_entries array.
 */
package app.settings;

import app.settings2.Event;

import androidx.preference.Preference;

import com.cytatro.R;

import java.io.Serializable;

public final class PrefChangeListener implements d1.i_2, d1.j_2 {
    public final int kind;
    public final SettingsViewModel owner;

    public PrefChangeListener(SettingsViewModel settingsViewModel, int kind) {
        this.kind = kind;
        this.owner = settingsViewModel;
    }

    @Override
    public final boolean a(Preference preference) {
        SettingsViewModel viewModel = owner;
        ma.d_2.n(viewModel, "this$0");
        viewModel.mutableUpdates.j(new Event(kotlin.Unit.INSTANCE));
        return true;
    }

    @Override
    public final void b(Preference preference, Serializable serializable) {
        int index;
        String[] stringArray;
        SettingsViewModel viewModel = owner;

        switch (this.kind) {
            case 0:
                ma.d_2.n(viewModel, "this$0");
                // the stored value is in minutes, the entries go by whole days
                int intValue = Integer.valueOf(serializable.toString()).intValue();
                stringArray = viewModel.resources.getStringArray(R.array.prefs_in_advance_interval_entries);
                // A day is 1440 minutes, so a stored 2880 gives index 2. Leftover minutes are
                // dropped by integer division, and an index past the end of the array throws
                // ArrayIndexOutOfBoundsException.
                index = intValue / 1440;
                preference.setSummary(stringArray[index]);
                // refreshSummaries runs only after parsing and the array lookup have both
                // succeeded.
                viewModel.refreshSummaries();
                return;
            default:
                ma.d_2.n(viewModel, "this$0");
                stringArray = viewModel.resources.getStringArray(R.array.prefs_bday_color_entries);
                // Here the stored value is the array index itself, so "3" selects the fourth
                // entry. Text that is not an integer makes Integer.valueOf throw
                // NumberFormatException.
                index = Integer.valueOf(serializable.toString()).intValue();
                preference.setSummary(stringArray[index]);
                viewModel.refreshSummaries();
                return;
        }
    }
}
