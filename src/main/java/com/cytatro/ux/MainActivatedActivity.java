/*
 * Shows the activated list screen, even over the lock screen, with a three-page swipe bar for
 * stopping playback, and closes itself after 58 seconds in the foreground. A start from the
 * background takes a shared partial wake lock first, and onCreate or onNewIntent releases it once
 * the window flags keep the screen on. While resumed, a receiver listens for the two playback
 * status broadcasts and shows the swipe bar only when playback is running and the launching intent
 * did not ask for mute. Swiping to either outer page stops playback. An interstitial is loaded
 * when the full-screen counter in Prefs is zero, and onListIsEmpty shows it or advances the
 * counter before finishing.
 */
package com.cytatro.ux;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.ads.AdsCardView;
import com.cytatro.ads.FullScreenAdFragment;
import com.cytatro.service.PlaybackService;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BZListFragment;
import com.cytatro.ux.base.BaseActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class MainActivatedActivity extends BaseActivity {
    private static final String TAG = MainActivatedActivity.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    private Prefs.PrefsWrapper prefsWrapper;
    private Gson gson;

    private static final String ADMOB_FULL_SCREEN_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    public static final String EXTRA_MUTE = "com.cytatro.EXTRA_MUTE";

    /**
     * One wake lock per process, shared by every instance and created on first use, so the
     * background starter and the activity act on the same lock.
     */
    private static volatile WakeLock lockStatic=null;

    /**
     * Synchronized so that two first calls at once still create only one lock; once it exists,
     * ctxt is not used.
     */
    private static synchronized WakeLock getLock(Context ctxt) {
        if (lockStatic==null) {
            PowerManager mgr=
                    (PowerManager) ctxt.getSystemService(Context.POWER_SERVICE);

            lockStatic=mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    MainActivatedActivity.class.getName());
            // With reference counting, each acquire needs its own release, so callers check isHeld
            // to keep the count at one.
            lockStatic.setReferenceCounted(true);
        }

        return lockStatic;
    }

    public static void startFromBackground(Context ctxt, boolean mutePlayback) {
        WakeLock l = getLock(ctxt);

        // Acquires only when not already held, so at most one count is ever outstanding and the
        // single release in onCreate or onNewIntent frees it fully.
        if (!l.isHeld()) {
            l.acquire();
        }
        Intent i=new Intent(ctxt, MainActivatedActivity.class);

        // NEW_TASK is required when ctxt is not an Activity, such as a service or receiver
        // context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_MUTE, mutePlayback);
        ctxt.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The prefs wrapper must exist before setTheme, and the theme must be set before
        // super.onCreate and setContentView so the views pick it up.
        prefsWrapper = new Prefs.PrefsWrapper(this);

        setTheme(prefsWrapper.getAppTheme().getBzingListTheme());
        prefsWrapper.setActivityOrientation(this);
        super.onCreate(savedInstanceState);

        // These flags turn the screen on, keep it on and show the window over the keyguard, so the
        // wake lock is not needed after this point.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        WakeLock l = getLock(getApplicationContext());
        // The isHeld check avoids releasing a counted lock that is not held, which throws. A
        // direct launch holds no lock.
        if (l.isHeld()) {
            l.release();
        }


        // Zero animations make the screen appear at once, without a transition.
        overridePendingTransition(0, 0);

        setContentView(R.layout.activity_main_activated);

        gson = ParserUtils.newGson();

        showList();

        loadAdsIfNeed();

        if (getIntent().getBooleanExtra(EXTRA_MUTE, false)) {
            PlaybackService.stopPlayback(this);
        }

        // The pager opens on the middle slider page, so a swipe either way lands on page 0 or 2,
        // where onPageSelected stops playback.
        mutePager = (ViewPager) findViewById(R.id.pager);
        mutePager.setAdapter(new MutePagerAdapter(this));
        mutePager.setCurrentItem(1);
        mutePager.setOnPageChangeListener(pageChangeListener);

        ((BZApplication) getApplication()).getTracker(
                BZApplication.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any pending finish is cancelled first, so each resume restarts a full 58 seconds.
        // onPause cancels it again, so the countdown only runs while the screen is in the
        // foreground.
        finishHandler.removeCallbacksAndMessages(null);
        finishHandler.sendEmptyMessageDelayed(0, 58 * DateUtils.SECOND_IN_MILLIS); // after 58 seconds we should kill this activity

        IntentFilter pingFilter = new IntentFilter();
        pingFilter.addAction("com.cytatro.action.STATUS_IDLE");
        pingFilter.addAction("com.cytatro.action.STATUS_PLAYING");
        // The receiver is registered before the ping, so any status broadcast the ping prompts can
        // be received. It is unregistered in onPause, which keeps the pair balanced.
        registerReceiver(playbackPingReceiver, pingFilter);

        PlaybackService.ping(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        finishHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(playbackPingReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A start from the background reaches a living screen here: its wake lock is released and
        // its mute applied as in onCreate, and the receiver reads the new intent.
        setIntent(intent);
        WakeLock l = getLock(getApplicationContext());
        if (l.isHeld()) {
            l.release();
        }
        showList();
        loadAdsIfNeed();
        if (intent.getBooleanExtra(EXTRA_MUTE, false)) {
            PlaybackService.stopPlayback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 777 with RESULT_OK marks the app as plused and sends the reschedule
        // broadcast. Every other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 777) {
            GaiUtils.trackEvent(MainActivatedActivity.this, "Пользователь плюсанул приложение");
            prefsWrapper.setPlused(true);
            final Intent intent = new Intent("com.cytatro.action_rescheduled");
            sendBroadcast(intent);
            Toast.makeText(MainActivatedActivity.this, R.string.thank_you, Toast.LENGTH_SHORT).show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadAdsIfNeed() {
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ADMOB_FULL_SCREEN_AD_UNIT);

        // AdMob listener

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the interstitial opens the main screen.
                MainActivity.start(MainActivatedActivity.this, false);
            }
        });

        if (needToLoadAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad now so that it is ready when the list becomes empty.
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private boolean needToLoadAd() {
        // An ad is loaded only when ads are available and the full-screen counter is still zero.
        // Once the counter is above zero, no further loads happen here.
        return AdsCardView.isAdsAvailable(this, prefsWrapper) && prefsWrapper.getAdsCounter(Prefs.AdsCounter.FULL_SCREEN) == 0;
    }

    private Handler finishHandler = new DelayedFinishHandler(this);

    /**
     * Example: with the counter at 0 and the ad loaded, the ad is shown and the counter goes from
     * 0 to 1. With the counter at 1, no ad was requested and none is loading, so it goes from 1 to
     * 2. With the counter at 0 and the load failed, the counter stays 0 so the next launch tries
     * again. In every case the activity finishes.
     */
    public void onListIsEmpty() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            prefsWrapper.incrementAdsCounter(Prefs.AdsCounter.FULL_SCREEN);
        } else if (!mInterstitialAd.isLoading() && prefsWrapper.getAdsCounter(Prefs.AdsCounter.FULL_SCREEN) != 0){
            prefsWrapper.incrementAdsCounter(Prefs.AdsCounter.FULL_SCREEN);
        }
        finish();
    }

    public void showList() {
        setTitle(R.string.activated);
        // Execute a transaction, replacing any existing fragment
        // with this one inside the frame.
        final Fragment frag = BZListFragment.newActivatedInstance();
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_content, frag);
        ft.commitAllowingStateLoss();
    }

    private void showAds(String nativeStr) {
        setTitle(R.string.sponsored);
        // Execute a transaction, replacing any existing fragment
        // with this one inside the frame.
        final Fragment frag = FullScreenAdFragment.newInstance(nativeStr);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_content, frag);
        ft.commitAllowingStateLoss();
    }

    public void handleAdImpression(ViewGroup adNativWrapper) {
        // No-op
    }

    public void handleAdViewDestroyed() {
        // No-op
    }


    /**
     * The handler keeps only a weak reference, so a pending 58-second message does not keep a
     * closed activity alive. If the activity has been collected, the message does nothing.
     */
    private static class DelayedFinishHandler extends Handler {
        private final WeakReference<Activity> mWeakReference;

        private DelayedFinishHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private BroadcastReceiver playbackPingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // getIntent returns the intent that onNewIntent last set, so a later mute request
            // hides the bar even though this receiver was registered earlier.
            final boolean mute = getIntent().getBooleanExtra(EXTRA_MUTE, false);
            // The bar shows only for the playing status without mute. An idle status, or any muted
            // launch, hides it.
            final boolean muteVisibility = !mute && action.equals("com.cytatro.action.STATUS_PLAYING");

            mutePager.setVisibility(muteVisibility ? View.VISIBLE : View.GONE);
        }
    };

    private ViewPager mutePager;

    private PageChangeListener pageChangeListener = new PageChangeListener(this);

    private static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private WeakReference<MainActivatedActivity> activityReference;

        public PageChangeListener(MainActivatedActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no-op
        }

        @Override
        public void onPageSelected(int position) {
            // Pages 0 and 2 are the empty outer pages. Reaching either one stops playback and
            // hides the bar, while page 1 does nothing.
            switch (position) {
                case 0:
                case 2:
                    MainActivatedActivity activity = activityReference.get();
                    if (activity != null) {
                        PlaybackService.stopPlayback(activity);
                        activity.mutePager.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no-op
        }
    }

    /**
     * Provides three pages: the middle one inflates the mute slider and the two outer ones are
     * empty Views. Each page's View is also its key object, which is why isViewFromObject compares
     * the view with the object directly.
     */
    private static class MutePagerAdapter extends PagerAdapter {
        private WeakReference<Context> context;

        public MutePagerAdapter(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // If the context has been collected, no view is added and null is returned as the key.
            View v = null;
            Context trueContext = context.get();
            if (trueContext != null) {
                switch (position) {
                    case 1:
                        v = LayoutInflater.from(trueContext).inflate(R.layout.custom_mute_slider, null);
                        container.addView(v, 0);
                        break;
                    default:
                        v = new View(trueContext);
                        container.addView(v, 0);
                        break;
                }
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the View added in instantiateItem, so removing it undoes that add.
            container.removeView((View) object);
        }
    }
}
