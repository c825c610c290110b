/*
 * Shows ChooseAccountFragment on a screen with a toolbar whose up button works like back. onCreate
 * applies the theme and orientation stored in Prefs.PrefsWrapper before super.onCreate, sets up
 * the toolbar, and adds the fragment only on a first start. onStart and onStop pair the GaiUtils
 * calls with the time the activity is visible.
 */
package com.cytatro.ux.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseActivity;

public class ChooseAccountActivity extends BaseActivity{
    private static final String TAG = ChooseAccountActivity.class.getSimpleName();

    //region static factory

    public static void start(Context context){
        // No extras are needed, since the fragment takes an empty arguments bundle.
        Intent intent = new Intent(context, ChooseAccountActivity.class);
        context.startActivity(intent);
    }

    //endregion

    //region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        // The theme has to be set before super.onCreate and setContentView, because the layout is
        // inflated with whatever theme is active at that moment.
        setTheme(prefsWrapper.getAppTheme().getNoTitleBarTheme());
        prefsWrapper.setActivityOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_account);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only a first start adds the fragment; after recreation the restored one stays, with the
        // state it saved.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = ChooseAccountFragment.newInstance();
            ft.replace(R.id.fragment_content, fragment);
            ft.commit();
        }
        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Paired with GaiUtils.activityStop in onStop, so each start call has a matching stop for
        // the same visible span.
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
            // The up button is sent through onBackPressed, so it acts like the system back key and
            // closes this screen. Other items go to the base class.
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
