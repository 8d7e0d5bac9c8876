/*
 * Shows the about screen by inflating its layout, and does nothing else.
 */
package com.landemex.st.calendariodefrases;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutOfActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_about);
	}
}
