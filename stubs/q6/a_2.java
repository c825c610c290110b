// Stand-in for Play services' base binder proxy under a shrunk name: z is the remote binder, y()
// starts a call's parcel with the interface descriptor.
package q6;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class a_2 implements IInterface {
    public final IBinder z;
    public final String A;

    public a_2(IBinder remote, String descriptor, int unused) {
        this.z = remote;
        this.A = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return z;
    }

    public final Parcel y() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(A);
        return parcel;
    }
}
