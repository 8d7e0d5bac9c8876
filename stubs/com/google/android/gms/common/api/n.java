// Stand-in for Play Services' GoogleApi: the base of an API, holding the client of its service.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.b.f;

public abstract class n<O extends a.a_2> {
	private final c client;

	protected n(Context context, a<O> api, O options, Object exceptionMapper) {
		// Ignores exceptionMapper, which GoogleApi uses on failed statuses.
		this.client = new c(context, api, options);
	}

	public c d() {
		return client;
	}

	/** Runs the call once the client is connected and returns it as its pending result. */
	public <T extends f.a> T b(T method) {
		client.execute(method);
		return method;
	}
}
