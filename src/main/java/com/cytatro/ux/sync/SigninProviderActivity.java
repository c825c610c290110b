/*
 * Hosts the web sign-in for one external provider. startFb and startGplus put a provider id in the
 * launch intent, and onCreate reads it back, builds the matching SigninProviderFragment and
 * installs it on a fresh start. The theme, toolbar and Up handling match the chooser screen. The
 * ids here have the same values, 0 and 1, as the fragment's public constants, but the fragment
 * takes its choice from the factory that built it, not from these fields.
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

public class SigninProviderActivity extends BaseActivity {

    /**
     * Intent extra key that carries the provider id from the start methods to onCreate.
     */
    private static final String EXTRA_PROVADER = "extra_provider";
    private static final int PROVIDER_FB = 0;
    private static final int PROVIDER_GPLUS = 1;

    public static void startFb(Context context) {
        final Intent intent = new Intent(context, SigninProviderActivity.class);
        intent.putExtra(EXTRA_PROVADER, PROVIDER_FB);
        context.startActivity(intent);
    }

    public static void startGplus(Context context) {
        final Intent intent = new Intent(context, SigninProviderActivity.class);
        intent.putExtra(EXTRA_PROVADER, PROVIDER_GPLUS);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        setTheme(prefsWrapper.getAppTheme().getMainTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_provider);
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A launch intent without the extra falls back to PROVIDER_FB, so a plain start opens the
        // FB flow.
        final int provider = getIntent().getIntExtra(EXTRA_PROVADER, PROVIDER_FB);
        SigninProviderFragment signinProviderFragment;
        switch (provider) {
            case PROVIDER_FB:
                signinProviderFragment = SigninProviderFragment.newInstanceFb();
                break;
            case PROVIDER_GPLUS:
                signinProviderFragment = SigninProviderFragment.newInstanceGplus();
                break;
            default:
                // The switch runs before the saved-state check, so an id other than 0 or 1 throws
                // on every create, including recreation.
                throw new UnsupportedOperationException("no such provider with id=" + provider);
        }
        // After a configuration change the restored fragment is kept, and the freshly built one is
        // dropped without being committed.
        if (savedInstanceState == null) {
            transaction.replace(R.id.fragment_content, signinProviderFragment);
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
