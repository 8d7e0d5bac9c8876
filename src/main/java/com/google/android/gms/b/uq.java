/*
 * Binder interface for the logging service, made of five one-way transactions. Code 1 carries a
 * callback plus an optional event, and codes 2 to 5 carry only a callback. Stub a decodes incoming
 * codes and calls the matching methods, while Proxy writes the same parcels on the caller's side.
 * Each parcel starts with the interface token, which the receiver checks with enforceInterface
 * before reading anything.
 */
package com.google.android.gms.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface uq extends IInterface
{
	void d(final up p0) throws RemoteException;
	
	void a(final up p0) throws RemoteException;
	
	void b(final up p0) throws RemoteException;
	
	void c(final up p0) throws RemoteException;
	
	void a(final up p0, final uk p1);
	
	public abstract static class a extends Binder implements uq
	{
		/**
		 * A null binder gives null. A binder in the same process returns its local object, so no
		 * marshalling happens; any other binder is wrapped in a Proxy.
		 */
		public static uq a(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
			if (queryLocalInterface != null && queryLocalInterface instanceof uq) {
				return (uq)queryLocalInterface;
			}
			return new Proxy(binder);
		}
		
		@Override
		public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
			switch (code) {
				default: {
					return super.onTransact(code, parcel, reply, flags);
				}
				// Answers descriptor queries so a caller can check which interface this binder
				// serves.
				case IBinder.INTERFACE_TRANSACTION: {
					reply.writeString("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					return true;
				}
				case 1: {
					parcel.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					final up callback = up.a.a(parcel.readStrongBinder());
					uk createFromParcel;
					// A leading int marks presence: 0 means the sender passed a null event. This
					// mirrors the proxy's a(up, uk).
					if (parcel.readInt() != 0) {
						createFromParcel = (uk)uk.CREATOR.createFromParcel(parcel);
					}
					else {
						createFromParcel = null;
					}
					this.a(callback, createFromParcel);
					return true;
				}
				case 2: {
					parcel.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					this.a(up.a.a(parcel.readStrongBinder()));
					return true;
				}
				case 3: {
					parcel.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					this.b(up.a.a(parcel.readStrongBinder()));
					return true;
				}
				case 4: {
					parcel.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					this.c(up.a.a(parcel.readStrongBinder()));
					return true;
				}
				case 5: {
					parcel.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					this.d(up.a.a(parcel.readStrongBinder()));
					return true;
				}
			}
		}
		
		private static class Proxy implements uq
		{
			private IBinder remote;
			
			Proxy(final IBinder remote) {
				this.remote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return this.remote;
			}
			
			@Override
			public void d(final up callback) throws RemoteException {
				// The pooled parcel is recycled in finally, so it goes back to the pool even when
				// transact throws.
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					IBinder binder;
					// A null callback is written as a null binder, which keeps the parcel layout
					// the same.
					if (callback != null) {
						binder = callback.asBinder();
					}
					else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					// Transaction codes must stay paired with the onTransact cases, so 5 reaches
					// d. FLAG_ONEWAY makes the call one-way, so no reply parcel is needed.
					this.remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
				}
				finally {
					data.recycle();
				}
			}
			
			@Override
			public void a(final up callback) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					IBinder binder;
					if (callback != null) {
						binder = callback.asBinder();
					}
					else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					// Code 2 reaches a(up) in onTransact.
					this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
				}
				finally {
					data.recycle();
				}
			}
			
			@Override
			public void b(final up callback) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					IBinder binder;
					if (callback != null) {
						binder = callback.asBinder();
					}
					else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					// Code 3 reaches b(up).
					this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
				}
				finally {
					data.recycle();
				}
			}
			
			@Override
			public void c(final up callback) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
					IBinder binder;
					if (callback != null) {
						binder = callback.asBinder();
					}
					else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					// Code 4 reaches c(up).
					this.remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
				}
				finally {
					data.recycle();
				}
			}
			
			@Override
			public void a(final up callback, final uk event) {
				// This method declares no RemoteException, so the outer catch passes any failure
				// on unchecked instead of wrapping it.
				try {
					final Parcel data = Parcel.obtain();
					try {
						data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
						IBinder binder;
						if (callback != null) {
							binder = callback.asBinder();
						}
						else {
							binder = null;
						}
						data.writeStrongBinder(binder);
						if (event != null) {
							// The presence flag of 1 comes before the event's own fields, matching
							// what case 1 of onTransact reads.
							data.writeInt(1);
							event.writeToParcel(data, 0);
						}
						else {
							data.writeInt(0);
						}
						this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
					}
					finally {
						data.recycle();
					}
				}
				catch (Throwable t) {
					throw rethrowUnchecked(t);
				}
			}
			
			// Rethrows any throwable, including checked ones, without declaring it.
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
				// The cast to T is erased at runtime, so the throwable is thrown unchanged; the
				// RuntimeException return type only lets a caller write throw in front of the
				// call.
				throw (T) thrown;
			}
		}
	}
}
