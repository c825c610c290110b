/*
 * Shows gift lists for one presentee in two swipeable tabs, each a GiftListFragment variant, and
 * offers a menu to force a sync or send a wish. start passes the presentee's name and age as
 * extras; onCreate reads them and the pager adapter forwards them to each fragment. The wishes
 * item appears only to logged-in users. Its dialog takes the user's email and runs
 * SendCommentTask, which posts the comment off the main thread and reports the outcome in a
 * dialog.
 */
package com.cytatro.ux.gift;

import android.accounts.AuthenticatorException;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.BaseBundleHandler;
import com.cytatro.sync.GiftSyncAdapter;
import com.cytatro.sync.RequestHelper;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.ui.SlidingTabLayout;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.DialogUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.ux.base.BaseActivity;

public class AllGiftsActivity extends BaseActivity {

    private static final String TAG = AllGiftsActivity.class.getSimpleName();
    private static final String EXTRA_PRESENTEE_NAME = "presentee_name";
    private static final String EXTRA_PRESENTEE_AGE = "presentee_age";

    /**
     * The age falls back to 0 in onCreate only when this extra is absent.
     */
    public static void start(Context context, String presenteeName, int presenteeAge) {
        Intent intent = new Intent(context, AllGiftsActivity.class);
        intent.putExtra(EXTRA_PRESENTEE_NAME, presenteeName);
        intent.putExtra(EXTRA_PRESENTEE_AGE, presenteeAge);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private String presenteeName;
    private int presenteeAge;
    private AccountUtils accountUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_gifts);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        accountUtils = new AccountUtils(this);
        presenteeName = getIntent().getStringExtra(EXTRA_PRESENTEE_NAME);
        presenteeAge = getIntent().getIntExtra(EXTRA_PRESENTEE_AGE, 0);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new GiftsPagerAdapter(getSupportFragmentManager()));

        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(android.R.color.white));
        slidingTabLayout.setDividerColors(getResources().getColor(android.R.color.transparent));
        slidingTabLayout.setCustomTabView(R.layout.custom_gift_tab, R.id.text1);
        slidingTabLayout.setViewPager(viewPager);

        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
        GaiUtils.trackEvent(this, "Пользователь зашел на экран всех подарков");
    }

    @Override
    protected void onStart() {
        super.onStart();
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gifts_all, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The wishes item's visibility follows the login state at the moment the menu is prepared.
        menu.findItem(R.id.menu_all_gifts_wishes).setVisible(accountUtils.isLoggedIn());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_all_gifts_refresh:
                // Returns at once. The sync runs in the background and reports progress only
                // through the status broadcasts, not here.
                GiftSyncAdapter.requestSync(this, true);
                return true;
            case R.id.menu_all_gifts_wishes:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.wishes);
                LayoutInflater inflater = LayoutInflater.from(this);
                final View view = inflater.inflate(R.layout.dialog_gift_wish, null);
                builder.setView(view);
                builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = (EditText) view.findViewById(R.id.edit1);
                        // An empty field sends nothing and plays the shake animation on the field
                        // instead.
                        if (editText.getText().length() > 0) {
                            dialog.dismiss();
                            // The email comes from the logged-in user. If getUser throws
                            // AuthenticatorException, its message is shown as an error and no
                            // comment is sent.
                            try {
                                String email = accountUtils.getUser().email;
                                new SendCommentTask(AllGiftsActivity.this).execute(email, editText.getText().toString());
                            } catch (AuthenticatorException e) {
                                DialogUtils.showError(AllGiftsActivity.this, e.getMessage());
                            }
                        } else {
                            editText.startAnimation(new BumBumAnimation(0.3f));
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Declared as an inner class so it can read presenteeName and presenteeAge.
     * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs only
     * when a page's fragment does not exist yet.
     */
    class GiftsPagerAdapter extends FragmentPagerAdapter {

        public GiftsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the men's list and 1 the ladies' list, matching getPageTitle. Any
            // other position throws, so getCount must stay at 2.
            switch (position) {
                case 0:
                    return GiftListFragment.newGentInstance(presenteeName, presenteeAge);
                case 1:
                    return GiftListFragment.newLadyInstance(presenteeName, presenteeAge);
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.for_men);
                case 1:
                    return getString(R.string.for_lady);
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Declared static so it holds no implicit reference to the outer activity. It still keeps the
     * context it is given, which the progress and result dialogs need.
     */
    public static class SendCommentTask extends AsyncTask<String, Void, Bundle> {

        private Context context;
        private RemoteExecutor remoteExecutor;
        private ProgressDialog progressDialog;

        public SendCommentTask(Context context) {
            this.context = context;
            remoteExecutor = new RemoteExecutor(RequestHelper.getHttpClient(context), context.getContentResolver());
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.show();
        }

        @Override
        protected Bundle doInBackground(String... params) {
            RequestHelper.Builder builder = RequestHelper.newPostGiftComment();
            builder.addEmail(params[0]);
            builder.addComment(params[1]);
            try {
                return remoteExecutor.execute(builder.build(), new BaseBundleHandler());
            } catch (HandlerException e) {
                Bundle result = new Bundle();
                result.putString(Intent.EXTRA_BUG_REPORT, e.getMessage());
                return result;
            }
        }

        @Override
        protected void onPostExecute(Bundle result) {
            // Runs on the main thread after doInBackground. The progress dialog is dismissed
            // before either result dialog is shown.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result.containsKey(Intent.EXTRA_BUG_REPORT)) {
                DialogUtils.showError(context, result.getString(Intent.EXTRA_BUG_REPORT));
            } else {
                DialogUtils.show(context, R.string.comment_completed);
            }
        }
    }
}
