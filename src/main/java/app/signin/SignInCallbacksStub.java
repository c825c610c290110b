/*
 * Binder stub for the sign-in callbacks interface. The constructor registers this object under the
 * interface descriptor, and onTransact hands every call to dispatchTransaction, which reads each
 * known code's arguments from the parcel. Codes 3, 4, 6, 7 and 9 are read and then dropped. Only
 * code 8 acts: it posts a k_2 task with the response through the z of this object cast to y_2.
 * Known codes write a no-exception reply and return true; unknown codes return false.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.widget.k_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import h6.y_2;

public abstract class SignInCallbacksStub extends Binder implements SignInCallbacks, IInterface {
  public SignInCallbacksStub() {
    attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    return dispatchTransaction(i, parcel, parcel2, i2);
  }

  public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    // Codes above 16777215 (0xFFFFFF, Binder's last user call code) go to Binder's own handling
    // first; if that declines, the switch still runs. Lower codes must carry this interface's
    // token, or enforceInterface throws SecurityException.
    if (i > 16777215) {
      if (super.onTransact(i, parcel, parcel2, i2)) {
        return true;
      }
    } else {
      parcel.enforceInterface(getInterfaceDescriptor());
    }
    switch (i) {
      case 3: {
        ConnectionResult connectionResult = (ConnectionResult) q6.b_2.a(parcel, ConnectionResult.CREATOR);
        zaa authResult = (zaa) q6.b_2.a(parcel, zaa.CREATOR);
        q6.b_2.b(parcel);
        break;
      }
      case 4: {
        Status status = (Status) q6.b_2.a(parcel, Status.CREATOR);
        q6.b_2.b(parcel);
        break;
      }
      case 6: {
        Status status = (Status) q6.b_2.a(parcel, Status.CREATOR);
        q6.b_2.b(parcel);
        break;
      }
      case 7: {
        Status status = (Status) q6.b_2.a(parcel, Status.CREATOR);
        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) q6.b_2.a(parcel, GoogleSignInAccount.CREATOR);
        q6.b_2.b(parcel);
        break;
      }
      case 8: {
        zak signInResponse = (zak) q6.b_2.a(parcel, zak.CREATOR);
        q6.b_2.b(parcel);
        // Requires the concrete object to be a y_2; the response is posted through z rather than
        // handled on the binder thread.
        y_2 callbacks = (y_2) this;
        k_2 completeTask = new k_2(callbacks, 17, signInResponse);
        callbacks.z.post(completeTask);
        break;
      }
      case 9: {
        zag recordConsentResult = (zag) q6.b_2.a(parcel, zag.CREATOR);
        q6.b_2.b(parcel);
        break;
      }
      // Unknown codes return false and write no reply.
      default:
        return false;
    }
    parcel2.writeNoException();
    return true;
  }
}
