/*
 * Checks PhraseDatabase's contents and rules: the 31 phrases and authors loaded on first open, how
 * dates get phrases, the sentinel ids -1 and 0 with their texts, and an upgrade from version 6
 * that reloads the text tables while keeping frasesG and favourites.
 */
package com.landemex.st.calendariodefrases;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PhraseStoreTest {
	private final PhraseDatabase db = new PhraseDatabase(RuntimeEnvironment.getApplication());

	private long phrases() {
		return DatabaseUtils.queryNumEntries(db.getWritableDatabase(), "frases");
	}

	@Test
	public void firstOpenLoadsEveryPhraseWithItsAuthor() {
		assertEquals(31, phrases());
		for (int id = 1; id <= 31; id++) {
			assertFalse(db.getPhraseText(id).startsWith("Error"));
			assertFalse(db.getAuthor(id).isEmpty());
		}
		assertEquals("Caminante, no hay camino, se hace camino al andar.", db.getPhraseText(4));
		assertEquals("Antonio Machado", db.getAuthor(4));
	}

	@Test
	public void datesKeepTheirPhraseAndNoPhraseIsGivenTwiceUntilNoneIsLeft() {
		int today = db.getTodayPhraseId();
		assertEquals(today, (int) db.getTodayPhraseId());
		Set<Integer> given = new HashSet<>();
		given.add(today);
		// Dating today's phrase to day 1 leaves 30 phrases for days 2 to 31, one each, so the next
		// date finds none.
		db.getWritableDatabase().execSQL("INSERT INTO frasesG (Tday, IDFrase) VALUES (?, ?)", new Object[] {"20000101", today});
		for (int day = 2; day <= 31; day++) {
			int id = db.getPhraseIdForDate(2000, 1, day);
			assertTrue("phrase " + id + " given twice", id > 0 && given.add(id));
			// Asking again for the same date returns the stored id, not a new pick.
			assertEquals(id, (int) db.getPhraseIdForDate(2000, 1, day));
		}
		// 0 means no phrase is left, and its text says so.
		assertEquals(0, (int) db.getPhraseIdForDate(2000, 2, 1));
		assertEquals("No hay más frases disponibles...", db.getPhraseText(0));
	}

	@Test
	public void futureDatesAndDatesBeforeAnyDatedPhraseAreNotAllowed() {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// The month is passed 1-based, so Calendar's 0-based MONTH gets +1.
		assertEquals(-1, (int) db.getPhraseIdForDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DATE)));
		// On a fresh store, 2000-01-01 is earlier than every dated phrase, so it gives -1, the
		// same as a future day.
		assertEquals(-1, (int) db.getPhraseIdForDate(2000, 1, 1));
		assertEquals("No puedes ver aún esta frase", db.getPhraseText(-1));
		assertEquals("", db.getAuthor(-1));
		assertEquals("", db.getAuthor(0));
	}

	@Test
	public void upgradeReloadsPhrasesAndAuthorsAndKeepsDatesAndFavourites() {
		int today = db.getTodayPhraseId();
		db.addFavorite(3);
		SQLiteDatabase old = db.getWritableDatabase();
		// Phrase 4 and every author are removed, so only the upgrade can bring them back.
		old.execSQL("DELETE FROM frases WHERE _id = ?", new Object[] {4});
		old.execSQL("DELETE FROM autores");
		// Lowering the stored version to 6 and closing makes the next open run the upgrade.
		old.setVersion(6);
		db.close();

		PhraseDatabase upgraded = new PhraseDatabase(RuntimeEnvironment.getApplication());
		assertEquals(31, DatabaseUtils.queryNumEntries(upgraded.getWritableDatabase(), "frases"));
		assertEquals("Antonio Machado", upgraded.getAuthor(4));
		assertEquals(today, (int) upgraded.getTodayPhraseId());
		assertArrayEquals(new Integer[] {3}, upgraded.getFavoriteIds());
	}
}
