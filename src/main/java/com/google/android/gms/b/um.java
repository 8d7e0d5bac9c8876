/*
 * Logs uk events through a bound remote service. a(uk) wraps the event in a b call and queues it
 * on the API client. Once the client is connected, b.a(un) fills the event's empty arrays,
 * serializes its message through b(uk), and hands the event and a status callback to the client.
 * If serialization throws, the call ends with status 10 and nothing is sent.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public class um extends com.google.android.gms.common.api.n<com.google.android.gms.common.api.a.a_2.b> implements uj
{
	um(final Context context) {
		super(context, ui.c, null, new uw());
	}
	
	public static uj a(final Context context) {
		return new um(context);
	}
	
	// Fills empty arrays from their providers, then serializes the event's message.
	static void b(final uk event) {
		// Arrays are filled only when a provider exists and the array is still empty, so arrays
		// the caller already set are kept.
		if (event.i != null && event.h.k.length == 0) {
			event.h.k = event.i.a();
		}
		if (event.j != null && event.h.r.length == 0) {
			event.h.r = event.j.a();
		}
		// The message must be serialized after the fills above, or the provider output would be
		// left out of the bytes.
		event.b = ed.a(event.h);
	}
	
	@Override
	public com.google.android.gms.common.api.d<Status> a(final uk event) {
		return this.b(new b(event, this.d()));
	}
	
	/**
	 * Every callback method here throws, so a subclass must override each method the service
	 * actually calls; the one below overrides only a(Status).
	 */
	static class a extends up.a
	{
		@Override
		public void a(final Status status) {
			throw new UnsupportedOperationException();
		}
		
		@Override
		public void a(final Status status, final long time) {
			throw new UnsupportedOperationException();
		}
		
		@Override
		public void b(final Status status) {
			throw new UnsupportedOperationException();
		}
		
		@Override
		public void b(final Status status, final long time) {
			throw new UnsupportedOperationException();
		}
		
		@Override
		public void c(final Status status) {
			throw new UnsupportedOperationException();
		}
	}
	
	static final class b extends f.a
	{
		private final uk d;
		
		b(final uk event, final com.google.android.gms.common.api.c apiClient) {
			super(ui.c, apiClient);
			this.d = event;
		}
		
		protected void a(final un client) {
			final um.a callback = new um.a() {
				@Override
				public void a(final Status status) {
					// Delivers the service's status as the result of this queued call.
					um.b.this.a((com.google.android.gms.common.api.g) status);
				}
			};
			try {
				um.b(this.d);
			}
			catch (RuntimeException ex) {
				Log.e("ClearcutLoggerApiImpl", "derived ClearcutLogger.MessageProducer ", ex);
				this.a(new Status(10, "MessageProducer"));
				return;
			}
			client.a(callback, this.d);
		}
		
		@Override
		protected void b(final com.google.android.gms.common.api.a.c client) {
			this.a((un) client);
		}
		
		@Override
		protected com.google.android.gms.common.api.g c(final Status status) {
			return this.d(status);
		}
		
		/**
		 * The result type is the Status itself, so the failure result is the status that was
		 * passed in.
		 */
		protected Status d(final Status status) {
			return status;
		}
	}
}
