/*
 * Client-side proxy that marshals calls to a remote service over its IBinder. Each method obtains
 * a request and a reply Parcel, writes the interface descriptor token and its arguments, calls
 * transact with a method code, then rethrows any remote exception through readException before
 * reading an int result. The finally block recycles both parcels on every path, including when
 * transact or readException throws.
 */
package app.remote;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.session.SessionService;
import app.text.ViewModelScopes;

public final class ServiceProxy implements RemoteService {
	public final IBinder binder;

	public ServiceProxy(IBinder iBinder) {
		this.binder = iBinder;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

	public final boolean unregisterCallback(SessionService session) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(RemoteService.DESCRIPTOR);
			data.writeStrongInterface(session);
			this.binder.transact(3, data, reply, 0);
			reply.readException();
			// Any nonzero reply int counts as true; only 0 gives false.
			return reply.readInt() != 0 ? true : false;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public final int sendCommand(RemoteCallback callback, String str, Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(RemoteService.DESCRIPTOR);
			data.writeStrongInterface(callback);
			data.writeString(str);
			// Parcelable arguments go through a helper so the receiving side can read them back
			// with the matching readParcelable.
			ViewModelScopes.writeParcelable(data, bundle);
			this.binder.transact(8, data, reply, 0);
			reply.readException();
			// Returns the remote int unchanged, unlike the methods that reduce it to a boolean.
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public final boolean queryUri(RemoteCallback callback, Uri uri) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(RemoteService.DESCRIPTOR);
			data.writeStrongInterface(callback);
			ViewModelScopes.writeParcelable(data, uri);
			// Code 7 carries only the callback and the Uri; code 11 in sendUriWithBundle adds a
			// Bundle after the Uri, in that order.
			binder.transact(7, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public final boolean sendUriWithBundle(RemoteCallback callback, Uri uri, Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(RemoteService.DESCRIPTOR);
			data.writeStrongInterface(callback);
			ViewModelScopes.writeParcelable(data, uri);
			ViewModelScopes.writeParcelable(data, bundle);
			binder.transact(11, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public final boolean ping() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(RemoteService.DESCRIPTOR);
			// Sends a single long argument of zero under code 2 and reports the reply int as a
			// boolean.
			data.writeLong(0);
			binder.transact(2, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
