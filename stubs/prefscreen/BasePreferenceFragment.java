// Stand-in for androidx.preference.PreferenceFragmentCompat under the name the settings fragments
// give it: the shrunk fragment d1.m_2 (the real PreferenceFragmentCompat) plus the members these
// fragments use: preferenceStorage is the preference manager while onCreatePreferences runs and
// holds the built screen after it, L is onResume (it sets b0 as the base onResume would), k is
// getParentFragmentManager.
package prefscreen;

public abstract class BasePreferenceFragment extends d1.m_2 {
    public PreferenceStorage preferenceStorage;

    @Override
    public void c0() {
        preferenceStorage = new PreferenceStorage(getPreferenceManager());
        onCreatePreferences();
        preferenceStorage.preferenceScreen = getPreferenceScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        L();
    }

    /** onResume */
    public void L() {
        b0 = true;
    }

    /** getParentFragmentManager */
    public final androidx.fragment.app.FragmentManager k() {
        return getParentFragmentManager();
    }
}
