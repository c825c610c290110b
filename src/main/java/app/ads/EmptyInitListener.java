/*
 * Listener for MobileAds.initialize that ignores the status; initChannel is written right after
 * initialize returns, not from here.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyInitListener implements OnInitializationCompleteListener {
  @Override
  public final void onInitializationComplete(InitializationStatus initializationStatus) {
  }
}
