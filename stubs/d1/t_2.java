// Stand-in for androidx.preference.PreferenceManager under a shrunk name, handing on to the
// fragment's real manager: d names the preferences file, c opens it in private mode.
package d1;

import android.content.Context;

import androidx.preference.PreferenceManager;

public final class t_2 {
    public final PreferenceManager manager;

    public t_2(PreferenceManager manager) {
        this.manager = manager;
    }

    public void d(String name) {
        manager.setSharedPreferencesName(name);
    }

    public void c() {
        manager.setSharedPreferencesMode(Context.MODE_PRIVATE);
    }
}
