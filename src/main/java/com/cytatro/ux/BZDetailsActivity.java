/*
 * Shows one Bzzz for editing in a two-page ViewPager: page 0 is a calendar and page 1 is the
 * details form. The static start overloads build a default Bzzz (status NEW, alarm ONCE, time
 * rounded or moved toward the next morning) and pass it as a serialized string extra. onCreate
 * builds the UI only when that extra is present. Launched without it (insert/edit intent, NFC tag
 * or plain launch), it builds a Bzzz, relaunches itself with it and finishes. A date tapped in the
 * calendar is written into the details fragment captured in onAttachFragment, and selecting page 0
 * hides the keyboard.
 */
package com.cytatro.ux;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.io.model.NdefTransport;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseActivity;
import com.cytatro.ux.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

public class BZDetailsActivity extends BaseActivity implements BZCalendarFragment.CalendarItemClickCallback {

    /**
     * Intent key for the serialized Bzzz; whether it is present decides if onCreate shows the
     * pager or relaunches.
     */
    public static final String EXTRA_BZZZ = "extra_bzzz";
    /**
     * Colour id used by every overload that takes no colour argument.
     */
    public static final String DEFAULT_COLOR_ID = "0";
    private ViewPager viewPager;

    private WeakReference<BZDetailsFragment> bzDetailsFragmentReference;
    private InputMethodManager imm;
    private EditText descriptionEditText;
    private PageChangeListener pageChangeListener = new PageChangeListener(this);

    public static void start(Activity sourceActivity) {
        start(sourceActivity, null, 0, DEFAULT_COLOR_ID);
    }

    public static void start(Activity sourceActivity, String color) {
        start(sourceActivity, null, 0, color);
    }

    /**
     * The offset is passed to TimeWrapper.plus on the current time, the same unit as the 86400000
     * ms day used in getDefaultBzzz.
     */
    public static void start(Activity sourceActivity, long offset) {
        start(sourceActivity, null, offset, DEFAULT_COLOR_ID);
    }

    /**
     * The time is copied into a default Bzzz, and sourceView only drives the launch animation.
     */
    public static void start(Activity sourceActivity, View sourceView, DateUtils.TimeWrapper time) {
        Bzzz bzzz = getDefaultBzzz(sourceActivity, null, time, 0, DEFAULT_COLOR_ID);
        start(sourceActivity, sourceView, bzzz);
    }

    public static void start(final Activity sourceActivity, DateUtils.TimeWrapper time) {
        start(sourceActivity, null, time);
    }

    /**
     * A null bzzz launches without the extra, so the new instance takes the relaunch path and
     * starts again with a default Bzzz.
     */
    public static void start(Activity sourceActivity, View sourceView, Bzzz bzzz) {
        Intent intent = new Intent(sourceActivity, BZDetailsActivity.class);
        if (bzzz != null) {
            intent.putExtra(BZDetailsActivity.EXTRA_BZZZ, BaseActivity.serialize(bzzz));
        }
        if (sourceView != null) {
            // The new window scales up from a zero-size rectangle at the view's top-left corner.
            ActivityOptionsCompat opts = ActivityOptionsCompat.makeScaleUpAnimation(sourceView, 0, 0, 0, 0);
            ActivityCompat.startActivity(sourceActivity, intent, opts.toBundle());
        } else {
            sourceActivity.startActivity(intent);
        }
    }

    public static void start(Activity sourceActivity, DateUtils.TimeWrapper time, long time_offset, String color) {
        Bzzz bzzz = getDefaultBzzz(sourceActivity, null, time, time_offset, color);
        start(sourceActivity, null, bzzz);
    }

    public static Bzzz getDefaultBzzz(Context context) {
        return getDefaultBzzz(context, null, null, 0, DEFAULT_COLOR_ID);
    }

    /**
     * Three cases pick the time. With offset 0 and the add-for-tomorrow preference on, the time is
     * shifted by timeForNextMorning. With offset 0, no time and the preference off, now is rounded
     * by roundHour. Otherwise it is rounded by roundMinutes to the preferred minute range. For
     * example, a calendar time with offset 0 and the preference off lands in the third case.
     */
    private static Bzzz getDefaultBzzz(final Context context, final String label, final DateUtils.TimeWrapper time, final long time_offset, final String color) {
        Bzzz bzzz = new Bzzz();
        bzzz.status = BzzzContract.Bzzz_.Status.NEW;
        bzzz.alarm = BzzzContract.Bzzz_.Alarm.ONCE;
        bzzz.description = label;
        final DateUtils.TimeWrapper timeWrapper;
        if (time == null) {
            timeWrapper = new DateUtils.TimeWrapper();
        } else {
            timeWrapper = new DateUtils.TimeWrapper(time);
        }
        // The offset is added before the branch, but only the third case can see a non-zero value,
        // because the first two require it to be 0.
        timeWrapper.plus(time_offset);
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
        if (time_offset == 0 && prefsWrapper.isNeedAddForTomorrow()) {
            timeWrapper.plus(DateUtils.timeForNextMorning(context, timeWrapper));
            if (time != null) {
                // one day back
                timeWrapper.plus(-86400000L);
            }
        } else if (time_offset == 0 && time == null) {
            timeWrapper.roundHour();
        } else {
            // This branch is reached when the offset is non-zero, or when a time was given and the
            // tomorrow preference is off.
            timeWrapper.roundMinutes(new Prefs.PrefsWrapper(context).getMinMinutesRange());
        }
        bzzz.dateBzzz = timeWrapper.getCalendar();
        bzzz.colorId = color;
        return bzzz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and orientation are applied before super.onCreate and setContentView so the
        // window is created with them.
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        setTheme(prefsWrapper.getAppTheme().getBzDetailsTheme());
        prefsWrapper.setActivityOrientation(this);
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_BZZZ)) {
            // The width is set before setContentView, so the window fills the screen width.
            getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            setContentView(R.layout.activity_bz_details);

            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            viewPager = (ViewPager) findViewById(R.id.pager);
            // This reads back what start stored through BaseActivity.serialize, so both must use a
            // compatible JSON form.
            final Bzzz bzzz = ParserUtils.newGson().fromJson(getIntent().getStringExtra(EXTRA_BZZZ), Bzzz.class);
            viewPager.setAdapter(new CustomPagerAdapter(getSupportFragmentManager(), bzzz));
            // The pager opens on the details page, with the calendar one swipe to the left.
            viewPager.setCurrentItem(1);
            viewPager.setOnPageChangeListener(pageChangeListener);
        } else {
            // For insert or edit intents, the title extra becomes the description. A description
            // extra is treated as a number to dial, so "123" becomes extraUri "tel:123" with
            // ACTION_DIAL.
            if (getIntent().getAction() != null && (getIntent().getAction().equalsIgnoreCase(Intent.ACTION_INSERT) || getIntent().getAction().equalsIgnoreCase(Intent.ACTION_EDIT))) {
                Bzzz bzzz = getDefaultBzzz(this, getIntent().getStringExtra("title"), null, 0, DEFAULT_COLOR_ID);
                if (getIntent().hasExtra("description")) {
                    bzzz.extraAction = Intent.ACTION_DIAL;
                    bzzz.extraUri = "tel:" + getIntent().getStringExtra("description");
                }
                BZDetailsActivity.start(this, null, bzzz);
            } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
                try {
                    // Only the first record of the first message is read. A missing array, no
                    // records, a payload shorter than three bytes, bad JSON or a null bzzzs list
                    // all throw and fall back to a plain default start.
                    NdefMessage ndefMsg = (NdefMessage) getIntent().getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)[0];
                    String rawText = new String(ndefMsg.getRecords()[0].getPayload(), Charset.forName("utf-8"));
                    // the first three bytes of the payload precede the JSON text
                    NdefTransport ndefTransport = ParserUtils.newGson().fromJson(rawText.substring(3), NdefTransport.class);
                    // Only the description of the first transported Bzzz is kept; its time and
                    // colour come from the defaults.
                    BZDetailsActivity.start(this, null, getDefaultBzzz(this, ndefTransport.bzzzs[0].description, null, 0, BZDetailsActivity.DEFAULT_COLOR_ID));
                } catch (Exception e) {
                    BZDetailsActivity.start(this);
                }
            } else {
                BZDetailsActivity.start(this);
            }
            // Each relaunch branch ends here, so this instance, which has no content view, never
            // stays on screen.
            finish();
        }

        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop are paired with the visible lifetime.
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The fragment and its description field are captured as the fragment attaches. The field
        // may be null, which the keyboard code checks for before using it.
        if (fragment instanceof BZDetailsFragment) {
            bzDetailsFragmentReference = new WeakReference<BZDetailsFragment>((BZDetailsFragment) fragment);
            descriptionEditText = ((BZDetailsFragment) fragment).getDescriptionEditText();
        }
        super.onAttachFragment(fragment);
    }

    public void onBackClicked(View v) {
        finish();
    }


    /**
     * This moves to the calendar page; the date comes back through onCalendarItemClick.
     */
    public void onCalendarClicked() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCalendarItemClick(View view, DateUtils.TimeWrapper timeWrapper) {
        BZDetailsFragment fragment = bzDetailsFragmentReference.get();
        // The weak reference may be cleared or the fragment detached, in which case the tap is
        // ignored.
        if (fragment != null && fragment.isAdded()) {
            fragment.setDateBzzz(timeWrapper);
            // The pager scrolls back to the details page, then focuses the description and shows
            // the keyboard that page 0 hid.
            viewPager.setCurrentItem(1, true);
            if (descriptionEditText != null) {
                descriptionEditText.requestFocus();
                imm.showSoftInput(descriptionEditText, 0);
            }
        }
    }

    /**
     * Serves a fixed calendar page and details page. FragmentPagerAdapter calls getItem only when
     * no fragment exists yet for a position, so the stored bzzz seeds the details page just once.
     */
    private static class CustomPagerAdapter extends FragmentPagerAdapter {

        private final Bzzz bzzz;

        public CustomPagerAdapter(FragmentManager fm, Bzzz bzzz) {
            super(fm);
            this.bzzz = bzzz;
        }

        @Override
        public Fragment getItem(final int position) {
            final BaseFragment fragment;
            switch (position) {
                case 0: {
                    fragment = (BZCalendarFragment) BZCalendarFragment.newInstance(0);
                    break;
                }
                case 1: {
                    final BZDetailsFragment bzDetailsFragment = (BZDetailsFragment) BZDetailsFragment.newInstance(bzzz);
                    fragment = bzDetailsFragment;
                    break;
                }
                // This is unreachable through the pager, since getCount limits positions to 0 and
                // 1.
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * A static class holding a weak reference, so the pager's listener does not keep the activity
     * alive.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {

        private WeakReference<BZDetailsActivity> activityReference;

        public PageChangeListener(BZDetailsActivity activity) {
            activityReference = new WeakReference<BZDetailsActivity>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page 0 acts: it drops focus from the description and hides the keyboard. Page 1
            // leaves the keyboard as it is.
            switch (position) {
                case 0: {
                    BZDetailsActivity activity = activityReference.get();
                    if (activity != null) {
                        final EditText descriptionEditText = activity.descriptionEditText;
                        final InputMethodManager imm = activity.imm;
                        if (descriptionEditText != null && imm != null) {
                            descriptionEditText.clearFocus();
                            imm.hideSoftInputFromWindow(descriptionEditText.getWindowToken(), 0);
                        }
                    }
                    break;
                }
                case 1: {
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
