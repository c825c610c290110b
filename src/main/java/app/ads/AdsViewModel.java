/*
 * Holds the app's ad state: three channel/flow pairs (init, interstitial, dismiss) that the
 * callbacks in this package write to, plus the consent request and a one-time ads start.
 * requestConsent reads the consent information and, only when a_2.x(prefsManager) is true, queues
 * an update task whose result goes to the ConsentRequester or to consentUpdateCallback. If the
 * information already reports a() true after queuing, ads start at once. initializeAds launches
 * InitializeAdsCoroutine, guarded so it happens at most once per instance.
 * InterstitialLoadCallback and FullScreenAdCallback keep a reference to this object and publish
 * loads and dismissals through interstitialChannel and dismissChannel.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.settings2.SettingsPrefs;

import app.ui.DecorViewListener;

import com.bumptech.glide.manager.a_2;

import com.cytatro.ui.banner.BannerView;

import e3.r0_2;

import gb.g0_2;

import jb.d_2;

import t8.g_2;

import java.util.concurrent.atomic.AtomicBoolean;

import s6.d1_2;
import s6.e1_2;
import s6.v0_2;
import s6.z0_2;

public final class AdsViewModel extends ViewModel {
  public final Context appContext;
  public final SettingsPrefs prefsManager;
  public final FullScreenAdCallback fullScreenCallback;
  public final DecorViewListener consentUpdateCallback;
  public final ib.e_2 initChannel;
  public final d_2 initFlow;
  public final ib.e_2 dismissChannel;
  public final d_2 dismissFlow;
  public final InterstitialLoadCallback loadCallback;
  public final ib.e_2 interstitialChannel;
  public final d_2 interstitialFlow;
  public z0_2 consentInformation;
  /**
   * Set by the first initializeAds call and never cleared, so it blocks any later initializations
   * for the rest of this instance's life.
   */
  public final AtomicBoolean initStarted;

  public AdsViewModel(Context context, SettingsPrefs settingsPrefs) {
    ma.d_2.n(settingsPrefs, "prefsManager");
    appContext = context;
    prefsManager = settingsPrefs;
    ib.e_2 a2 = n6.e_2.a(-1, null, 6);
    initChannel = a2;
    initFlow = g_2.C(a2);
    ib.e_2 a3 = n6.e_2.a(-1, null, 6);
    interstitialChannel = a3;
    interstitialFlow = g_2.C(a3);
    ib.e_2 a4 = n6.e_2.a(-1, null, 6);
    dismissChannel = a4;
    dismissFlow = g_2.C(a4);
    initStarted = new AtomicBoolean(false);
    loadCallback = new InterstitialLoadCallback(this);
    fullScreenCallback = new FullScreenAdCallback(this);
    consentUpdateCallback = new DecorViewListener(this, 1);
  }

  public final void requestConsent(Activity activity) {
    ma.d_2.n(activity, "activity");
    this.consentInformation = (z0_2) ((v0_2) s6.c_2.c(appContext).l).zza_3();
    int bannerMode = BannerView.DEFAULT_STATE;
    if (a_2.x(prefsManager)) {
      c8.e_2 paramsBuilder = new c8.e_2();
      c8.e_2 params = new c8.e_2(paramsBuilder);
      z0_2 info = this.consentInformation;
      if (info == null) {
        ma.d_2.E("consentInformation");
        throw null;
      }
      ConsentRequester requester = new ConsentRequester(activity, new StartAdsCallback(this, 4));
      DecorViewListener failureListener = this.consentUpdateCallback;
      // Marks the info and stores params before the task is queued, so the task built from the
      // same params runs after both are set.
      synchronized (info.d) {
        info.f = true;
      }
      info.h = params;
      e1_2 loader = info.b;
      d1_2 updateTask = new d1_2(loader, activity, params, requester, failureListener);
      // The update result is not returned here; it arrives later through requester or
      // failureListener.
      loader.c.execute(updateTask);
      z0_2 updatedInfo = this.consentInformation;
      if (updatedInfo == null) {
        ma.d_2.E("consentInformation");
        throw null;
      }
      // Re-read after queuing: if a() already holds, ads start without waiting for the update, and
      // any later initializeAds call returns at once.
      if (updatedInfo.a()) {
        initializeAds();
      }
    }
  }

  public final void initializeAds() {
    // getAndSet returns the previous value, so only the first caller sees false and continues; two
    // calls in a row launch one coroutine.
    if (initStarted.getAndSet(true)) {
      return;
    }
    ma.d_2.x(r0_2.k(this), g0_2.b, null, new InitializeAdsCoroutine(this, null), 2);
  }
}
