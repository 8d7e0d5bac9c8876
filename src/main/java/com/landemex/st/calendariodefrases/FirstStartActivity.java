/*
 * Shows the first-run layout; the start button only finishes the activity, and the first-run flag
 * is cleared in onPause rather than in the click handler.
 */
package com.landemex.st.calendariodefrases;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Welcome screen that MainActivity opens on top of itself while AlarmPreferences.getFirstTime() is
 * true. Leaving it, by its button or by Back, stores false, so it shows only once.
 */
public class FirstStartActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_first_start);
		this.findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				FirstStartActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPause also runs when the screen is just sent to the background, so that clears the
		// flag too.
		new AlarmPreferences(this).setFirstTime(false);
	}
}
