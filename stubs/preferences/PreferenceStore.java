// Stand-in for androidx.preference.PreferenceManager under the name the sound settings fragment
// gives it, handing on to the fragment's real manager: it names the preferences file and keeps
// the default storage (not the device-protected one).
package preferences;

import androidx.preference.PreferenceManager;

public final class PreferenceStore {
    public final PreferenceManager manager;

    public PreferenceStore(PreferenceManager manager) {
        this.manager = manager;
    }

    public void setSharedPreferencesName(String name) {
        manager.setSharedPreferencesName(name);
    }

    public void setStorageDefault() {
        manager.setStorageDefault();
    }
}
