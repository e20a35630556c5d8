/*
 * Lists a random set of songs taken from the database. Each song whose id appears in the stored
 * favorites string is flagged, so its row shows the filled favorite icon. The database helper is
 * opened in onCreate, used by every loadRandomSongs call, and closed in onDestroy. Tapping a song
 * opens a dialog showing its details, where the heart button adds it to favorites and refreshes
 * the row. Choosing the random menu item again fetches a new set without leaving the screen.
 */
package com.galdador.karaoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class RandomActivity extends Activity {
    private DbAdapter        mDbHelper;    
    
	ArrayAdapter<Song>		 adapter;
    ArrayList<Song>			 items;    
    ListView                 listView;

    @Override
    protected void onResume() {
        super.onResume();
        
    } 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite);
    	setTitle(getString(R.string.random));        
    	
    	// The helper stays open for the life of the activity, because loadRandomSongs may run
    	// again from the menu and needs it open.
    	mDbHelper = new DbAdapter(this);
    	mDbHelper.open();

    	loadRandomSongs();
    }
    
    private void loadRandomSongs() {
    	Settings settings = new Settings(this);
    	
    	String favorites = settings.getFavorites(); 
        // Each call replaces the items field with a newly fetched list. The click listener reads
        // the field when a tap happens, so after a reload it looks up songs in the new list.
        items            = mDbHelper.fetchRandomSongs();
       
        for (int i=0; i<items.size(); i++) {
        	Song item = items.get(i);
        	if (Utilities.containSong(favorites, Integer.toString(item.id))) {
        		item.favorite = true;
        		items.set(i, item);
        	}
        }     

        // A new adapter and listener are built on each load, so a reload fully replaces what the
        // list view shows.
        adapter = new SongArrayAdapter(
        this, 
        items, 
        R.layout.song_row,
        R.id.number_title,
        R.id.intro,
        R.id.imageFav,
        R.drawable.ic_fav_on,
        R.drawable.ic_fav_off,
        true
        );              
        
        listView = (ListView)findViewById(R.id.songList);        
        listView.setAdapter(adapter);           
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
				AdapterView<?> parent, 
				View view, 
				final int index, 
				long id) {
				// The song is final so the dialog's button handler can use it. The dialog title is
				// the song code, and the message shows title, intro and author on three lines.
				final Song song = items.get(index);

				AlertDialog.Builder builder = new AlertDialog.Builder(RandomActivity.this);
				builder.setTitle(song.code)
					.setMessage(song.title + "\n" + song.intro + "\n" + song.author)
					.setCancelable(true)
					.setPositiveButton("♥", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Settings settings = new Settings(RandomActivity.this);
							// The id is stored through Settings, which skips ids already present.
							// The in-memory flag is then set and invalidateViews redraws the rows,
							// so the icon changes without reloading from the database.
							settings.addToFavorite(song.id);
							song.favorite = true;
				        	items.set(index, song);
				           	listView.invalidateViews();												
				            dialog.cancel();
						}
				})
					.setNegativeButton("x", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
					});
				
				AlertDialog alert = builder.create();
				alert.show();
			}        	
        });  	    	
    }       

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {    	
    	MenuInflater menuInflater = getMenuInflater();
    	menuInflater.inflate(R.menu.menu, menu); 
    	return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) { 
    	boolean kq = true;
   		switch (item.getItemId()) {
   	    case android.R.id.home:
   	    case R.id.menu_home:
   	    	Intent homeIntent = new Intent(RandomActivity.this, MainActivity.class);
   	    	RandomActivity.this.startActivity(homeIntent);	
   	    	break;
   	    case R.id.menu_favorite:
   	    	Intent favIntent = new Intent(RandomActivity.this, FavoriteActivity.class);
   	    	RandomActivity.this.startActivity(favIntent);				        
   	    	break;
   	    case R.id.menu_random:
   	    	// Stays on this screen and calls loadRandomSongs again instead of starting a new
   	    	// RandomActivity.
   	    	loadRandomSongs();
   	    	break;   	    	
   	    case R.id.menu_help:
   	    	Intent helpIntent = new Intent(RandomActivity.this, HelpActivity.class);
   	    	RandomActivity.this.startActivity(helpIntent);			
   	    	break;   	    	
   	    case R.id.menu_config:
   	    	Intent confIntent = new Intent(RandomActivity.this, Preferences.class);
   	    	RandomActivity.this.startActivity(confIntent);			
   	    	break; 
   	    case R.id.menu_sync:
			Intent syncIntent = new Intent(RandomActivity.this, SyncActivity.class);
	        startActivity(syncIntent);			
   	    	break;
   	    default:
   	    	kq = super.onMenuItemSelected(featureId, item);
   	    	break;		    	
   	    }
   	    
   		return kq;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the open call in onCreate.
        mDbHelper.close();
    }    
}
