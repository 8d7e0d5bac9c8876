// Stand-in for the ad banner view of Google Mobile Ads, an ad service that is not rebuilt here:
// loadAd shows a plain placeholder banner and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Extends TextView here, while the real AdView is a ViewGroup holding the ad.
 */
public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFE0E0E0);
		setTextColor(0xFF424242);
	}

	public void loadAd(AdRequest request) {
		setText("Espacio publicitario");
	}
}
