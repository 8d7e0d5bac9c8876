/*
 * Holds the launch and view helpers the screen tests share, and a runnable entry. main runs the
 * start method under JUnit, which launches the app as the launcher would and prints what the main
 * screen shows.
 */
package com.landemex.st.calendariodefrases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: launches the launcher activity as Android
 * does and prints what the main screen shows. Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	public static void main(String[] args) {
		// Runs through JUnitCore so Robolectric's runner builds the Android environment that a
		// plain main would lack.
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exit code 0 only when the run passed; failure traces are printed first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Launches the activity that the manifest names for the launcher, as the launcher would. */
	static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// The MAIN/LAUNCHER activity is resolved from the manifest, so callers follow the manifest
		// instead of naming an activity.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives create, start and resume, leaving the activity visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The day numbers that the calendar shows marked. */
	static List<String> markedDays(View view) {
		List<String> days = new ArrayList<>();
		// Walks the tree depth first; only selected leaves count, and each must be a TextView or
		// the cast fails.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				days.addAll(markedDays(((ViewGroup) view).getChildAt(i)));
			}
		} else if (view.isSelected()) {
			days.add(((TextView) view).getText().toString());
		}
		return days;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Activity main = launch();
		Intent onTop = shadowOf(main).getNextStartedActivity();
		// The first-run screen is only reported, not opened.
		if (onTop != null) {
			System.out.println("Abierta encima: " + onTop.getComponent().getShortClassName());
		}
		View calendar = main.findViewById(R.id.calendarPicker);
		System.out.println(text(main, R.id.txt_frasetitle));
		System.out.println(text(main, R.id.txt_frasetext));
		System.out.println("— " + text(main, R.id.txt_fraseautor));
		// Header child 1 holds the month title.
		System.out.println("Calendario: " + ((TextView) ((ViewGroup) ((ViewGroup) calendar).getChildAt(0)).getChildAt(1)).getText()
				+ ", días marcados: " + markedDays(calendar));
		System.out.println("Anuncio: " + text(main, R.id.adView));
	}
}
