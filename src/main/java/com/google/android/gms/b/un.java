/*
 * Client connection to the logging service, identified by service id 40, the start action and the
 * interface descriptor below. Once bound, the binder is wrapped as a uq, and a(up, uk) forwards
 * each event through that interface.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public class un extends com.google.android.gms.common.internal.t
{
	public un(final Context context, final Looper looper, final com.google.android.gms.common.internal.o settings, final com.google.android.gms.common.api.c.b callbacks, final com.google.android.gms.common.api.c.c_2 failureListener) {
		super(context, looper, 40, settings, callbacks, failureListener);
	}
	
	protected uq b(final IBinder binder) {
		return uq.a.a(binder);
	}
	
	@Override
	protected IInterface a(final IBinder binder) {
		return this.b(binder);
	}
	
	@Override
	protected String i() {
		return "com.google.android.gms.clearcut.service.START";
	}
	
	@Override
	protected String j() {
		return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
	}
	
	/**
	 * Assumes the connection is established, since it casts v() to the uq that b(IBinder)
	 * produced.
	 */
	public void a(final up callback, final uk event) {
		((uq)this.v()).a(callback, event);
	}
}
