/*
 * Shows the dismissed-items list. It applies the saved theme and orientation before the base
 * onCreate, then puts a BZListFragment from newDismissedInstance into the fragment_content
 * container. It reports screen start, stop and an entry event through GaiUtils, and the toolbar
 * home button goes back.
 */
package com.cytatro.ux;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BZListFragment;
import com.cytatro.ux.base.BaseActivity;

public class ArchiveActivity extends BaseActivity {

    /**
     * Opens this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ArchiveActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or views inflate with
        // the default theme.
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        setTheme(prefsWrapper.getAppTheme().getMainTheme());
        prefsWrapper.setActivityOrientation(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // replace swaps out any restored fragment after re-creation, so lists don't stack;
        // commitAllowingStateLoss avoids an exception if state was already saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = BZListFragment.newDismissedInstance();
        ft.replace(R.id.fragment_content, fragment);
        ft.commitAllowingStateLoss();
    BZApplication application = (BZApplication) getApplication();
    application.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    // Sent on every creation, including re-creation after rotation.
    GaiUtils.trackEvent(this, "Пользователь зашел на архив");
    }

  @Override
  protected void onStart() {
    super.onStart();

    // Paired with activityStop in onStop, bracketing each visible period.
    GaiUtils.activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();

    GaiUtils.activityStop(this);
  }


  @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.archive, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
