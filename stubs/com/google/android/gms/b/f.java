// Stand-in for Play Services' API call base: a call runs on the connected client and ends with the
// result that it sets, which is also its pending result.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.d;
import com.google.android.gms.common.api.g;

public class f {
	public abstract static class a<R extends g, A extends com.google.android.gms.common.api.a.c> implements d<R> {
		private R result;

		/**
		 * Ignores both arguments; Play Services' base call rejects a null api or client.
		 */
		protected a(com.google.android.gms.common.api.a<?> api, c client) {
		}

		protected abstract void b(A client);

		/** The result of a call that could not run. */
		protected abstract R c(Status status);

		public final void a(R result) {
			this.result = result;
		}

		@Override
		public R a() {
			return result;
		}

		public final void run(A client) {
			b(client);
		}

		public final void fail(Status status) {
			a(c(status));
		}
	}
}
