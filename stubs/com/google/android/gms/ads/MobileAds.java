// Stand-in for the start-up call of Google Mobile Ads, an ad service that is not rebuilt here:
// there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	/**
	 * Empty here; the real call starts the SDK and uses the application id, which this stub
	 * ignores.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
