/*
 * Shows the favorite songs of the current song list and lets the user remove them. onCreate opens
 * the database, reads the favorite ids from Settings, loads the matching songs and binds them to
 * the list. Tapping a row opens a dialog whose remove button drops the id from Settings and the
 * row from the adapter. The database stays open until onDestroy closes it, and the options menu
 * moves to the other screens.
 */
package com.galdador.karaoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class FavoriteActivity extends Activity {
	
	/**
	 * Opened in onCreate before fetchFavorites queries it, and closed in onDestroy.
	 */
	private DbAdapter mDbHelper;
	ListView listView;
	ArrayList<Song> items;
	ArrayAdapter<Song> adapter;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);

		mDbHelper = new DbAdapter(this);
		mDbHelper.open();
		
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The title is a heart followed by the selected list name, or Arirang when no list
		// preference is set.
		setTitle("\u2665 "+sp.getString("songlist", "Arirang"));
		
		Settings settings = new Settings(this);
		String songIds = settings.getFavorites();
		// fetchFavorites skips entries that are not numbers and returns the rows ordered by title.
		items = mDbHelper.fetchFavorites(songIds);
		adapter = new SongArrayAdapter(this, 
			items, 
			R.layout.song_row, 
			R.id.number_title, 
			R.id.intro,
			R.id.imageFav,
			R.drawable.ic_fav_on,
			R.drawable.ic_fav_off,
			true);
		listView = (ListView) findViewById(R.id.songList);
		listView.setAdapter(adapter);
		
		// This runs only at creation, so the notice reflects the list as it was first loaded.
		if(items==null || items.size()==0){
			TextView nofavorites = (TextView) findViewById(R.id.nofavorites);
			nofavorites.setVisibility(View.VISIBLE);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is copied into a final local so the dialog's click listener can still
				// use it after this method returns.
				final int index = position;
				final Song song = items.get(index);
				AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this);
				builder.setTitle(song.code)
			       .setMessage(song.title+"\n"+song.intro+"\n"+song.author)
			       .setCancelable(true)
			       .setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	    Settings settings = new Settings(FavoriteActivity.this);
			        	    // Settings is updated first so the stored favorites match what is
			        	    // shown. The row at the index captured when it was tapped is then
			        	    // removed and the list redrawn.
			        	    settings.removeFromFavorite(song.id);
			        	    adapter.remove(adapter.getItem(index));
			        	    listView.invalidateViews();
			                dialog.cancel();
			           }
			       })
			       .setNegativeButton("x", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Handle options menu
	 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home icon and the home menu item both start MainActivity.
		case android.R.id.home:
		    // app icon in action bar clicked; go home
			Intent myIntent = new Intent(this, MainActivity.class);
			startActivity(myIntent);
			return true;
		case R.id.menu_home:
			Intent myIntent1 = new Intent(this, MainActivity.class);
			startActivity(myIntent1);
			return true;
		// The user is already on favorites, so the item is marked handled without starting
		// anything.
		case R.id.menu_favorite:
			return true;
		case R.id.menu_random:
			Intent myIntent2 = new Intent(this, RandomActivity.class);
			startActivity(myIntent2);
			return true;
		case R.id.menu_help:
			Intent myIntent3 = new Intent(this, HelpActivity.class);
			startActivity(myIntent3);
			return true;
		case R.id.menu_config:
			Intent myIntent4 = new Intent(this, Preferences.class);
			startActivity(myIntent4);
			return true;
		case R.id.menu_sync:
			Intent myIntent5 = new Intent(this, SyncActivity.class);
			startActivity(myIntent5);
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database helper that onCreate opened.
		mDbHelper.close();
	}
}
