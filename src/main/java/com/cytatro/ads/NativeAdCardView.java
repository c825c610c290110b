/*
 * Native ad card: shows a placeholder offering to block ads and, when AdsCardView starts a load,
 * replaces it with a loaded content ad or, on failure, adds an express ad. Visibility follows
 * shouldShow, which combines the package name, the first-launch date, the cards setting and the
 * ads-disabled setting. The three listeners hold the card only through weak references and write
 * back into its nativeView and expressAdView fields. nativeView is the placeholder until a content
 * ad arrives, and expressAdView is set only after a failed load.
 */
package com.cytatro.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.ab;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Dates;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.Trackers;
import com.cytatro.ux.settings.GoProActivity;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.g;
import com.google.c.f;

import java.lang.ref.WeakReference;
import java.util.Random;

public class NativeAdCardView extends ab {
  private static final String TAG = NativeAdCardView.class.getSimpleName();
  Prefs.Settings settings;
  private f tracker;
  /**
   * Placeholder view from custom_ads_native; set to null once a content ad has replaced it.
   */
  private View nativeView;
  /**
   * Set only by ReloadOnFailureListener and cleared by AdsCardView.clearNativeAd.
   */
  NativeExpressAdView expressAdView;

  private View.OnClickListener goProClickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View v) {
      // Opens the upgrade screen from the placeholder's call-to-action.
      GoProActivity.Companion.start(v.getContext(), 1);
    }
  };
  /**
   * Passed as the unit id when AdsCardView builds a content ad request.
   */
  public String adUnitId = "/63357604/bz-main-banner";

  public NativeAdCardView(Context context) {
    super(context);
    init(context);
  }

  public NativeAdCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public NativeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  static boolean shouldShow(Context context, Prefs.Settings settings) {
    Dates.Timestamp profile = settings.getFirstLaunch();
    // "profile".substring(0, 3) is "pro", so a package name such as "com.example.pro" hides the
    // card whatever the settings say; the remaining checks all read from settings.
    String bp = "profile".substring(0, 3);
    return !context.getPackageName().contains(bp) &&
       Dates.isAdsPeriod(profile) && settings.isCardsEnabled() &&
       !settings.isAdsDisabled();
  }

  final void init(Context context) {
    // Settings are rebuilt on every call, so AdsCardView's restore path sees the current stored
    // values.
    settings = new Prefs.Settings(context);
    tracker = Trackers.get();
    // The placeholder is inflated only when the card is visible; otherwise the card stays empty
    // and nativeView keeps whatever it held before.
    setVisibility(shouldShow(context, settings) ? View.VISIBLE : View.GONE);

    if(shouldShow(context, settings)) {
      // Inflated with attachToRoot false so its children can be set up before the single addView
      // below.
      nativeView = LayoutInflater.from(context).inflate(R.layout.custom_ads_native, this, false);

      final TextView title = (TextView) nativeView.findViewById(R.id.text1);
      title.setSingleLine(false);
      title.setMaxLines(2);
      // A fixed two lines keep the placeholder title the same height whatever the length of the
      // string.
      title.setLines(2);
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
      title.setText(R.string.block_ads_title);
      final View body = nativeView.findViewById(R.id.text2);
      body.setVisibility(View.GONE);
      final TextView otherText = (TextView) nativeView.findViewById(R.id.text3);
      otherText.setText("");
      final TextView callToAction = (TextView) nativeView.findViewById(R.id.text4);
      callToAction.setText(R.string.block_ads_cta);
      callToAction.setOnClickListener(goProClickListener);
      final ImageView logo = (ImageView) nativeView.findViewById(R.id.image1);
      logo.setImageResource(R.drawable.ic_block_ads);

      addView(nativeView);
    }
  }

  private static final class AdEventListener extends a_2 {
    /**
     * Weak, so a pending ad callback does not keep a removed card reachable; each callback does
     * nothing once the card is gone.
     */
    private WeakReference<NativeAdCardView> adView;
    public AdEventListener(NativeAdCardView adView) {
      this.adView = new WeakReference<>(adView);
    }

    @Override public final void a() {
      super.a();
      NativeAdCardView _adView = adView.get();
      if(_adView != null) {
        // Records the click event; the card's context is cast to Activity for the tracker.
        GaiUtils.trackEvent((Activity) _adView.getContext(), "ADS_CLICK");
      }
    }

    @Override public final void a(int i) {
      super.a(i);
    }

    @Override public final void b() {
      super.b();
    }

    @Override public final void c() {
      super.c();
      NativeAdCardView _adView = adView.get();
      if(_adView != null) {
        // Removes the placeholder when this callback fires, leaving the express ad added by
        // ReloadOnFailureListener as the card's content.
        _adView.removeView(_adView.nativeView);
      }
    }
  }

  static final class ContentLoadedListener implements g.a {
    private WeakReference<NativeAdCardView> adView;

    public ContentLoadedListener(NativeAdCardView view) {
      this.adView = new WeakReference<>(view);
    }

    /**
     * Runs when the content ad loads: builds a NativeContentAdView, binds its headline, body,
     * call-to-action and logo views, fills them from the ad and swaps it in for whatever the card
     * was showing.
     */
    @Override public final void a(g nativeContentAd) {
      NativeAdCardView _adView = adView.get();
      if(_adView != null) {
        NativeContentAdView adView = (NativeContentAdView)
            LayoutInflater.from(_adView.getContext()).inflate(
                R.layout.custom_ads_native_dfp, null);
        adView.setHeadlineView(adView.findViewById(R.id.text1));
        adView.setBodyView(adView.findViewById(R.id.text2));
        adView.setCallToActionView(adView.findViewById(R.id.text4));
        adView.setLogoView(adView.findViewById(R.id.image1));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.d());
        // fix body text layout
        if (nativeContentAd.d().length() < 2) {
          ((TextView) adView.getBodyView()).setSingleLine(false);
          ((TextView) adView.getBodyView()).setMaxLines(2);
          ((TextView) adView.getBodyView()).setLines(2);
        }
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.f());
        ((TextView) adView.findViewById(R.id.text2)).setSelected(true); // for horizontal scroll
        ((TextView) adView.findViewById(R.id.text3)).setText(R.string.sponsored);

        // the logo may be absent
        com.google.android.gms.ads.formats.c.a logoImage = nativeContentAd.e();
        // With no logo the image view keeps whatever the layout gives it.
        if (logoImage != null) {
          ((ImageView) adView.getLogoView()).setImageDrawable(
              logoImage.a());
        }
        adView.setNativeAd(nativeContentAd);

        // Clears the placeholder and any earlier ad before the new one is added, so only the new
        // ad view remains a child of the card.
        _adView.removeAllViews();
        _adView.nativeView = null; // mark as non active
        _adView.addView(adView);
      }
    }
  }

  static final class ReloadOnFailureListener extends a_2 {
    private WeakReference<NativeAdCardView> adView;
    public ReloadOnFailureListener(NativeAdCardView view) {
      this.adView = new WeakReference<>(view);
    }

    @Override public final void a(int i) {
      NativeAdCardView _adView = adView.get();
      if(_adView != null) {
        // Picks one of two express layouts with equal chance on each failure; the error code i is
        // not used.
        boolean useLayoutA = (new Random()).nextBoolean();
        int id = useLayoutA ? R.layout.custom_ads_native_express_a : R.layout.custom_ads_native_express_b;
        _adView.expressAdView = (NativeExpressAdView) LayoutInflater
            .from(_adView.getContext()).inflate(id, null);
        // The express view is added next to the placeholder, which AdEventListener.c removes
        // later.
        _adView.addView(_adView.expressAdView);
        _adView.expressAdView.setAdListener(new AdEventListener(_adView));
        _adView.expressAdView.a(new com.google.android.gms.ads.c_2.a()
            .a());
      }
    }
  }
}
