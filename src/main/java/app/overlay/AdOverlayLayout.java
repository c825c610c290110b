/*
 * Layout that lets an internal touch handler see touches headed for its children without taking
 * them. The handler is built from the activity and the first string, and the other two strings are
 * set on it. While touchBlocked is true, events skip the handler. Returning false always leaves
 * dispatch to the children.
 */
package app.overlay;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;

public final class AdOverlayLayout extends RelativeLayout {
  public final zzau touchHandler;
  public boolean touchBlocked;

  public AdOverlayLayout(Activity activity, String str, String str2, String str3) {
    super(activity);
    this.touchHandler = new zzau(activity, str);
    this.touchHandler.zzo(str2);
    this.touchHandler.zzn(str3);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    if(!touchBlocked)
      touchHandler.zzm(motionEvent);
    return false;
  }
}
