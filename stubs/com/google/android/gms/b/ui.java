// Stand-in for Play Services' clearcut Api: it builds the un client.
package com.google.android.gms.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.internal.o;

public final class ui {
	public static final a<a.a_2.b> c = new a<>(new a.b<un, a.a_2.b>() {
		@Override
		public un a(Context context, Looper looper, o settings, a.a_2.b options, c.b callbacks, c.c_2 failureListener) {
			return new un(context, looper, settings, callbacks, failureListener);
		}
	});
}
