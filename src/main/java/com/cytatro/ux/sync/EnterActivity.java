/*
 * Hosts the sign-in chooser screen. start() launches it, and onCreate applies the user's saved
 * theme, sets up the toolbar with an Up arrow and places an EnterFragment in the content
 * container; the Up arrow is then handled as a plain back press.
 */
package com.cytatro.ux.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.MenuItem;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseActivity;

public class EnterActivity extends BaseActivity {
    public static void start(Context context) {
        final Intent intent = new Intent(context, EnterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        // The theme from preferences is applied before super.onCreate and setContentView so the
        // layout is inflated with it.
        setTheme(prefsWrapper.getAppTheme().getMainTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the existing EnterFragment, so adding it
        // only on a fresh start avoids a second copy in the container.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final EnterFragment enterFragment = EnterFragment.newInstance();
            transaction.replace(R.id.fragment_content, enterFragment);
            transaction.commit();
        }

        // Get tracker.
        ((BZApplication) getApplication()).getTracker(
                BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Up closes this screen the same way Back does, returning to whatever launched it
            // rather than to a fixed parent.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
