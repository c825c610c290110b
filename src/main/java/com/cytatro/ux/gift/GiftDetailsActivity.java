/*
 * Shows one gift's details and lets the user order it as a present for a named person of a given
 * age, using a contact phone number. start packs a content URI, the name and the age into an
 * intent, and onCreate reads them back. onCreate then embeds GiftDetailsFragment, links the
 * toolbar's opacity to scrolling, and starts two cursor loaders that fill the gift and zoneId
 * fields. The buy panel opens through showCommit and closes through hideCommit, the shade, Back or
 * a valid commit. A valid commit runs SendOrderTask, which posts the order off the main thread and
 * then shows an error or a success dialog.
 */
package com.cytatro.ux.gift;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.BaseBundleHandler;
import com.cytatro.io.model.Gift;
import com.cytatro.provider.GiftContract;
import com.cytatro.sync.RequestHelper;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.utils.DialogUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseActivity;

public class GiftDetailsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = GiftDetailsActivity.class.getSimpleName();

    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_AGE = "extra_age";

    /**
     * Loader ids only need to be distinct and to match the cases in onCreateLoader, onLoadFinished
     * and onLoaderReset; any other id makes those methods throw.
     */
    private static final int LOADER_ENTITY = 1;
    private static final int LOADER_AVAILABLE_ZONES = 4;

    private Button btnBuyCommit;
    private View shade;
    private LinearLayout linearBuy;
    private EditText editPhone;

    /**
     * Set only when the entity loader returns at least one row; the commit button reads
     * gift.giftId from it.
     */
    private Gift gift;

    private Toolbar toolbar;

    private String name;
    private int age;

    private Uri uri;
    /**
     * An Integer, so null means no available zone row has arrived yet; the commit sends "1" when
     * this is null or 0.
     */
    private Integer zoneId;

    private Prefs.PrefsWrapper prefsWrapper;

    private SendOrderTask sendOrderTask;

    /**
     * The extras are read back in onCreate, where a missing age becomes 0.
     */
    public static void start(Context context, Uri uri, String name, int age) {
        Intent intent = new Intent(context, GiftDetailsActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_AGE, age);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        uri = getIntent().getData();
        name = getIntent().getStringExtra(EXTRA_NAME);
        age = getIntent().getIntExtra(EXTRA_AGE, 0);

        prefsWrapper = new Prefs.PrefsWrapper(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_content, GiftDetailsFragment.newInstance(uri, name, age));
        ft.commit();

        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
        // 200 dp converted to pixels, the scroll distance over which the toolbar goes from
        // transparent to opaque; at density 2.0 this is 400 px.
        final int imageHeight = (int) (200.0F * getResources().getDisplayMetrics().density);

        final int primaryColor = getResources().getColor(R.color.primary_gifts);
        final int primaryBlue = Color.blue(primaryColor);
        final int primaryGreen = Color.green(primaryColor);
        final int primaryRed = Color.red(primaryColor);

        // получение данных о положении прокрутки
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                if (scrollY < imageHeight) {
                    // Alpha grows linearly with scroll under integer division: with imageHeight
                    // 400 and scrollY 100, alpha is 100 * 255 / 400 = 63. The title stays blank
                    // until the bar is fully opaque.
                    toolbar.setBackgroundColor(Color.argb(scrollY * 255 / imageHeight, primaryRed, primaryGreen, primaryBlue));
                    toolbar.setTitle("");
                } else {
                    toolbar.setBackgroundColor(primaryColor);
                    toolbar.setTitle(R.string.gift);
                }

            }
        });

        // create views
        shade = findViewById(R.id.shade);
        linearBuy = (LinearLayout) findViewById(R.id.linearBuy);
        editPhone = (EditText) findViewById(R.id.editPhone);
        // Prefills the field with the number saved by the last successful commit.
        editPhone.setText(prefsWrapper.getOrderPhoneNumber());
        btnBuyCommit = (Button) findViewById(R.id.btnBuyCommit);

        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaiUtils.trackEvent(GiftDetailsActivity.this, "Пользователь нажал купить подарок а затем кликнул в свободное место чтобы закрыть");
                hideCommit();
            }
        });

        btnBuyCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input longer than four characters is sent; anything shorter makes the field
                // shake and leaves the panel open.
                if (editPhone.getText().length() > 4) {
                    hideCommit();
                    prefsWrapper.setOrderPhoneNumber(editPhone.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
                    sendOrderTask = new SendOrderTask(GiftDetailsActivity.this);
                    // Parameter order must match the indices read in doInBackground: gift id,
                    // zone, phone, presentee name, age.
                    sendOrderTask.execute(
                            String.valueOf(gift.giftId),
                            zoneId == null || zoneId == 0 ? "1" : String.valueOf(zoneId),
                            editPhone.getText().toString(),
                            name,
                            String.valueOf(age));
                } else {
                    editPhone.startAnimation(new BumBumAnimation(0.3f));
                }
            }
        });

        // restartLoader discards any existing loader with the same id and starts a fresh query
        // each time the activity is created.
        getSupportLoaderManager().restartLoader(LOADER_ENTITY, Bundle.EMPTY, this);
        getSupportLoaderManager().restartLoader(LOADER_AVAILABLE_ZONES, Bundle.EMPTY, this);

        BZApplication application = (BZApplication) getApplication();
        application.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    /**
     * Inner class bound to the activity; it shows its progress dialog on the context passed in,
     * which here is the activity itself.
     */
    private class SendOrderTask extends AsyncTask<String, Void, Bundle> {
        private Context context;
        private RemoteExecutor remoteExecutor;
        private ProgressDialog progressDialog;

        public SendOrderTask(Context context) {
            this.context = context;
            this.remoteExecutor = new RemoteExecutor(RequestHelper.getHttpClient(context), context.getContentResolver());
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.sending_order));
            progressDialog.show();
        }

        @Override
        protected Bundle doInBackground(String... params) {
            // Runs on a background thread and builds the POST from the five string parameters in
            // the order the commit button passes them.
            RequestHelper.Builder sendOrderBuilder = RequestHelper.newPostGiftOrder();
            sendOrderBuilder.addGiftId(params[0]);
            sendOrderBuilder.addZoneId(params[1]);
            sendOrderBuilder.addContactPhone(params[2]);
            sendOrderBuilder.addPresenteeName(params[3]);
            sendOrderBuilder.addPresenteeAge(params[4]);

            Bundle b = null;
            try {
                b = remoteExecutor.execute(sendOrderBuilder.build(), new BaseBundleHandler());

            } catch (HandlerException e) {
                b = new Bundle();
                b.putString(Intent.EXTRA_BUG_REPORT, e.getMessage());
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bundle bundle) {
            // The dialog is dismissed before either result dialog is shown, so the two never
            // appear together.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (bundle.containsKey(Intent.EXTRA_BUG_REPORT)) {
                DialogUtils.showError(context, bundle.getString(Intent.EXTRA_BUG_REPORT));
            } else {
                DialogUtils.show(context, R.string.order_completed);
            }
        }
    }

    /**
     * The shade is the signal for an open panel: showCommit makes it visible and hideCommit sets
     * it to GONE.
     */
    public boolean isCommitShown() {
        return shade.getVisibility() == View.VISIBLE;
    }

    /**
     * The shade fades in over 300 ms while the panel slides up by its own height to its resting
     * position, both with the same interpolator.
     */
    public void showCommit() {
        GaiUtils.trackEvent(this, "Пользователь нажал купить подарок");
        shade.setVisibility(View.VISIBLE);
        ObjectAnimator shadeAnimator = ObjectAnimator.ofFloat(shade, "alpha", 0.0F, 1.0F);
        shadeAnimator.setDuration(300);
        shadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shadeAnimator.start();

        linearBuy.setVisibility(View.VISIBLE);
        // The height is read after the panel is made visible; the slide starts that many pixels
        // below its final place.
        int height = linearBuy.getHeight();
        ObjectAnimator linearAnimator = ObjectAnimator.ofFloat(linearBuy, "translationY", height, 0);
        linearAnimator.setDuration(300);
        linearAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        linearAnimator.start();
    }

    /**
     * Closes at once with no animation. INVISIBLE keeps the panel in the layout, so its height
     * stays measured for the next showCommit.
     */
    public void hideCommit() {
        shade.setVisibility(View.GONE);
        linearBuy.setVisibility(View.INVISIBLE);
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
    protected void onDestroy() {
        // Cancelling with false does not interrupt a running request. Cancelling stops
        // onPostExecute from running, so the progress dialog is dismissed here instead, while the
        // window still exists.
        if (sendOrderTask != null) {
            sendOrderTask.cancel(false);
            if (sendOrderTask.progressDialog != null && sendOrderTask.progressDialog.isShowing()) {
                sendOrderTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gift_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up arrow goes through onBackPressed, so it closes an open buy panel before it
            // leaves the screen.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        if (isCommitShown()) {
            GaiUtils.trackEvent(this, "Пользователь нажал купить подарок а затем нажал кнопку назад");
            hideCommit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final CursorLoader loader;
        switch (id) {
            case LOADER_ENTITY:
                // Queries the URI passed to start with no projection, selection or sort, which
                // yields every column of the matching rows.
                loader = new CursorLoader(this, uri, null, null, null, null);
                break;
            case LOADER_AVAILABLE_ZONES:
                // Only zones whose current_available equals TRUE_VALUE are loaded. No sort order
                // is given, so the row read first follows the provider's default order.
                loader = new CursorLoader(this, GiftContract.Zone_.URI_CONTENT, null, "current_available=?", new String[]{String.valueOf(GiftContract.Zone_.TRUE_VALUE)}, null);
                break;
            default: {
                throw new UnsupportedOperationException("no such loader with id=" + id);
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_ENTITY: {
                // An empty cursor leaves gift unchanged, which is still null on the first load.
                if (data.moveToFirst()) {
                    this.gift = ParserUtils.mapCursor(data, Gift.class);
                }
                break;
            }
            case LOADER_AVAILABLE_ZONES: {
                if (data.moveToFirst()) {
                    // Only the first available zone's zone_id is used, even when several zones
                    // match.
                    this.zoneId = data.getInt(data.getColumnIndex("zone_id"));
                }
                break;
            }
            default: {
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Neither loader's cursor is stored, so nothing needs clearing here; unknown ids still
        // throw, as in the other callbacks.
        switch (loader.getId()) {
            case LOADER_ENTITY: {
                break;
            }
            case LOADER_AVAILABLE_ZONES: {
                break;
            }
            default: {
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
            }
        }
    }
}
