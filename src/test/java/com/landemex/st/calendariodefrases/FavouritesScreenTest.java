/*
 * Drives the favourites screen from start to finish. Favourites are added through PhraseDatabase,
 * FavsActivity is built to list them, and the row context menu's items are tried in order: copy,
 * share and delete. The clipboard, the started intents and the store are checked after each.
 */
package com.landemex.st.calendariodefrases;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavouritesScreenTest {
	/** Long-presses the list's row and picks the context menu's item at that position. */
	private static void longPress(ListView list, int row, int item) {
		// Opens the menu for the visible child at that row, then takes the menu as the latest
		// AlertDialog.
		list.showContextMenuForChild(list.getChildAt(row));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
	}

	@Test
	public void listsFavouritesAndCopiesSharesAndDeletesThem() {
		PhraseDatabase db = new PhraseDatabase(RuntimeEnvironment.getApplication());
		// With no favourites the list is given no adapter at all, not an empty one.
		assertNull(((ListView) Robolectric.buildActivity(FavsActivity.class).setup().get().findViewById(R.id.listSentences)).getAdapter());
		db.addFavorite(5);
		db.addFavorite(2);
		// Id 5 was added before 2 and is listed first, so rows follow the order of adding, not the
		// ids.
		Activity favs = Robolectric.buildActivity(FavsActivity.class).setup().get();
		ListView list = (ListView) favs.findViewById(R.id.listSentences);
		assertEquals(2, list.getCount());
		// Each row is a map: key item holds the phrase text, key subitem its author.
		Map<?, ?> first = (Map<?, ?>) list.getItemAtPosition(0);
		assertEquals(db.getPhraseText(5), first.get("item"));
		assertEquals(db.getAuthor(5), first.get("subitem"));
		assertEquals(db.getPhraseText(2), ((Map<?, ?>) list.getItemAtPosition(1)).get("item"));

		longPress(list, 1, 0);
		ClipboardManager clipboard = (ClipboardManager) favs.getSystemService("clipboard");
		// Copy and share both use the phrase text followed by the sharefrom string.
		String shared = db.getPhraseText(2) + favs.getString(R.string.sharefrom);
		assertEquals(shared, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copiado al portapapeles", ShadowToast.getTextOfLatestToast());

		longPress(list, 1, 1);
		// Share starts a chooser that wraps an ACTION_SEND intent under EXTRA_INTENT.
		Intent chooser = shadowOf(favs).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(shared, send.getStringExtra(Intent.EXTRA_TEXT));

		// Deleting row 0 removes id 5 and leaves {2}. The screen then finishes and starts itself
		// again with the intent read below, which is how the list is refreshed.
		longPress(list, 0, 2);
		assertArrayEquals(new Integer[] {2}, db.getFavoriteIds());
		assertTrue(favs.isFinishing());
		Intent reopened = shadowOf(favs).getNextStartedActivity();
		ListView reloaded = (ListView) Robolectric.buildActivity(FavsActivity.class, reopened).setup().get().findViewById(R.id.listSentences);
		assertEquals(1, reloaded.getCount());
		assertEquals(db.getPhraseText(2), ((Map<?, ?>) reloaded.getItemAtPosition(0)).get("item"));
	}
}
