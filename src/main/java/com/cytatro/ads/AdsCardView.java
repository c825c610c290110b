/*
 * Hosts the rate, native ad, permission and notifications cards, which are inflated from one
 * layout, and decides which of them are visible. Each card has a static shouldShow check over its
 * own settings. The static shouldShow here is true when any card would show. updateVisibility
 * re-runs every card's check and sets each card to VISIBLE or GONE. For the native ad card it also
 * either starts a content ad load, or restores the placeholder; the failure path of that load adds
 * an express ad, which clearNativeAd later tears down.
 */
package com.cytatro.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cytatro.R;
import com.cytatro.utils.Prefs;
import com.google.android.gms.ads.a.c;
import com.google.android.gms.ads.b_2;

public class AdsCardView extends FrameLayout {
  private static final String TAG = AdsCardView.class.getSimpleName();

  private RateCardView rateCardView;
  /**
   * Public because the native card's expressAdView, adUnitId and settings are read and changed
   * from here when ads are loaded or cleared.
   */
  public NativeAdCardView nativeAdView;

  private PermissionCardView permissionCardView;
  private NotificationsCardView notificationsCardView;

  public AdsCardView(Context context) {
    super(context);
    initViews();
  }

  public AdsCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public AdsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public static boolean shouldShow(Context context, Prefs.Settings settings) {
    // The checks are joined with ||, so evaluation stops at the first card that would show; the
    // notifications check needs no settings.
    return RateCardView.shouldShow(context, settings) ||
        NativeAdCardView.shouldShow(context, settings) ||
        PermissionCardView.shouldShow(context, settings) ||
        NotificationsCardView.shouldShow(context);
  }

  private void initViews() {
    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaching to this (third argument true) makes the four cards children of this view, so the
    // findViewById calls below can find them by id.
    layoutInflater.inflate(R.layout.custom_ads_main, this, true);

    rateCardView = (RateCardView)findViewById(R.id.shieldRate);
    nativeAdView = (NativeAdCardView)findViewById(R.id.shieldNativeAd);
    permissionCardView = (PermissionCardView)findViewById(R.id.shieldPermissions);
    notificationsCardView = (NotificationsCardView)findViewById(R.id.shieldNotifications);
  }

  public static boolean shouldShowNativeAd(Context context, Prefs.Settings settings) {
    return NativeAdCardView.shouldShow(context, settings);
  }

  public final void clearNativeAd() {
    // Does nothing unless ReloadOnFailureListener has added an express ad; setting the field back
    // to null makes a second call a no-op.
    NativeAdCardView adView = this.nativeAdView;
    if(adView.expressAdView != null) {
      // detach the listener and destroy the express ad
      adView.expressAdView.setAdListener(null);
      adView.expressAdView.c();
      adView.removeView(adView.expressAdView);
      adView.expressAdView = null;
    }
  }

  public final void updateVisibility(boolean showAds) {
    // Visibility is computed fresh from stored settings on every call, so a card hidden by its own
    // dismiss button stays hidden only while its check stays false.
    rateCardView.setVisibility(RateCardView.shouldShow(
        rateCardView.getContext(), rateCardView.settings) ? View.VISIBLE : View.GONE);

    // Computed once and used both for the card's visibility and to choose between loading an ad
    // and restoring the placeholder.
    boolean shouldShowAd = NativeAdCardView.shouldShow(nativeAdView.getContext(),
        nativeAdView.settings);
    nativeAdView.setVisibility(shouldShowAd ? View.VISIBLE : View.GONE);
    if(showAds && shouldShowAd) {
      nativeAdView.settings.incrementAdShows(Prefs.AdType.BANNER);
      if (nativeAdView.settings.getAdShows(Prefs.AdType.BANNER) != 0) {
        b_2.a builder = new b_2.a(nativeAdView.getContext(), nativeAdView.adUnitId);

        // The content listener swaps the loaded ad into nativeAdView; the failure listener instead
        // adds an express ad, which clearNativeAd can later remove.
        builder.a(new NativeAdCardView.ContentLoadedListener(nativeAdView));
        builder
        .a(new NativeAdCardView.ReloadOnFailureListener(nativeAdView))
        .a()
        .a(new c.a().a().a);
      }
    } else {
      // restore the placeholder card
      nativeAdView.removeAllViews();
      // After removeAllViews drops whatever ad view was showing, init rebuilds settings, reapplies
      // the card's own visibility check and re-inflates the placeholder when it should show.
      nativeAdView.init(nativeAdView.getContext());
    }

    permissionCardView.setVisibility(PermissionCardView.shouldShow(
        permissionCardView.getContext(), permissionCardView.settings) ? View.VISIBLE : View.GONE);
    notificationsCardView.setVisibility(NotificationsCardView.shouldShow(
        notificationsCardView.getContext()) ? View.VISIBLE : View.GONE);
  }

  /**
   * Birthday lists ask for their own ad unit. Ads are not rebuilt and no birthday unit is known,
   * so the native ad card keeps its main unit.
   */
  public final void setBDaysAdUnitForDFP() {
  }
}
