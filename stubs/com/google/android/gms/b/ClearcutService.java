// Stand-in for Play Services' clearcut logging service, part of the host that is not rebuilt: it
// keeps the events it receives and answers each call's callback with a success Status. It never
// attaches its interface, so callers reach it through uq's proxy and a real parcel round trip.
// Under Robolectric the caller registers it for the bind, as a device would find Play Services.
package com.google.android.gms.b;

import android.os.IBinder;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class ClearcutService extends uq.a {
	private static final Status SUCCESS = new Status(0, "OK");

	public final List<uk> events = new ArrayList<>();

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void a(up callback, uk event) {
		events.add(event);
		callback.a(SUCCESS);
	}

	@Override
	public void a(up callback) {
		callback.a(SUCCESS);
	}

	@Override
	public void b(up callback) {
		callback.a(SUCCESS);
	}

	@Override
	public void c(up callback) {
		callback.a(SUCCESS);
	}

	@Override
	public void d(up callback) {
		callback.a(SUCCESS);
	}
}
