/*
 * Schedules the daily notification alarm from saved preferences and, when the alarm fires, starts
 * the NotificationHelper service. scheduleAlarm always cancels the previous alarm first. It then
 * sets one of two schedules: daily at the chosen hour and minute, or, when the notification is
 * persistent, daily just after midnight with the service also started at once. With notifications
 * off, only the cancel takes effect.
 */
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
		// A partial wake lock keeps the CPU on while the service start is handed off.
		final PowerManager.WakeLock wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		// The wake lock is released as soon as startService returns, so it covers only the
		// hand-off.
		wakeLock.acquire();
		context.startService(new Intent(context, NotificationHelper.class));
		wakeLock.release();
	}
	
	public void scheduleAlarm(final Context context) {
		final AlarmPreferences alarmPreferences = new AlarmPreferences(context);
		final Intent intent = new Intent(context, Alarm.class);
		final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// The same request code and intent give a matching PendingIntent, so the cancel below
		// removes the earlier alarm and repeated calls replace it instead of stacking alarms.
		final PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, 0);
		alarmManager.cancel(broadcast);
		// The two branches differ only in getPersistNotify, so at most one of them runs.
		if (alarmPreferences.getNotify() && !alarmPreferences.getPersistNotify()) {
			final Calendar nextTime = Calendar.getInstance();
			// Move to tomorrow when today's notification time has already passed
			if (nextTime.get(Calendar.HOUR_OF_DAY) > alarmPreferences.getHour() || (nextTime.get(Calendar.HOUR_OF_DAY) == alarmPreferences.getHour() && nextTime.get(Calendar.MINUTE) > alarmPreferences.getMinute())) {
				nextTime.add(Calendar.DAY_OF_MONTH, 1);
			}
			// With a 21:00 setting, running at 21:10 moves to tomorrow at 21:00:00.
			nextTime.set(Calendar.HOUR_OF_DAY, alarmPreferences.getHour());
			nextTime.set(Calendar.MINUTE, alarmPreferences.getMinute());
			nextTime.set(Calendar.SECOND, 0);
			Log.d("Next notification show", String.valueOf(nextTime.getTime()));
			// RTC is wall-clock time with no wakeup.
			alarmManager.setRepeating(AlarmManager.RTC, nextTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
		}
		if (alarmPreferences.getNotify() && alarmPreferences.getPersistNotify()) {
			final Calendar nextDay = Calendar.getInstance();
			// Called at 15:30, for example, the first alarm fires the next day at 00:00:01 and
			// then every 24 hours.
			nextDay.add(Calendar.DAY_OF_MONTH, 1);
			nextDay.set(Calendar.HOUR_OF_DAY, 0);
			nextDay.set(Calendar.MINUTE, 0);
			nextDay.set(Calendar.SECOND, 1);
			Log.d("Next notification show", String.valueOf(nextDay.getTime()));
			alarmManager.setRepeating(AlarmManager.RTC, nextDay.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
			// Starting the service here shows the notification now instead of waiting for the
			// midnight alarm.
			context.startService(new Intent(context, NotificationHelper.class));
		}
	}
}
