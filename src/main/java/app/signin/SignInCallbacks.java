package app.signin;

import android.os.IInterface;

/**
 * The sign-in service's callback interface ("com.google.android.gms.signin.internal.ISignInCallbacks"),
 * which SignInCallbacksStub receives calls for. Sign-in is not rebuilt: it declares no call of its own.
 */
public interface SignInCallbacks extends IInterface {
}
