/*
 * Shows SigninFragment for the email given to start, on a toolbar screen whose up button works
 * like back. onCreate applies the theme and orientation from Prefs.PrefsWrapper before
 * super.onCreate and adds the fragment only on a first start. The prefs wrapper is kept in a field
 * because onBackPressed also reads "email_registered" from it. onStart and onStop pair the
 * GaiUtils calls.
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

public class SigninActivity extends BaseActivity {
    private static final String EXTRA_EMAIL = "extra_email";

    private Prefs.PrefsWrapper prefsWrapper;

    //region static factory

    public static void start(Context context, String email){
        Intent intent = new Intent(context, SigninActivity.class);
        // The email reaches the fragment through its arguments and fills in its first field.
        intent.putExtra(EXTRA_EMAIL, email);
        context.startActivity(intent);
    }

    //endregion

    //region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefsWrapper = new Prefs.PrefsWrapper(this);
        setTheme(prefsWrapper.getAppTheme().getNoTitleBarTheme());
        prefsWrapper.setActivityOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read on every create but used only when the fragment is first added. A restored fragment
        // keeps its own arguments.
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            SigninFragment fragment = SigninFragment.newInstance(email);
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

    @Override
    public void onBackPressed(){
        // When a registered email is stored, back opens SignupActivity with redirect off as this
        // screen closes. Passing false stops signup from sending the user straight back here.
        String email_registered = prefsWrapper.getString("email_registered");
        if (email_registered != null){
            SignupActivity.start(this, false);
        }
        super.onBackPressed();
    }

    //endregion

    //region actionbar menu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up button goes through onBackPressed, so it also takes the signup step above.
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
