package com.landemex.st.calendariodefrases;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public class Alarm extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Level 1 is a partial wake lock, keeping the CPU on while the service start is handed
		// off.
		final PowerManager.WakeLock wakeLock = ((PowerManager)context.getSystemService("power")).newWakeLock(1, "");
		wakeLock.acquire();
		context.startService(new Intent(context, NotificationHelper.class));
		wakeLock.release();
	}
	
	public void scheduleAlarm(final Context context) {
		final AlarmPreferences alarmPreferences = new AlarmPreferences(context);
		final Intent intent = new Intent(context, Alarm.class);
		final AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
		// The same request code and intent give the same PendingIntent each time, so cancel
		// removes any earlier schedule first.
		final PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, 0);
		alarmManager.cancel(broadcast);
		if (alarmPreferences.getNotify() && !alarmPreferences.getPersistNotify()) {
			final Calendar instance = Calendar.getInstance();
			// Move to tomorrow when today's notification time has already passed
			if (instance.get(11) > (int)alarmPreferences.getHour() || (instance.get(11) == (int)alarmPreferences.getHour() && instance.get(12) > (int)alarmPreferences.getMinute())) {
				instance.add(5, 1);
			}
			// Fields 11, 12 and 13 are hour of day, minute and second. With a 21:00 setting,
			// running at 21:10 moves to tomorrow at 21:00:00.
			instance.set(11, (int)alarmPreferences.getHour());
			instance.set(12, (int)alarmPreferences.getMinute());
			instance.set(13, 0);
			Log.d("Next notification show", String.valueOf(instance.getTime()));
			// Type 1 is wall-clock time with no wakeup. 86400000 ms is 24 hours.
			alarmManager.setRepeating(1, instance.getTimeInMillis(), 86400000L, broadcast);
		}
		// This is exclusive with the branch above. With notify off, only the cancel takes effect.
		if (alarmPreferences.getNotify() && alarmPreferences.getPersistNotify()) {
			final Calendar nextDay = Calendar.getInstance();
			nextDay.add(5, 1);
			// Persistent mode repeats at 00:00:01 each day and also starts the service now, so the
			// notification shows without waiting.
			nextDay.set(11, 0);
			nextDay.set(12, 0);
			nextDay.set(13, 1);
			Log.d("Next notification show", String.valueOf(nextDay.getTime()));
			alarmManager.setRepeating(1, nextDay.getTimeInMillis(), 86400000L, broadcast);
			context.startService(new Intent(context, NotificationHelper.class));
		}
	}
}
