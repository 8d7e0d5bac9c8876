/*
 * Main screen: shows the phrase and author for the chosen day, marks the days with scheduled
 * phrases in the month on display, and offers copy, share and add-to-favourites. currentMonth (1
 * to 12) and currentYear track the month shown; onResume resets them to today, the arrow buttons
 * step them, and refreshCalendarMarks redraws the marks. currentSentenceId holds the phrase on
 * screen and is what add-favourite stores. onCreate also schedules the daily alarm and opens the
 * first-start screen on first run.
 */
package com.landemex.st.calendariodefrases;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.marcohc.robotocalendar.RobotoCalendarView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener
{
	TextView authorView;
	Calendar calendar;
	private RobotoCalendarView calendarView;
	/**
	 * Counts months from 1, unlike Calendar.MONTH, which counts from 0.
	 */
	Integer currentMonth;
	Integer currentSentenceId;
	Integer currentYear;
	PhraseDatabase db;
	TextView sentenceView;
	final AlarmPreferences settings;
	TextView titleView;
	
	/**
	 * calendar holds today's date and serves as the reference onDayClick uses to tell whether the
	 * chosen day is today.
	 */
	public MainActivity() {
		this.db = new PhraseDatabase(this);
		this.calendar = Calendar.getInstance();
		this.settings = new AlarmPreferences(this);
		this.currentMonth = this.calendar.get(Calendar.MONTH) + 1;
		this.currentYear = this.calendar.get(Calendar.YEAR);
	}
	
	@Override
	public void onDayClick(final Calendar calendar) {
		final Integer month = calendar.get(Calendar.MONTH);
		final Integer day = calendar.get(Calendar.DAY_OF_MONTH);
		final Integer year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March arrives as 2 and is looked up in the database as
		// 3.
		final Integer monthNumber = month + 1;
		this.currentSentenceId = this.db.getPhraseIdForDate(year, monthNumber, day);
		this.sentenceView.setText(this.db.getPhraseText(this.currentSentenceId));
		this.authorView.setText(this.db.getAuthor(this.currentSentenceId));
		// The chosen day shows the today title only when its year, month and day all match the
		// date saved at the last onResume.
		if (year.equals(this.calendar.get(Calendar.YEAR)) && monthNumber.equals(this.calendar.get(Calendar.MONTH) + 1) && day.equals(this.calendar.get(Calendar.DAY_OF_MONTH))) {
			this.titleView.setText(R.string.txt_todaysentence);
			return;
		}
		// Day 5 of month 3, for example, gives "Frase del 5 de " followed by that month's name
		// from getMonthName.
		this.titleView.setText("Frase del " + day + " de " + this.getMonthName(monthNumber));
	}
	
	@Override
	public void onDayLongClick(final Calendar calendar) {
		this.onDayClick(calendar);
	}
	
	public String getMonthName(final int n) {
		// n runs from 1 to 12, so n = 3 reads index 2, and the first letter is upper-cased, since
		// month names in the default locale may be lower case.
		final String s = new DateFormatSymbols().getMonths()[n - 1];
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}
	
	@Override
	public void onRightButtonClick() {
		// From month 12 of year Y, this moves to month 1 of year Y + 1.
		this.currentMonth = this.currentMonth + 1;
		if (this.currentMonth > 12) {
			this.currentMonth = 1;
			this.currentYear = this.currentYear + 1;
		}
		this.refreshCalendarMarks();
	}
	
	@Override
	public void onLeftButtonClick() {
		this.currentMonth = this.currentMonth - 1;
		if (this.currentMonth < 1) {
			this.currentMonth = 12;
			this.currentYear = this.currentYear - 1;
		}
		this.refreshCalendarMarks();
	}
	
	@Override
	public void onBackPressed() {
		// Back sends the task to the background instead of finishing the activity.
		this.moveTaskToBack(true);
	}
	
	@Override
	public boolean onContextItemSelected(final MenuItem menuItem) {
		// The text is read from the view each time, so copy and share take whatever phrase is on
		// screen at that moment.
		final String text = ((TextView)this.findViewById(R.id.txt_frasetext)).getText().toString();
		switch (menuItem.getItemId()) {
			default: {
				return false;
			}
			case R.id.copy: {
				((ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Sentence", text + this.getString(R.string.sharefrom)));
				Toast.makeText(this.getApplicationContext(), "Copiado al portapapeles", Toast.LENGTH_LONG).show();
				return true;
			}
			case R.id.addfav: {
				// Stores the id last set by onDayClick or onResume, which matches the phrase on
				// screen.
				this.db.addFavorite(this.currentSentenceId);
				return true;
			}
			case R.id.share: {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text + this.getString(R.string.sharefrom));
				this.startActivity(Intent.createChooser(intent, "Compartir con"));
				return true;
			}
		}
	}
	
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// The first-start screen is opened on top, and this activity still finishes its own setup
		// below.
		if (this.settings.getFirstTime()) {
			this.startActivity(new Intent(this, FirstStartActivity.class));
		}
		this.setContentView(R.layout.activity_main);
		this.titleView = (TextView)this.findViewById(R.id.txt_frasetitle);
		this.sentenceView = (TextView)this.findViewById(R.id.txt_frasetext);
		this.authorView = (TextView)this.findViewById(R.id.txt_fraseautor);
		this.calendarView = (RobotoCalendarView)this.findViewById(R.id.calendarPicker);
		this.calendarView.setRobotoCalendarListener(this);
		this.calendarView.setShortWeekDays(false);
		this.calendarView.showDateTitle(true);
		MobileAds.initialize(this.getApplicationContext(), this.getString(R.string.admob_launch_api));
		((AdView)this.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
		// onResume is called directly so the views are filled at once; it relies on the view
		// fields assigned above, and the system calls onResume again afterwards.
		this.onResume();
		// The alarm is scheduled again on every create, which cancels and replaces any earlier
		// one.
		new Alarm().scheduleAlarm(this);
		this.registerForContextMenu(this.sentenceView);
	}
	
	@Override
	public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		this.getMenuInflater().inflate(R.menu.proverbmenu_add, contextMenu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.favorites: {
				this.startActivity(new Intent(this, FavsActivity.class));
				return true;
			}
			case R.id.options: {
				this.startActivity(new Intent(this, OptsActivity.class));
				return true;
			}
			case R.id.about: {
				this.startActivity(new Intent(this, AboutOfActivity.class));
				return true;
			}
			case R.id.exit: {
				// Goes on to the default handling after moving the task back
				this.moveTaskToBack(true);
			}
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume jumps back to today's month, discarding any month the user had moved to.
		this.calendar = Calendar.getInstance();
		this.currentMonth = this.calendar.get(Calendar.MONTH) + 1;
		this.currentYear = this.calendar.get(Calendar.YEAR);
		this.currentSentenceId = this.db.getTodayPhraseId();
		this.calendarView.updateView();
		this.refreshCalendarMarks();
		this.sentenceView.setText(this.db.getPhraseText(this.currentSentenceId));
		this.authorView.setText(this.db.getAuthor(this.currentSentenceId));
		// A tap on the phrase copies it with the share suffix, the same as the Copy menu item.
		this.sentenceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				((ClipboardManager)MainActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Sentence", MainActivity.this.sentenceView.getText() + MainActivity.this.getString(R.string.sharefrom)));
				Toast.makeText(MainActivity.this.getApplicationContext(), "Copiado al portapapeles", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public void refreshCalendarMarks() {
		// The old marks are cleared first so that moving to another month leaves none behind.
		this.calendarView.clearCalendar();
		final Calendar markedDay = Calendar.getInstance();
		final String[] scheduledDays = this.db.getScheduledDays();
		if (scheduledDays.length != 0) {
			for (int i = 0; i < scheduledDays.length; ++i) {
				// Each entry is read as yyyyMMdd; an entry shorter than eight characters, or
				// holding non-digits, makes substring or parseInt throw.
				final Integer year = Integer.parseInt(scheduledDays[i].substring(0, 4));
				final Integer month = Integer.parseInt(scheduledDays[i].substring(4, 6));
				final Integer day = Integer.parseInt(scheduledDays[i].substring(6, 8));
				// Only days in the viewed month are marked. Month is set as month - 1 because
				// Calendar months count from 0; the year is set too, for a month of another year.
				if (year.equals(this.currentYear) && month.equals(this.currentMonth)) {
					markedDay.set(Calendar.YEAR, year);
					markedDay.set(Calendar.DAY_OF_MONTH, day);
					markedDay.set(Calendar.MONTH, month - 1);
					this.calendarView.markCircleImage1(markedDay);
				}
			}
		}
	}
}
