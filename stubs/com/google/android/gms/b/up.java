// Stand-in for Play Services' clearcut callback interface. Its binder answers in this process:
// a(IBinder) gives back the callback that was sent.
package com.google.android.gms.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface up extends IInterface {
	void a(Status status);

	void a(Status status, long time);

	void b(Status status);

	void b(Status status, long time);

	void c(Status status);

	abstract class a extends Binder implements up {
		private static final String DESCRIPTOR = "com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks";

		public a() {
			attachInterface(this, DESCRIPTOR);
		}

		public static up a(IBinder binder) {
			// Gives null for a remote binder, where an AIDL asInterface returns a proxy.
			return binder == null ? null : (up) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
