/*
 * Shows a reminder screen that keeps the display on, can appear above the lock screen, and carries
 * a swipeable mute banner, a vertical list of reminder views and a consent-gated interstitial ad.
 * onCreate inflates the data-binding layout and subscribes to events from three lazily created
 * view models: the main reminder model, a popup dialog model and an ads model. Reminder rows carry
 * their Long id as the view tag, which findChildForReminder matches, and animateDismiss plays the
 * removal animation for a given row. showContent swaps the mute banner for the close and pager
 * buttons and staggers the list in, and onNewIntent restores the banner state so the same instance
 * can be shown again. The binding, the ad fields and a process-wide wake lock are the shared
 * state.
 */
package com.cytatro.ux;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;

import app.ads.AdsViewModel;
import app.ads.InterstitialLoadCallback;
import app.calendar.AnimationEndListener;
import app.datetime.NotificationUtils;
import scheduling.ReminderCanceller;
import app.reminder.alarm.ReminderAlarmCanceller;
import app.reminders.TimeFormatter;
import app.settings2.EventObserver;
import intrinsics.KotlinIntrinsics;
import app.text.ViewModelScopes;
import app.ui.ActivatedCallback;
import app.ui.ActivatedLifecycleCollector;
import activities.ActivityExtrasProducer;
import app.ui.ActivityStoreSupplier;
import app.ui.ActivityWindowHelper;
import app.ui.AnimationUpdateHandler;
import app.ui.CallbackAdapter;
import app.ui.ClickAction;
import app.ui.GeneratedActivityBase;
import app.ui.ItemAction;
import app.ui.LifecycleObserverCoroutine;
import app.ui.LifecycleRefreshLauncher;
import app.ui.ReminderFilterLoader;
import app.ui.ReminderViewModel;
import app.ui.ViewActionHandler;
import app.ui.binding.NumberPickerSetup;
import app.ui.binding.MuteBannerBinding;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Reflection;

public final class ActivatedActivity extends GeneratedActivityBase {
  public static final int DEFAULT_FLAG = 0;

  /**
   * Cast to ReminderAlarmCanceller when the mute extra is handled, so it must hold that subtype by
   * then.
   */
  public ReminderCanceller scheduleService;

  /**
   * Checked with adRequested so loadInterstitialAd skips the request once an ad is already held.
   */
  public InterstitialAd interstitialAd;

  /**
   * Set before the consent check, so each activity instance makes at most one load attempt, even
   * if consent refuses it.
   */
  public boolean adRequested;

  public final ViewModelLazy mainViewModel$delegate;

  public final ViewModelLazy popupViewModel$delegate;

  public final ViewModelLazy consentViewModel$delegate;

  /**
   * Assigned in onCreate by DataBindingUtil. Every getBinding call before that returns null.
   */
  public NumberPickerSetup binding;

  public TimeFormatter adLoader;

  public int iconResId;

  /**
   * Each delegate pairs a store supplier, a factory supplier and an extras producer, each selected
   * by its int argument. ViewModelLazy builds its view model on the first getValue and returns the
   * cached one afterwards, so nothing is created until a getter runs.
   */
  public ActivatedActivity() {
    super(0);
    ActivityStoreSupplier mainFactory = new ActivityStoreSupplier(this, 0);
    this.mainViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReminderViewModel.class), new ActivityStoreSupplier(this, 1), mainFactory, new ActivityExtrasProducer(this, 0));
    ActivityStoreSupplier popupFactory = new ActivityStoreSupplier(this, 2);
    this.popupViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(app.ui.dialogs.ReminderViewModel.class), new ActivityStoreSupplier(this, 3), popupFactory, new ActivityExtrasProducer(this, 1));
    ActivityStoreSupplier consentFactory = new ActivityStoreSupplier(this, 4);
    this.consentViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AdsViewModel.class), new ActivityStoreSupplier(this, 5), consentFactory, new ActivityExtrasProducer(this, 2));
  }

  /**
   * Fades the view from opaque to invisible over 200 ms. The listener gets the animator's end
   * callback, which the callers use to chain follow-up work.
   */
  public static void fadeOut(final View view, final AnimationEndListener listener) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{ 1.0F, 0.0F });
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(200L);
    animator.addListener(listener);
    animator.start();
  }

  /**
   * Finds any view associated with the specified reminder
   */
  public final View findChildForReminder(final Reminder reminder) {
    // Any null step (no reminder, no id, no match) falls through to return null.
    if (reminder != null) {
      Number id = reminder.getId();
      if (id != null) {
        final long reminderId = id.longValue();
        // The loop visits indices 0 through childCount inclusive. getChildAt returns null for the
        // index past the last child, so that final pass only reaches the exit test.
        final int childCount = getBinding().linearLayout.getChildCount();
        if (childCount >= 0) {
          int i = 0;
          while (true) {
            final View child = getBinding().linearLayout.getChildAt(i);
            if (child != null) {
              final Object tag = child.getTag();
              // Only Long tags match, so a tag of another numeric type with the same value is
              // ignored.
              if (tag != null && tag instanceof Long && reminderId == ((Number) tag).longValue()) {
                return child;
              }
            }
            if (i == childCount) {
              return null;
            }
            i++;
          }
        }
      }
    }
    return null;
  }

  /**
   * Initializes every reminder container to hidden state and displays animations with incremented delay
   */
  public final void animateChildrenIn() {
    // Every row is made transparent first, so no row flashes visible before its delayed fade
    // starts.
    int childCount = getBinding().linearLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      getBinding().linearLayout.getChildAt(i).setAlpha(0.0F);
    }

    int count = getBinding().linearLayout.getChildCount();
    int index = 0;
    while (index < count) {
      final View v = getBinding().linearLayout.getChildAt(index);
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{ 0.0F, 1.0F });
      alphaAnimator.setInterpolator(new AccelerateInterpolator());
      alphaAnimator.setDuration(300L);
      // The index is incremented before the delay is computed, so even the first row waits: rows
      // 0, 1 and 2 start at 150, 300 and 450 ms.
      index++;
      long delay = index * 150;
      alphaAnimator.setStartDelay(delay);
      alphaAnimator.start();
      // The measured height sets the slide distance. Each row starts one own-height below its
      // place and rises to 0 alongside its fade.
      v.measure(-1, -2);
      float height = v.getMeasuredHeight();
      v.setTranslationY(height);
      ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, new float[]{ height, 0.0F });
      translationAnimator.setInterpolator(new AccelerateInterpolator());
      translationAnimator.setDuration(300L);
      translationAnimator.setStartDelay(delay);
      translationAnimator.start();
    }
  }

  /**
   * Animates the removal of the given reminder view according to the specified action,
   * or fades out every reminder view when no view is given
   */
  public final void animateDismiss(final View view, final ItemAction action) {
    int index = 0;
    // With no view given, all rows fade out together and share one end listener, whose event runs
    // callback 26. An empty list skips the animation and asks the main view model to refresh
    // directly.
    if (view == null) {
      final int childCount = getBinding().linearLayout.getChildCount();
      if (childCount > 0) {
        final AnimationEndListener listener = new AnimationEndListener();
        listener.finished.observe(this, new EventObserver(new ActivatedCallback(this, 26)));
        for (; index < childCount; index++) {
          final View v = getBinding().linearLayout.getChildAt(index);
          fadeOut(v, listener);
        }
      } else {
        this.getMainViewModel().refresh();
      }
    } else {
      // This listener is attached to the last animation of each branch, so ViewActionHandler runs
      // only after the row has fully collapsed or faded. A non-null view needs a non-null action,
      // because a switch on a null enum throws.
      final AnimationEndListener listener = new AnimationEndListener();
      listener.finished.observe(this, new EventObserver(new ViewActionHandler(view, this)));
      switch (action) {
        // Timeline for DONE: the filler grows 13 times over 0 to 300 ms, then revealing the done
        // image, the row fades from 600 to 800 ms, and its height shrinks to 0 from 800 to 1000
        // ms.
        case DONE:
          {
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageFiller);
            final ImageView imageView2 = (ImageView) view.findViewById(R.id.imageDone);
            imageView.setVisibility(0);
            AnimationEndListener animationEndListener = new AnimationEndListener();
            // A separate listener, so the done image reacts to the end of the filler growth and
            // not to the row collapse.
            animationEndListener.finished.observe(this, new EventObserver(new ClickAction(imageView2, 0)));
            imageView.animate().scaleXBy(13.0F).scaleYBy(13.0F).setListener(animationEndListener).setDuration(300L).start();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{ 1.0F, 0.0F });
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            alphaAnimator.setDuration(200L);
            alphaAnimator.setStartDelay(600L);
            // Animates the height as an int from the current height down to 0.
            // AnimationUpdateHandler with mode 1 applies each value to the view.
            ValueAnimator valAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
            valAnimator.setInterpolator(new AccelerateInterpolator());
            valAnimator.setDuration(200L);
            valAnimator.setStartDelay(800L);
            valAnimator.addUpdateListener(new AnimationUpdateHandler(view, 1));
            valAnimator.addListener(listener);
            alphaAnimator.start();
            valAnimator.start();
            break;
          }
        // Timeline for SWIPE: the fade and a slide right by the row's own width run together from
        // 0 to 200 ms, then the height collapses from 200 to 400 ms.
        case SWIPE:
          {
            ObjectAnimator objAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{ 1.0F, 0.0F });
            objAnimator.setInterpolator(new AccelerateInterpolator());
            objAnimator.setDuration(200L);
            ObjectAnimator objProgress = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{ 0.0F, view.getWidth() });
            objProgress.setInterpolator(new AccelerateInterpolator());
            objProgress.setDuration(200L);
            ValueAnimator valAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
            valAnimator.setInterpolator(new AccelerateInterpolator());
            valAnimator.setDuration(200L);
            valAnimator.setStartDelay(200L);
            valAnimator.addUpdateListener(new AnimationUpdateHandler(view, 0));
            valAnimator.addListener(listener);
            objAnimator.start();
            objProgress.start();
            valAnimator.start();
            break;
          }
        default:
          // Any other action only fades the row out. The row keeps its height, and
          // ViewActionHandler runs when the fade ends.
          fadeOut(view, listener);
          break;
      }
    }
  }

  public final AdsViewModel getConsentViewModel() {
    return (AdsViewModel) this.consentViewModel$delegate.getValue();
  }

  public final NumberPickerSetup getBinding() {
    return this.binding;
  }

  public final app.ui.dialogs.ReminderViewModel getPopupViewModel() {
    return (app.ui.dialogs.ReminderViewModel) this.popupViewModel$delegate.getValue();
  }

  public final ReminderViewModel getMainViewModel() {
    return (ReminderViewModel) this.mainViewModel$delegate.getValue();
  }

  /**
   * With animateVisible true, the mute card fades over 250 ms and the main view model's
   * dateFormatter receives its end, which fires the finished event observed in onCreate with
   * callback 4. With false, the card is removed at once with GONE.
   */
  public final void showContent(boolean animateVisible) {
    if (animateVisible) {
      ObjectAnimator bannerAnimator = ObjectAnimator.ofFloat(this.getBinding().muteCard, View.ALPHA, new float[]{ 1.0F, 0.0F });
      bannerAnimator.setInterpolator(new AccelerateInterpolator());
      bannerAnimator.setDuration(250L);
      bannerAnimator.addListener(this.getMainViewModel().dateFormatter);
      bannerAnimator.start();
    } else {
      this.getBinding().muteCard.setVisibility(8);
    }

    // Both buttons are made VISIBLE before they scale from 0 to full size over 400 ms, on X and Y
    // separately.
    this.getBinding().closeImage.setVisibility(0);
    ObjectAnimator aX = ObjectAnimator.ofFloat(this.getBinding().closeImage, View.SCALE_X, new float[]{ 0.0F, 1.0F });
    aX.setInterpolator(new AccelerateDecelerateInterpolator());
    aX.setDuration(400L);
    ObjectAnimator aY = ObjectAnimator.ofFloat(this.getBinding().closeImage, View.SCALE_Y, new float[]{ 0.0F, 1.0F });
    aY.setInterpolator(new AccelerateDecelerateInterpolator());
    aY.setDuration(400L);
    aX.start();
    aY.start();
    this.getBinding().pagerImage.setVisibility(0);
    ObjectAnimator bX = ObjectAnimator.ofFloat(this.getBinding().pagerImage, View.SCALE_X, new float[]{ 0.0F, 1.0F });
    bX.setInterpolator(new AccelerateDecelerateInterpolator());
    bX.setDuration(400L);
    ObjectAnimator bY = ObjectAnimator.ofFloat(this.getBinding().pagerImage, View.SCALE_Y, new float[]{ 0.0F, 1.0F });
    bY.setInterpolator(new AccelerateDecelerateInterpolator());
    bY.setDuration(400L);
    bX.start();
    bY.start();
    this.getBinding().shadow.setVisibility(0);
    // The list animation starts together with the button animations rather than after them.
    this.animateChildrenIn();
  }

  public final void loadInterstitialAd() {
    // Returns early once a request was made or an ad is held. Without consent to request ads, the
    // flag stays set and no later call retries.
    if (!this.adRequested && this.interstitialAd == null) {
      this.adRequested = true;
      AdsViewModel ads = this.getConsentViewModel();
      if (ads.consentInformation.canRequestAds()) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialLoadCallback loadCallback = ads.loadCallback;
        // The result arrives in the ads view model's loadCallback, not in this activity.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, loadCallback);
      }
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Flag 128 keeps the screen on while the window is visible.
    this.getWindow().addFlags(128);
    // Turn the screen on and show the activity above the lock screen
    if (Build.VERSION.SDK_INT >= 27) {
      ActivityWindowHelper.turnScreenOnActivated(this);
      ActivityWindowHelper.showOverLockScreenActivated(this);
    } else {
      // Before API 27 the same effect comes from window flags. From 27 on, the helper's
      // activity-level calls replace them.
      this.getWindow().addFlags(2097152);
      this.getWindow().addFlags(524288);
    }

    // Fades the activity in and gives the outgoing one no exit animation.
    this.overridePendingTransition(android.R.anim.fade_in, 0);

    this.binding = (NumberPickerSetup) DataBindingUtil.setContentView(this, R.layout.activity_main_activated);
    // Attach the view model to the binding and schedule a rebind
    MuteBannerBinding bannerBinding = (MuteBannerBinding) this.getBinding();
    // The view model is set on the field directly, so bit 1 is marked dirty under the binding's
    // own monitor and the two calls that follow make the binding rebind.
    bannerBinding.reminderViewModel = this.getMainViewModel();
    synchronized (bannerBinding) {
      bannerBinding.mDirtyFlags |= 1L;
    }
    bannerBinding.C();
    bannerBinding.Q();
    this.getBinding().mutePagerText.setSelected(true);
    this.getBinding().mutePager.setAdapter(new MainActivatedActivity.MuteSliderAdapter(this));
    // The pager starts on page 1 rather than 0. The main view model's listener reacts to page
    // changes.
    this.getBinding().mutePager.setCurrentItem(1);
    this.getBinding().mutePager.addOnPageChangeListener(this.getMainViewModel().eventListener);
    TypedArray attributes = this.obtainStyledAttributes(new int[]{ R.attr.iconBirthdaySmall });
    // Reads the themed birthday icon. The result is 0 when the theme does not define the
    // attribute. The TypedArray is recycled immediately after.
    int resourceId = attributes.getResourceId(0, 0);
    attributes.recycle();
    this.iconResId = resourceId;
    this.getBinding().mainView.setAlpha(0.0F);
    this.getBinding().mainView.animate().alpha(1.0F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400L).start();
    // Each EventObserver wraps an ActivatedCallback chosen by its int. The selected and count
    // streams use CallbackAdapter instead.
    this.getMainViewModel().reminders.observe(this, new EventObserver(new ActivatedCallback(this, 18)));
    this.getMainViewModel().loading.observe(this, new EventObserver(new ActivatedCallback(this, 19)));
    this.getMainViewModel().event.observe(this, new EventObserver(new ActivatedCallback(this, 20)));
    this.getMainViewModel().deleted.observe(this, new EventObserver(new ActivatedCallback(this, 21)));
    this.getMainViewModel().saved.observe(this, new EventObserver(new ActivatedCallback(this, 22)));
    this.getMainViewModel().message.observe(this, new EventObserver(new ActivatedCallback(this, 23)));
    this.getMainViewModel().dialog.observe(this, new EventObserver(new ActivatedCallback(this, 24)));
    this.getMainViewModel().sync.observe(this, new EventObserver(new ActivatedCallback(this, 25)));
    this.getMainViewModel().status.observe(this, new EventObserver(new ActivatedCallback(this, 0)));
    this.getMainViewModel().selected.observe(this, new CallbackAdapter(0, new ActivatedCallback(this, 1)));
    this.getMainViewModel().count.observe(this, new CallbackAdapter(0, new ActivatedCallback(this, 2)));

    Lifecycle.State startedState = Lifecycle.State.STARTED;
    // Three collectors are tied to the STARTED state of this lifecycle. The trailing 3 leaves both
    // null arguments of launch at their defaults.
    KotlinIntrinsics.launch$default(NotificationUtils.Companion.getLifecycleScope(this), null, null, new ActivatedLifecycleCollector(this, startedState, null, this), 3);
    KotlinIntrinsics.launch$default(NotificationUtils.Companion.getLifecycleScope(this), null, null, new LifecycleObserverCoroutine(this, startedState, null, this), 3);
    KotlinIntrinsics.launch$default(NotificationUtils.Companion.getLifecycleScope(this), null, null, new LifecycleRefreshLauncher(this, startedState, null, this), 3);
    this.getMainViewModel().error.observe(this, new EventObserver(new ActivatedCallback(this, 3)));
    this.getMainViewModel().dateFormatter.finished.observe(this, new EventObserver(new ActivatedCallback(this, 4)));
    this.getMainViewModel().toast.observe(this, new EventObserver(new ActivatedCallback(this, 5)));
    this.getMainViewModel().alarm.observe(this, new EventObserver(new ActivatedCallback(this, 6)));
    // The popup view model's setting events (name, color, sound, repeat, priority and others) each
    // get their own callback, 7 through 17.
    this.getPopupViewModel().okEvents.observe(this, new EventObserver(new ActivatedCallback(this, 7)));
    this.getPopupViewModel().resetEvents.observe(this, new EventObserver(new ActivatedCallback(this, 8)));
    this.getPopupViewModel().intervalEvents.observe(this, new EventObserver(new ActivatedCallback(this, 9)));
    this.getPopupViewModel().nameEvents.observe(this, new EventObserver(new ActivatedCallback(this, 10)));
    this.getPopupViewModel().colorEvents.observe(this, new EventObserver(new ActivatedCallback(this, 11)));
    this.getPopupViewModel().soundEvents.observe(this, new EventObserver(new ActivatedCallback(this, 12)));
    this.getPopupViewModel().vibrateEvents.observe(this, new EventObserver(new ActivatedCallback(this, 13)));
    this.getPopupViewModel().repeatEvents.observe(this, new EventObserver(new ActivatedCallback(this, 14)));
    this.getPopupViewModel().endEvents.observe(this, new EventObserver(new ActivatedCallback(this, 15)));
    this.getPopupViewModel().startEvents.observe(this, new EventObserver(new ActivatedCallback(this, 16)));
    this.getPopupViewModel().priorityEvents.observe(this, new EventObserver(new ActivatedCallback(this, 17)));

    // Consent is requested before any ad load, since loadInterstitialAd depends on the consent
    // result.
    this.getConsentViewModel().requestConsent(this);
    // When launched with the mute extra, the summary notification is cancelled and the banner is
    // skipped, so the content appears without the fade.
    if (this.getIntent().getBooleanExtra("com.cytatro.EXTRA_MUTE", false)) {
      ((ReminderAlarmCanceller) this.scheduleService).cancelSummaryNotification();
      this.showContent(false);
    }
  }

  @Override
  public final void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // Each new intent attempts an ad load, which adRequested limits to one attempt per instance.
    this.loadInterstitialAd();
    // Undoes showContent: the buttons and shadow go GONE, the card is shown again and its alphas
    // reset to 1, because an earlier fade left it transparent.
    this.getBinding().closeImage.setVisibility(8);
    this.getBinding().pagerImage.setVisibility(8);
    this.getBinding().shadow.setVisibility(8);
    this.getBinding().muteCard.setVisibility(0);
    // Jumps back to page 1 without a smooth scroll, so no page-change animation plays during the
    // reset.
    this.getBinding().mutePager.setCurrentItem(1, false);
    this.getBinding().muteCard.setAlpha(1.0F);
    this.getBinding().mutePagerText.setAlpha(1.0F);
    this.getBinding().mutePager.setAlpha(1.0F);
    // Reads the incoming intent, since getIntent still returns the launching one unless it is
    // replaced.
    if (intent.getBooleanExtra("com.cytatro.EXTRA_MUTE", false)) {
      ((ReminderAlarmCanceller) this.scheduleService).cancelSummaryNotification();
      this.showContent(false);
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    ReminderViewModel viewModel = this.getMainViewModel();
    // Both loads run in the view model's scope, so they continue past this activity's pause. The
    // true and false flags select two separate loads.
    KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderFilterLoader(viewModel, true).load((kotlin.coroutines.Continuation) c), 3);
    ReminderViewModel viewModel1 = this.getMainViewModel();
    KotlinIntrinsics.launch$default(ViewModelScopes.getViewModelScope(viewModel1), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderFilterLoader(viewModel1, false).load((kotlin.coroutines.Continuation) c), 3);
  }

    private static android.os.PowerManager.WakeLock screenWakeLock;

    /**
     * The wake lock that turns the screen on and keeps it on while a ringing reminder is shown;
     * one for the process, made on first use.
     */
    @SuppressWarnings("deprecation")
    public static synchronized android.os.PowerManager.WakeLock getWakeLock(android.content.Context context) {
        // The class lock makes concurrent first calls create only one lock. The application
        // context avoids keeping a reference to an activity.
        if (screenWakeLock == null) {
            android.os.PowerManager powerManager = (android.os.PowerManager) context.getApplicationContext().getSystemService(android.content.Context.POWER_SERVICE);
            if (powerManager == null) {
                // The null result is not cached, so a later call tries again.
                return null;
            }
            // Created but not acquired here. Callers decide when to acquire and release it.
            screenWakeLock = powerManager.newWakeLock(android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK | android.os.PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.cytatro:activated");
        }
        return screenWakeLock;
    }
}
