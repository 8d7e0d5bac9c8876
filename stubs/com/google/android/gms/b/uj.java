// Stand-in for Play Services' clearcut logger API: what um.a(context) gives.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.d;

public interface uj {
	d<Status> a(uk event);
}
