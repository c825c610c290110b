/*
 * Runs once the consent information has been updated. If the activity is still alive, it either
 * goes straight to ConsentFormCallback when the info reports a() true, or takes the cached form
 * and asks it to show. Errors are sent to the same callback. The activity is held weakly; if it
 * has been collected, a() returns without ever calling the callback.
 */
package app.ads;

import android.app.Activity;

import app.common.IndexedListener;

import com.google.android.gms.internal.consent_sdk.zzg;

import java.lang.ref.WeakReference;

import s6.e0_2;
import s6.k_2;
import s6.o_2;
import s6.p_2;
import s6.q;
import s6.v0_2;
import s6.z0_2;

public final class ConsentRequester implements c8.c_2 {
  public final wa.a_2 callback;
  public final WeakReference activityRef;

  public ConsentRequester(Activity activity, StartAdsCallback dataChangeListener) {
    ma.d_2.n(activity, "activity");
    callback = dataChangeListener;
    activityRef = new WeakReference(activity);
  }

  @Override
  public final void a() {
    Activity activity = (Activity) activityRef.get();
    if (activity == null) {
      return;
    }
    ConsentFormCallback consentFormCallback = new ConsentFormCallback(this);
    if (((z0_2) ((v0_2) s6.c_2.c(activity).l).zza_3()).a()) {
      consentFormCallback.a(null);
    } else {
      p_2 formProvider = (p_2) ((v0_2) s6.c_2.c(activity).f).zza_3();
      e0_2.a();
      o_2 showFormListener = new o_2(activity, consentFormCallback);
      IndexedListener errorListener = new IndexedListener(consentFormCallback, 25);
      e0_2.a();
      q form = (q) formProvider.c.get();
      // With no cached form, an error is sent to errorListener, which wraps consentFormCallback,
      // so the flow still goes on.
      if (form == null) {
        errorListener.n(new zzg(3, "No available form can be built.").a());
      } else {
        s6.d_2 component = (s6.d_2) formProvider.a.zza_3();
        ((k_2) ((v0_2) new x8.b_2(component.a, form).C).zza_3()).b(showFormListener, errorListener);
      }
    }
  }
}
