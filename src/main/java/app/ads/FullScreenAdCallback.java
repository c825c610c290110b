/*
 * Receives full-screen events for interstitials. InterstitialLoadCallback attaches this object to
 * each ad it loads. Clicks, impressions and shows are only logged. Dismissal and failure to show
 * both send null on interstitialChannel to drop the used ad, then emit Unit on dismissChannel.
 * Observers therefore go on the same way whether the ad was seen or not.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;

public final class FullScreenAdCallback extends FullScreenContentCallback {
  public final AdsViewModel viewModel;

  public FullScreenAdCallback(AdsViewModel adsViewModel) {
    this.viewModel = adsViewModel;
  }

  @Override
  public final void onAdClicked() {
    Log.e(FullScreenAdCallback.class.getSimpleName(), "onAdClicked: ");
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    String simpleName = FullScreenAdCallback.class.getSimpleName();
    Log.e(simpleName, "onAdDismissedFullScreenContent: ");
    viewModel.interstitialChannel.o(null);
    viewModel.dismissChannel.o(Unit.INSTANCE);
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError adError) {
    ma.d_2.n(adError, "error");
    Log.e(
      FullScreenAdCallback.class.getSimpleName(),
      "onAdFailedToShowFullScreenContent: code="
        + adError.getCode()
        + " message="
        + adError.getMessage()
    );
    // Same two sends as dismissal, so a failed show ends the ad just as a closed one does.
    viewModel.interstitialChannel.o(null);
    viewModel.dismissChannel.o(Unit.INSTANCE);
  }

  @Override
  public final void onAdImpression() {
    Log.e(FullScreenAdCallback.class.getSimpleName(), "onAdImpression: ");
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    Log.e(FullScreenAdCallback.class.getSimpleName(), "onAdShowedFullScreenContent: ");
  }
}
