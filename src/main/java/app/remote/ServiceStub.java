/*
 * Receiving side of the remote callback interface: incoming binder transactions are checked,
 * decoded and turned into work for a SessionService. onTransact verifies the interface token for
 * ordinary call codes, answers the descriptor query, and hands codes 2 through 12 to handleMethod,
 * while all other codes fall back to Binder. handleMethod reads each code's arguments in the order
 * the sender wrote them and, except for code 7, posts a runnable to the service's handler only
 * when a callback is set, so the work runs later on the handler's thread.
 */
package app.remote;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.activity.h_2;

import app.session.ActionRunnable;
import app.session.NamedActionRunnable;
import app.session.PositionActionRunnable;
import app.session.SessionCallback;
import app.session.SessionService;
import app.session.SizedActionRunnable;
import app.session.UriActionRunnable;
import app.text.ViewModelScopes;

public abstract class ServiceStub extends Binder implements RemoteCallback {
	public ServiceStub() {
		// Registering this object under DESCRIPTOR lets queryLocalInterface hand it back directly
		// to callers in the same process.
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		String descriptor = DESCRIPTOR;
		// The token check covers only user call codes; system codes such as INTERFACE_TRANSACTION
		// skip it.
		if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
			data.enforceInterface(descriptor);
		}
		boolean result;
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(descriptor);
			result = true;
		} else {
			// The result stays true for codes 2 to 12 even when handleMethod posts nothing.
			result = true;
			switch (code) {
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					handleMethod(code, data, reply);
					break;
				default:
					// Binder handles the standard system transactions and returns false for codes
					// it does not know.
					result = super.onTransact(code, data, reply, flags);
					break;
			}
		}
		return result;
	}

	// Reads the call's arguments and posts the work to the session's handler while a callback is set.
	private void handleMethod(int code, Parcel data, Parcel reply) {
		SessionService service;
		Bundle bundle;
		Uri uri;
		boolean flag;
		Bundle bundle2;
		int value1;
		int value2;
		int value3;
		int value4;
		int value5;
		switch (code) {
			case 2:
				value1 = data.readInt();
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				// The stub must actually be a SessionService, since every branch casts this to
				// reach its callback and handler.
				service = (SessionService) this;
				// The callback is checked only when posting; the runnable runs later and sees
				// whatever state holds at that time.
				if (service.callback != null) {
					service.handler.post(new h_2(service, value1, bundle, 2));
				}
				break;
			case 3:
				String name = data.readString();
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new NamedActionRunnable(service, name, bundle, 0));
				}
				break;
			case 4:
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new ActionRunnable(service, bundle, 1));
				}
				reply.writeNoException();
				break;
			case 5:
				String action = data.readString();
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new NamedActionRunnable(service, action, bundle, 1));
				}
				reply.writeNoException();
				break;
			case 6:
				int type = data.readInt();
				uri = ViewModelScopes.readParcelable(data, Uri.CREATOR);
				// The boolean arrives as an int, with any nonzero value read as true.
				flag = data.readInt() != 0;
				bundle2 = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new UriActionRunnable(service, type, uri, flag, bundle2));
				}
				break;
			case 7:
				String name2 = data.readString();
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				// Unlike the other codes, this one calls the callback synchronously on the binder
				// thread so that its result can be written to the reply.
				SessionCallback callback = ((SessionService) this).callback;
				Bundle result = null;
				if (callback != null)
					result = callback.extraCallbackWithResult(name2, bundle);
				reply.writeNoException();
				// A leading 1 or 0 tells the caller whether a Bundle follows; a null result and a
				// missing callback both send 0.
				if (result != null) {
					reply.writeInt(1);
					// Flag 1 marks the Bundle as written as a return value.
					result.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				break;
			case 8:
				value1 = data.readInt();
				value2 = data.readInt();
				bundle2 = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new SizedActionRunnable(service, value1, value2, bundle2));
				}
				break;
			case 9:
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new ActionRunnable(service, bundle, 2));
				}
				break;
			case 10:
				value1 = data.readInt();
				value2 = data.readInt();
				value3 = data.readInt();
				value4 = data.readInt();
				value5 = data.readInt();
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new PositionActionRunnable(service, value1, value2, value3, value4, value5, bundle));
				}
				break;
			case 11:
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new ActionRunnable(service, bundle, 3));
				}
				break;
			// Only code 12 reaches here because onTransact filters other codes; it posts an
			// ActionRunnable with a last argument of 0, where codes 4, 9 and 11 pass 1, 2 and 3.
			default:
				bundle = ViewModelScopes.readParcelable(data, Bundle.CREATOR);
				service = (SessionService) this;
				if (service.callback != null) {
					service.handler.post(new ActionRunnable(service, bundle, 0));
				}
				break;
		}
	}
}
