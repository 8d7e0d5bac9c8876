// Stand-in for Play Services' Api: what builds the client of one service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.o;

public final class a<O extends a.a_2> {
	/** The options an Api takes; b is none. */
	public interface a_2 {
		final class b implements a_2 {
		}
	}

	/** A service client, connected on demand. */
	public interface c {
		void connect();
	}

	/** Builds the client when an API first needs it. */
	public abstract static class b<C extends c, O> {
		public abstract C a(Context context, Looper looper, o settings, O options,
				com.google.android.gms.common.api.c.b callbacks, com.google.android.gms.common.api.c.c_2 failureListener);
	}

	final b<?, O> builder;

	public a(b<?, O> builder) {
		this.builder = builder;
	}
}
