// Stand-in for androidx.preference.PreferenceManager under the name the settings fragments give
// it, handing on to the fragment's real manager: it names the preferences file, opens it in
// private mode, and preferenceScreen is the screen the fragment built from its XML.
package prefscreen;

import android.content.Context;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

public final class PreferenceStorage {
    public final PreferenceManager manager;
    public PreferenceScreen preferenceScreen;

    public PreferenceStorage(PreferenceManager manager) {
        this.manager = manager;
    }

    public void setSharedPreferencesName(String name) {
        manager.setSharedPreferencesName(name);
    }

    public void usePrivateMode() {
        manager.setSharedPreferencesMode(Context.MODE_PRIVATE);
    }
}
