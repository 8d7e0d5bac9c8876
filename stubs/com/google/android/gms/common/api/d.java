// Stand-in for Play Services' PendingResult: a call that the service answers later.
package com.google.android.gms.common.api;

public interface d<R extends g> {
	/** The result once the service has answered, null while the call is pending. */
	R a();
}
