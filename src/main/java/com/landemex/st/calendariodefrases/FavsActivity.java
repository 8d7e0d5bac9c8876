/*
 * Lists favourite phrases with their authors and offers copy, share and delete through a context
 * menu. onCreate turns each favourite id into a row map whose item and subitem keys feed a
 * two-line adapter. The context handler finds the row by its list position. Delete uses that same
 * position as an index into a fresh id array, so the list order must match the order of
 * getFavoriteIds.
 */
package com.landemex.st.calendariodefrases;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class FavsActivity extends AppCompatActivity
{
	PhraseDatabase db;
	
	public FavsActivity() {
		// The database helper is built in the constructor, with this activity as its context,
		// before onCreate runs.
		this.db = new PhraseDatabase(this);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean onContextItemSelected(final MenuItem menuItem) {
		final ListView listView = (ListView)this.findViewById(R.id.listSentences);
		final AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuItem.getMenuInfo();
		// The long-pressed row holds the phrase under item and the author under subitem.
		final HashMap<String, String> row = (HashMap<String, String>)listView.getItemAtPosition(adapterContextMenuInfo.position);
		switch (menuItem.getItemId()) {
			default: {
				return false;
			}
			case R.id.copy: {
				((ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Sentence", row.get("item") + this.getString(R.string.sharefrom)));
				Toast.makeText(this.getApplicationContext(), "Copiado al portapapeles", Toast.LENGTH_LONG).show();
				return true;
			}
			case R.id.share: {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, row.get("item") + this.getString(R.string.sharefrom));
				this.startActivity(Intent.createChooser(intent, "Compartir con"));
				return true;
			}
			case R.id.delfav: {
				// The ids are read again here, and the position is used as an index, which relies
				// on the order being the same as when the list was built.
				final Integer[] favoriteIds = this.db.getFavoriteIds();
				this.db.removeFavorite(favoriteIds[adapterContextMenuInfo.position]);
				// Finishing and restarting with the same intent rebuilds the list without the
				// removed phrase.
				this.finish();
				this.startActivity(this.getIntent());
				return true;
			}
		}
	}
	
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_favs);
		final ListView listView = (ListView)this.findViewById(R.id.listSentences);
		final Integer[] favoriteIds = this.db.getFavoriteIds();
		final String[] texts = new String[favoriteIds.length];
		final String[] authors = new String[favoriteIds.length];
		// With no favourites, no adapter is set and the list stays empty, but the context menu is
		// still registered below.
		if (favoriteIds.length != 0) {
			for (int i = 0; i < favoriteIds.length; ++i) {
				texts[i] = this.db.getPhraseText(favoriteIds[i]);
				authors[i] = this.db.getAuthor(favoriteIds[i]);
			}
		}
		if (favoriteIds.length != 0) {
			final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			for (int j = 0; j < favoriteIds.length; ++j) {
				final HashMap<String, String> row = new HashMap<String, String>();
				row.put("item", texts[j]);
				row.put("subitem", authors[j]);
				rows.add(row);
			}
			// The item and subitem keys map to text1 and text2 of the two-line row layout.
			listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "item", "subitem" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
		this.registerForContextMenu(listView);
	}
	
	@Override
	public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		this.getMenuInflater().inflate(R.menu.proverbmenu_del, contextMenu);
	}
}
