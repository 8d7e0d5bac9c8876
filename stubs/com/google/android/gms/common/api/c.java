// Stand-in for Play Services' GoogleApiClient: it connects its service client on the first call,
// holds the calls until the connection is made, then runs them; if it fails they fail with its
// status.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.b.f;
import com.google.android.gms.common.internal.o;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class c {
	/** Told when the service is connected. */
	public interface b {
		void a();
	}

	/** Told when the service could not be connected. */
	public interface c_2 {
		void a(Status status);
	}

	private a.c client;
	private final List<f.a> waiting = new ArrayList<>();
	private boolean connected;

	<O extends a.a_2> c(Context context, a<O> api, O options) {
		this.client = api.builder.a(context, context.getMainLooper(), new o(), options, () -> {
			connected = true;
			for (f.a method : waiting) {
				method.run(client);
			}
			waiting.clear();
		}, status -> {
			for (f.a method : waiting) {
				method.fail(status);
			}
			waiting.clear();
		});
	}

	void execute(f.a method) {
		if (connected) {
			method.run(client);
			return;
		}
		waiting.add(method);
		if (waiting.size() == 1) {
			client.connect();
		}
	}
}
