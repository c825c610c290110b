/*
 * Handles the result of an interstitial load. On failure it logs the code and message and sends
 * null on interstitialChannel. On success it attaches the view model's full-screen callback and
 * sends the ad. Each load result therefore puts one value, an ad or null, on the channel.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final AdsViewModel viewModel;

  public InterstitialLoadCallback(AdsViewModel adsViewModel) {
    this.viewModel = adsViewModel;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    ma.d_2.n(loadAdError, "error");
    Log.e(
      InterstitialLoadCallback.class.getSimpleName(),
      "onAdFailedToLoad: code="
        + loadAdError.getCode()
        + " message="
        + loadAdError.getMessage()
    );
    viewModel.interstitialChannel.o(null);
  }

  @Override
  public final void onAdLoaded(InterstitialAd interstitialAd) {
    ma.d_2.n(interstitialAd, "interstitial");
    Log.e(InterstitialLoadCallback.class.getSimpleName(), "onAdLoaded: ");
    // Attached before the ad is published, so show-failure and dismiss events of any shown ad
    // reach FullScreenAdCallback.
    interstitialAd.setFullScreenContentCallback(viewModel.fullScreenCallback);
    viewModel.interstitialChannel.o(interstitialAd);
  }
}
