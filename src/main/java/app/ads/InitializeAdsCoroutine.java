/*
 * Coroutine body that AdsViewModel.initializeAds launches once. b makes a fresh copy bound to the
 * given continuation; f builds one and runs o on it directly. o starts the Mobile Ads SDK with a
 * listener that ignores completion, then sends Unit on initChannel.
 */
package app.ads;

import com.google.android.gms.ads.MobileAds;

import gb.v_2;

import kotlin.Unit;

import oa.d_2;

import wa.p_2;

import xb.l_2;

public final class InitializeAdsCoroutine extends qa.g_2 implements p_2 {
  public final AdsViewModel viewModel;

  public InitializeAdsCoroutine(AdsViewModel adsViewModel, d_2 continuation) {
    super(2, continuation);
    viewModel = adsViewModel;
  }

  @Override
  public final d_2 b(Object obj, d_2 continuation) {
    return new InitializeAdsCoroutine(this.viewModel, continuation);
  }

  @Override
  public final Object f(Object obj, Object obj2) {
    InitializeAdsCoroutine coroutine = (InitializeAdsCoroutine) b((v_2) obj, (d_2) obj2);
    Unit unit = Unit.INSTANCE;
    coroutine.o(unit);
    return unit;
  }

  @Override
  public final Object o(Object obj) {
    l_2.x(obj);
    MobileAds.initialize(viewModel.appContext, new EmptyInitListener());
    Unit unit = Unit.INSTANCE;
    // Sent as soon as initialize returns, without waiting for the SDK's completion callback.
    viewModel.initChannel.o(unit);
    return unit;
  }
}
