/*
 * Last step of the consent flow: it logs any form error with its code and message, then always
 * calls the requester's callback. The flow therefore goes on whether the form succeeded, failed or
 * was never needed.
 */
package app.ads;

import android.util.Log;

public final class ConsentFormCallback implements c8.a_2 {
  public final ConsentRequester requester;

  public ConsentFormCallback(ConsentRequester consentRequester) {
    this.requester = consentRequester;
  }

  @Override
  public final void a(c8.f_2 formError) {
    ConsentRequester consentRequester = requester;
    ma.d_2.n(consentRequester, "this$0");
    // A null error means no form was required, as ConsentRequester passes when a() already holds.
    if (formError != null) {
      Log.e(
        ConsentRequester.class.getSimpleName(),
        "loadAndShowConsentFormIfRequired: code="
          + formError.a
          + " message="
          + formError.b
      );
    }
    consentRequester.callback.a();
  }
}
