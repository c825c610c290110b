/*
 * Client-side proxy for the sign-in service binder; it passes the IBinder, the service's interface
 * descriptor and 0 to q6.a_2.
 */
package app.signin;

import android.os.IBinder;

public final class SignInServiceProxy extends q6.a_2 {
  public SignInServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.signin.internal.ISignInService", 0);
  }
}
