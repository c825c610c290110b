/*
 * Base screen for settings pages. onCreate fills the activity_settings layout, passes its toolbar
 * to t(...) and makes two calls on what s() returns when that is non-null. On a fresh start it
 * places the fragment from createSettingsFragment into R.id.fragment_content, so subclasses only
 * choose which fragment appears.
 */
package app.settings;

import app.decor.BaseThemedActivity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cytatro.R;

public abstract class SettingsBaseActivity extends BaseThemedActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        t((Toolbar) findViewById(R.id.toolbar));
        g5.c_2 actionBar = s();
        if (actionBar != null) {
            actionBar.K();
        }

        g5.c_2 shownActionBar = s();
        if (shownActionBar != null) {
            shownActionBar.I(true);
        }

        // the settings fragment is added only once, a restored state already holds it
        if (bundle == null) {
            androidx.fragment.app.o0_2 fragmentManager = new androidx.fragment.app.o0_2(getSupportFragmentManager());
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.id.fragment_content, createSettingsFragment(), null, 2);
            // A transaction whose g flag is set is refused with IllegalStateException before it is
            // committed.
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.p.z(transaction, false);
        }

    }

    /**
     * Called only when onCreate receives a null bundle, so a restored activity never calls it
     * again.
     */
    public abstract androidx.fragment.app.Fragment createSettingsFragment();
}
