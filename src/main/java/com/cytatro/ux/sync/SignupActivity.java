/*
 * Shows SignupFragment on a toolbar screen whose up button works like back. When started with
 * redirectIfNeed true and a stored "email_registered" value, it opens SigninActivity for that
 * email and finishes itself. onCreate applies the theme and orientation from Prefs.PrefsWrapper
 * before super.onCreate, and the fragment is added only on a first start. onStart and onStop pair
 * the GaiUtils calls.
 */
package com.cytatro.ux.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseActivity;

public class SignupActivity extends BaseActivity {
    private static final String EXTRA_REDIRECT_IF_NEED = "redirect_if_need";

    //region static factory

    public static void start(Context context, boolean redirectIfNeed){
        Intent intent = new Intent(context, SignupActivity.class);
        // ChooseAccountFragment passes true so that a known email is sent to sign-in.
        // SigninActivity's back handling passes false so signup does not redirect back to it.
        intent.putExtra(EXTRA_REDIRECT_IF_NEED, redirectIfNeed);
        context.startActivity(intent);
    }

    //endregion

    //region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        setTheme(prefsWrapper.getAppTheme().getNoTitleBarTheme());
        prefsWrapper.setActivityOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to false when the extra is missing, so a plain launch always shows signup.
        boolean redirectIfNeed = getIntent().getBooleanExtra(EXTRA_REDIRECT_IF_NEED, false);
        // finish() only marks the activity to close. onCreate keeps running below, including the
        // fragment transaction.
        if (redirectIfNeed && prefsWrapper.getString("email_registered") != null) {
            SigninActivity.start(this, prefsWrapper.getString("email_registered"));
            this.finish();
        }
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            SignupFragment fragment = SignupFragment.newInstance();
            ft.replace(R.id.fragment_content, fragment);
            ft.commit();
        }
        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Paired with GaiUtils.activityStop in onStop, matching the visible span of this screen.
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop(){
        super.onStop();
        GaiUtils.activityStop(this);
    }

    //endregion

    //region actionbar menu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up button goes through onBackPressed, so it acts like the system back key.
            case android.R.id.home:
                this.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    //endregion
}
