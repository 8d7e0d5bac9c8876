/*
 * Tests the daily notification chain. OptsActivity saves to AlarmPreferences, Alarm.scheduleAlarm
 * turns the stored hour and minute into one repeating alarm, Alarm.onReceive starts
 * NotificationHelper, and the helper posts notification 1 with today's phrase. The fields share
 * one application, so preferences, scheduled alarms and started services carry from step to step
 * within a test. A fresh store reads notify on, persistent off and 8:00.
 */
package com.landemex.st.calendariodefrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmPreferences prefs = new AlarmPreferences(app);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService("notification");
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService("alarm"));

	/**
	 * The post is awaited by joining, for up to 10 s each, threads that appeared during the start
	 * command and carry Java's default name. A null return means nothing was posted.
	 */
	private Notification postedAfterStart() throws InterruptedException {
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		Robolectric.buildService(NotificationHelper.class).create().startCommand(0, 1);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
		return shadowOf(notifications).getNotification(1);
	}

	/** The alarm's single daily schedule, as date and time fields. */
	private Calendar dailyAlarm() {
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// 86400000 ms is one day; the pending intent must target the Alarm receiver.
		assertEquals(86400000L, scheduled.get(0).getIntervalMs());
		assertEquals(Alarm.class.getName(), shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
		return at;
	}

	private static void assertAt(Calendar expectedDay, int hour, int minute, int second, Calendar at) {
		// Compares day of year, hour, minute and second; the year is not compared.
		assertEquals(expectedDay.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		assertEquals(second, at.get(Calendar.SECOND));
	}

	@Test
	public void settingsScreenShowsStoredValuesAndSavesThem() {
		OptsActivity opts = Robolectric.buildActivity(OptsActivity.class).setup().get();
		CheckBox notify = (CheckBox) opts.findViewById(R.id.chk_alarm);
		CheckBox persistent = (CheckBox) opts.findViewById(R.id.chk_persistent);
		Spinner hour = (Spinner) opts.findViewById(R.id.spinnerHour);
		Spinner minute = (Spinner) opts.findViewById(R.id.spinnerMinute);
		// Spinner position equals the value, as saving position 23 below stores hour 23.
		assertTrue(notify.isChecked());
		assertFalse(persistent.isChecked());
		assertEquals(8, hour.getSelectedItemPosition());
		assertEquals(0, minute.getSelectedItemPosition());
		assertTrue(persistent.isEnabled() && hour.isEnabled() && minute.isEnabled());

		// Persistent disables both spinners. Turning notify off also disables persistent, and all
		// come back once both are restored.
		persistent.performClick();
		assertFalse(hour.isEnabled() || minute.isEnabled());
		notify.performClick();
		assertFalse(persistent.isEnabled() || hour.isEnabled());
		notify.performClick();
		persistent.performClick();
		assertTrue(hour.isEnabled());

		// A posted notification 1 that saving must cancel while persistent is off.
		notifications.notify(1, new Notification());
		hour.setSelection(23);
		minute.setSelection(59);
		opts.findViewById(R.id.btnSaveNotif).performClick();
		assertEquals(23, (int) prefs.getHour());
		assertEquals(59, (int) prefs.getMinute());
		assertTrue(prefs.getNotify());
		assertFalse(prefs.getPersistNotify());
		assertNull(shadowOf(notifications).getNotification(1));
		// Saving schedules the chosen time with seconds zeroed, and starts no service while
		// persistent is off.
		assertAt(Calendar.getInstance(), 23, 59, 0, dailyAlarm());
		assertNull(shadowOf(app).getNextStartedService());

		persistent.performClick();
		opts.findViewById(R.id.btnSaveNotif).performClick();
		assertTrue(prefs.getPersistNotify());
		// With persistent on, saving also starts NotificationHelper at once.
		assertEquals(NotificationHelper.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void alarmSchedulesTheDailyNotificationAndStartsTheService() {
		Calendar now = Calendar.getInstance();
		prefs.setHour(0);
		prefs.setMinute(0);
		new Alarm().scheduleAlarm(app);
		Calendar day = Calendar.getInstance();
		// A stored 00:00 stays today only while the clock still reads 00:00; at 14:30, for
		// example, the expected day is tomorrow.
		if (now.get(Calendar.HOUR_OF_DAY) > 0 || now.get(Calendar.MINUTE) > 0) {
			day.add(Calendar.DATE, 1);
		}
		assertAt(day, 0, 0, 0, dailyAlarm());

		prefs.setPersistNotify(true);
		new Alarm().scheduleAlarm(app);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// In persistent mode the alarm is tomorrow at 00:00:01 whatever the stored time, and the
		// service starts now.
		assertAt(tomorrow, 0, 0, 1, dailyAlarm());
		assertEquals(NotificationHelper.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		prefs.setNotify(false);
		new Alarm().scheduleAlarm(app);
		// With notify off, nothing is scheduled and no service is started.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertNull(shadowOf(app).getNextStartedService());

		new Alarm().onReceive(app, new Intent(app, Alarm.class));
		assertEquals(NotificationHelper.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// onReceive starts the service even with notify off, and the latest wake lock is no longer
		// held when it returns.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void notificationShowsTodaysPhraseOngoingWhenPersistentAndNoneWhenOff() throws Exception {
		Notification shown = postedAfterStart();
		String phrase = new PhraseDatabase(app).getPhraseText(new PhraseDatabase(app).getTodayPhraseId());
		// Title, text and expanded text carry today's phrase, and tapping opens MainActivity.
		assertEquals("Frase de hoy:", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(phrase, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(phrase, shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(R.drawable.notifwhite, shown.getSmallIcon().getResId());
		assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// The notification is not ongoing unless persistent is on.
		assertEquals(0, shown.flags & Notification.FLAG_ONGOING_EVENT);

		prefs.setPersistNotify(true);
		assertEquals(Notification.FLAG_ONGOING_EVENT, postedAfterStart().flags & Notification.FLAG_ONGOING_EVENT);

		prefs.setNotify(false);
		// With notify off the helper posts nothing.
		assertNull(postedAfterStart());
	}
}
