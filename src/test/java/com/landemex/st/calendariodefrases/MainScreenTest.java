/*
 * Exercises MainActivity as launched through StartApp.launch. It covers the shown phrase and
 * author checked against the raw SQL files, the first-run screen, picking dates, month navigation
 * across years, and the phrase's copy, share and favourite actions and the options menu. The
 * helpers reach into calendarPicker by child index: the header row is child 0, with previous at 0,
 * title at 1 and next at 2, and the weeks are child 2. schedule writes a date's phrase straight
 * into frasesG, so a test can set up past days. The first launch also starts the first-run screen,
 * which some tests drop from the started-activity queue before reading their own intents.
 */
package com.landemex.st.calendariodefrases;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** Long-presses the view and picks the context menu's item at that position. */
	static void longPress(View view, int item) {
		// performLongClick opens the view's context menu, which is then read as the latest
		// AlertDialog.
		view.performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
	}

	/** The calendar's previous (0) or next (2) control. */
	private static View control(Activity main, int position) {
		return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.calendarPicker)).getChildAt(0)).getChildAt(position);
	}

	/**
	 * Returns the first matching cell in reading order. When no cell shows that number it throws
	 * AssertionError, failing the calling test.
	 */
	private static View day(Activity main, int day) {
		ViewGroup weeks = (ViewGroup) ((ViewGroup) main.findViewById(R.id.calendarPicker)).getChildAt(2);
		for (int i = 0; i < weeks.getChildCount(); i++) {
			ViewGroup week = (ViewGroup) weeks.getChildAt(i);
			for (int j = 0; j < week.getChildCount(); j++) {
				if (((TextView) week.getChildAt(j)).getText().toString().equals(String.valueOf(day))) {
					return week.getChildAt(j);
				}
			}
		}
		throw new AssertionError("no day " + day);
	}

	/** Gives the date (yyyyMMdd) a phrase, as an earlier day of use would have. */
	static void schedule(Activity activity, String day, int phraseId) {
		// Writes frasesG directly, the same insert PhraseStoreTest uses to date a phrase.
		new PhraseDatabase(activity).getWritableDatabase().execSQL("INSERT INTO frasesG (Tday, IDFrase) VALUES (?, ?)", new Object[] {day, phraseId});
	}

	private static String key(Calendar date, int day) {
		// For example, a date in month 3 and day 1 give the four-digit year followed by 0301.
		return new SimpleDateFormat("yyyyMM").format(date.getTime()) + String.format("%02d", day);
	}

	private static String sql(String name) throws Exception {
		// Read from the source tree relative to the working directory; the tests only search its
		// text for a value tuple.
		return new String(Files.readAllBytes(Paths.get("src/main/res/raw/" + name + ".sql")), StandardCharsets.UTF_8);
	}

	@Test
	public void startShowsTodaysPhraseFromTheStoreAndMarksToday() throws Exception {
		Activity main = StartApp.launch();
		assertEquals("Frase de hoy", StartApp.text(main, R.id.txt_frasetitle));
		// The shown text must open a tuple as "('text', ", and the author must form a one-column
		// tuple, so both came from the files unchanged.
		assertTrue(sql("sqlfrases").contains("('" + StartApp.text(main, R.id.txt_frasetext) + "', "));
		assertTrue(sql("sqlautores").contains("('" + StartApp.text(main, R.id.txt_fraseautor) + "')"));
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// On a fresh start, only today's cell in the current month is marked.
		assertEquals(Collections.singletonList(today), StartApp.markedDays(main.findViewById(R.id.calendarPicker)));
		// This is the text the AdView stub sets when loadAd is called.
		assertEquals("Espacio publicitario", StartApp.text(main, R.id.adView));
	}

	@Test
	public void firstRunScreenShowsUntilLeft() throws Exception {
		Activity main = StartApp.launch();
		// While the first-run flag is true, launch starts the first-run screen on top.
		Intent onTop = shadowOf(main).getNextStartedActivity();
		assertEquals(FirstStartActivity.class.getName(), onTop.getComponent().getClassName());
		ActivityController<FirstStartActivity> first = Robolectric.buildActivity(FirstStartActivity.class, onTop).setup();
		// Showing the screen does not clear the flag; clicking finishes it, and the flag is
		// written only in the pause driven below.
		assertTrue(new AlarmPreferences(main).getFirstTime());
		first.get().findViewById(R.id.btnStart).performClick();
		assertTrue(first.get().isFinishing());
		// finish alone does not drive the lifecycle here, so pause is run explicitly; that is
		// where the flag turns false.
		first.pause().stop().destroy();
		assertFalse(new AlarmPreferences(main).getFirstTime());
		// A second launch with the flag false starts nothing on top.
		assertNull(shadowOf(StartApp.launch()).getNextStartedActivity());
	}

	@Test
	public void pickingADateShowsItsPhraseOrWhyNot() throws Exception {
		Activity main = StartApp.launch();
		String todays = StartApp.text(main, R.id.txt_frasetext);
		String author = StartApp.text(main, R.id.txt_fraseautor);
		Calendar previous = Calendar.getInstance();
		previous.add(Calendar.MONTH, -1);
		// Day 1 of last month gets phrase 1, so day 2 must get a phrase that is neither 1 nor
		// today's, since no phrase is given twice.
		schedule(main, key(previous, 1), 1);
		control(main, 0).performClick();
		day(main, 2).performClick();
		String month = new SimpleDateFormat("MMMM").format(previous.getTime());
		// The title gives the day and the month name with its first letter upper-cased.
		assertEquals("Frase del 2 de " + month.substring(0, 1).toUpperCase() + month.substring(1), StartApp.text(main, R.id.txt_frasetitle));
		String picked = StartApp.text(main, R.id.txt_frasetext);
		assertTrue(sql("sqlfrases").contains("('" + picked + "', "));
		assertNotEquals(todays, picked);
		assertNotEquals(new PhraseDatabase(main).getPhraseText(1), picked);
		assertFalse(StartApp.text(main, R.id.txt_fraseautor).isEmpty());

		// Two clicks on next from last month reach next month, whose day 1 lies in the future. A
		// long click picks a day the same as a click.
		control(main, 2).performClick();
		control(main, 2).performClick();
		day(main, 1).performLongClick();
		assertEquals("No puedes ver aún esta frase", StartApp.text(main, R.id.txt_frasetext));
		// For a refused date the author line is emptied.
		assertEquals("", StartApp.text(main, R.id.txt_fraseautor));

		// One click on previous returns to this month; picking today brings back the today title
		// and the same phrase, not a new pick.
		control(main, 0).performClick();
		day(main, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).performLongClick();
		assertEquals("Frase de hoy", StartApp.text(main, R.id.txt_frasetitle));
		assertEquals(todays, StartApp.text(main, R.id.txt_frasetext));
		assertEquals(author, StartApp.text(main, R.id.txt_fraseautor));
	}

	@Test
	public void monthNavigationMarksTheViewedMonthAcrossYears() throws Exception {
		Activity main = StartApp.launch();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// One phrase is dated 20 January next year and one 31 December last year; each must be the
		// only mark when its month is shown.
		schedule(main, (year + 1) + "0120", 2);
		schedule(main, (year - 1) + "1231", 3);
		View calendar = main.findViewById(R.id.calendarPicker);
		// Clicks next once for each month from the current one to December, for example two clicks
		// from index 10 (November) to reach January next year.
		for (int month = Calendar.getInstance().get(Calendar.MONTH); month < 12; month++) {
			control(main, 2).performClick();
		}
		assertEquals(Collections.singletonList("20"), StartApp.markedDays(calendar));
		// Thirteen clicks on previous go from January next year back to December last year.
		for (int i = 0; i < 13; i++) {
			control(main, 0).performClick();
		}
		assertEquals(Collections.singletonList("31"), StartApp.markedDays(calendar));
	}

	@Test
	public void tapAndContextMenuCopyThePhrase() throws Exception {
		Activity main = StartApp.launch();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService("clipboard");
		String copied = StartApp.text(main, R.id.txt_frasetext) + main.getString(R.string.sharefrom);
		// A plain tap copies the phrase, the same as the menu's first item.
		main.findViewById(R.id.txt_frasetext).performClick();
		assertEquals(copied, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copiado al portapapeles", ShadowToast.getTextOfLatestToast());
		// The clip is cleared so the menu copy has to write it again.
		clipboard.setText("");
		longPress(main.findViewById(R.id.txt_frasetext), 0);
		assertEquals(copied, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void contextMenuSharesThePhrase() throws Exception {
		Activity main = StartApp.launch();
		// Drops the first-run screen's intent so the next one read is the chooser.
		shadowOf(main).getNextStartedActivity();
		longPress(main.findViewById(R.id.txt_frasetext), 1);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(StartApp.text(main, R.id.txt_frasetext) + main.getString(R.string.sharefrom), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contextMenuAddsThePhraseShownToFavouritesOnce() throws Exception {
		MainActivity main = (MainActivity) StartApp.launch();
		// currentSentenceId and db are read straight from the activity, so renaming those fields
		// breaks this test.
		int todays = main.currentSentenceId;
		longPress(main.findViewById(R.id.txt_frasetext), 2);
		Calendar previous = Calendar.getInstance();
		previous.add(Calendar.MONTH, -1);
		// Giving today's phrase to day 1 of last month forces day 2 onto another phrase, so the
		// two favourites differ.
		schedule(main, key(previous, 1), todays);
		control(main, 0).performClick();
		day(main, 2).performClick();
		int picked = main.currentSentenceId;
		longPress(main.findViewById(R.id.txt_frasetext), 2);
		// The same phrase added twice is stored once; ids keep the order of adding.
		longPress(main.findViewById(R.id.txt_frasetext), 2);
		assertArrayEquals(new Integer[] {todays, picked}, main.db.getFavoriteIds());
	}

	@Test
	public void optionsMenuOpensScreensAndExitAndBackMoveTheTaskBack() throws Exception {
		Activity main = StartApp.launch();
		// Drops the first-run intent so each menu item's intent comes next.
		shadowOf(main).getNextStartedActivity();
		RoboMenu menu = new RoboMenu(main);
		// A RoboMenu is filled by the activity itself, so items can be selected without an action
		// bar.
		main.onCreateOptionsMenu(menu);
		int[] items = {R.id.favorites, R.id.options, R.id.about};
		Class<?>[] screens = {FavsActivity.class, OptsActivity.class, AboutOfActivity.class};
		for (int i = 0; i < items.length; i++) {
			main.onOptionsItemSelected(menu.findItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		ViewGroup about = (ViewGroup) Robolectric.buildActivity(AboutOfActivity.class).setup().get().findViewById(android.R.id.content);
		// The about screen's content root holds a single TextView showing about_text.
		assertEquals(main.getString(R.string.about_text), ((TextView) about.getChildAt(0)).getText().toString());
		main.onOptionsItemSelected(menu.findItem(R.id.exit));
		// Exit moves the task back instead of finishing.
		assertTrue(shadowOf(main).isTaskMovedToBack());
		Activity again = StartApp.launch();
		again.onBackPressed();
		assertTrue(shadowOf(again).isTaskMovedToBack());
		// Back does the same and leaves the activity alive.
		assertFalse(again.isFinishing());
	}
}
