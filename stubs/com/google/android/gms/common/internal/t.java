// Stand-in for Play Services' GmsClient: it binds to the service that i() names in Play Services'
// package, and turns the binder into the service's interface through a(IBinder).
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.c;

public abstract class t implements a.c {
	private final Context context;
	private final c.b callbacks;
	private final c.c_2 failureListener;
	private IInterface service;

	protected t(Context context, Looper looper, int serviceId, o settings, c.b callbacks, c.c_2 failureListener) {
		// Ignores looper, serviceId and settings, so callbacks come on the main thread that
		// ServiceConnection uses, not through a handler on the given looper as in Play Services.
		this.context = context;
		this.callbacks = callbacks;
		this.failureListener = failureListener;
	}

	protected abstract IInterface a(IBinder binder);

	/** The action that starts the service. */
	protected abstract String i();

	/** The service's interface descriptor. */
	protected abstract String j();

	@Override
	public void connect() {
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = a(binder);
				callbacks.a();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent intent = new Intent(i()).setPackage("com.google.android.gms");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			failureListener.a(new Status(1, "SERVICE_MISSING"));
		}
	}

	public IInterface v() {
		if (service == null) {
			throw new IllegalStateException("Not connected to " + j());
		}
		return service;
	}
}
