/*
 * Shows the songs fetched from the database for a "prefix" extra and marks those whose ids appear
 * in the stored favorites string. It also lets the user run new searches from a text box. onCreate
 * opens the DbAdapter, does the first load and wires two listeners. The search listener replaces
 * both the items field and the adapter each time. The item-click listener reads the current items
 * to build a details dialog whose heart button adds the song to favorites. initSetting reads the
 * result limit before the first fetch and again in onResume, and the database stays open until
 * onDestroy closes it.
 */
package com.galdador.karaoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SongActivity extends Activity {

  private DbAdapter mDbHelper;
  ArrayAdapter<Song> adapter;
  ListView listView;
  ArrayList<Song> items;
  Boolean callDirectly = false;
  Boolean alphabet = false;
  /**
   * Row cap passed to fetchSongs: 0 when the "resultlimit" preference is "No limit", otherwise its
   * parsed value (50 when unset).
   */
  private int limit;

  @Override
  protected void onResume() {
    super.onResume();
    this.initSetting();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.song);

    // Must run before the first fetchSongs call below, since that call reads limit.
    this.initSetting();
    // get the intent's extras
    Bundle extras = getIntent().getExtras();
    // The launching intent must carry a "prefix" string extra, because prefix.toUpperCase() is
    // called on it below.
    String prefix = extras.getString("prefix");

    mDbHelper = new DbAdapter(this);
    // The adapter has to be opened before any fetchSongs call; onDestroy closes it.
    mDbHelper.open();

    setTitle(prefix.toUpperCase() + "...");

    // Load list data
    items = mDbHelper.fetchSongs(prefix, extras.getBoolean("alphabet"),
      limit);

    // Check for favorite and update the values
    Settings mSettings = new Settings(this);
    String favorites = mSettings.getFavorites();
    
    // Marks each fetched song whose id, as text, Utilities.containSong finds in the favorites
    // string; set stores the same object back at its index.
    for (int i = 0; i < items.size(); i++) {
      Song item = items.get(i);
      if (Utilities.containSong(favorites, Integer.toString(item.id))) {
        item.favorite = true;
        items.set(i, item);
      }
    }
    // The arguments are the row layout, the ids of its title, intro and favorite views, the on/off
    // favorite drawables, and false for isFavoriteList.
    adapter = new SongArrayAdapter(this, items, R.layout.song_row,
        R.id.number_title, R.id.intro, R.id.imageFav,
        R.drawable.ic_fav_on, R.drawable.ic_fav_off,false);
    
    listView = (ListView) findViewById(R.id.songList);

    listView.setAdapter(adapter);

    TextView tv = (TextView) findViewById(R.id.noresults);
    // Shows the "no results" label only when the fetch returned nothing.
    if (items == null || items.size() == 0)
      tv.setVisibility(View.VISIBLE);
    else
      tv.setVisibility(View.GONE);

    // Search text input
    final EditText filter = (EditText) findViewById(R.id.filter);

    SharedPreferences settings = PreferenceManager
        .getDefaultSharedPreferences(this);

    // The hint names the current "songlist" preference, falling back to "Arirang".
    filter.setHint(getString(R.string.search) + " "
        + settings.getString("songlist", "Arirang") + "...");

    filter.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId,
          KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String val = v.getText().toString();

          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          // hide the keyboard
          imm.hideSoftInputFromWindow(filter.getWindowToken(), 0);

          // update title
          setTitle(val.toUpperCase() + "...");
          // reset text box value
          filter.setText("");

          // A typed search always passes false for the alphabet flag, while the first load uses
          // the intent's "alphabet" extra. The limit is the value last read by initSetting.
          items = mDbHelper.fetchSongs(val, false,
              limit);

          // Check for favorites
          Settings mSettings = new Settings(
              SongActivity.this);
          String favorites = mSettings.getFavorites();
          
          for (int i = 0; i < items.size(); i++) {
            Song item = items.get(i);
            if (Utilities.containSong(favorites,Integer.toString(item.id))){
              item.favorite = true;
              items.set(i, item);
            }
          }

          // Reassigning items and installing a fresh adapter lets the click listener, which reads
          // items by index, match the rows now shown.
          adapter = new SongArrayAdapter(SongActivity.this, items,
              R.layout.song_row, R.id.number_title, R.id.intro,
              R.id.imageFav, R.drawable.ic_fav_on,
              R.drawable.ic_fav_off,false);

          listView.setAdapter(adapter);
          TextView tv = (TextView) findViewById(R.id.noresults);
          if (items == null || items.size() == 0)
            tv.setVisibility(View.VISIBLE);
          else
            tv.setVisibility(View.GONE);
          return true;
        }
        return false;
      }

    });

    AdapterView.OnItemClickListener songListListener = new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,
          final int index, long id) {

        // Get the selected song
        final Song song = items.get(index);
        // Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(
            SongActivity.this);
        // The dialog title is the song code, and the message stacks title, intro and author on
        // separate lines.
        builder.setTitle(song.code)
            .setMessage(song.title+"\n"+song.intro+"\n"+song.author)
            .setCancelable(true)
            .setPositiveButton("\u2665",
                new DialogInterface.OnClickListener() {
                  public void onClick(
                      DialogInterface dialog,
                      int id) {
                    // Stores the id in favorites, then flips the shared Song object's flag so
                    // invalidateViews redraws the row with the "on" icon.
                    Settings mSettings = new Settings(SongActivity.this);
                    mSettings.addToFavorite(song.id);
                    
                    song.favorite=true;
                    items.set(index, song);
                    listView.invalidateViews();
                    dialog.cancel();
                  }
                })
            .setNegativeButton("x",
                new DialogInterface.OnClickListener() {
                  public void onClick(
                      DialogInterface dialog,
                      int id) {
                    dialog.cancel();
                  }
                });
        AlertDialog alert = builder.create();
        // show song details
        alert.show();
      }
    };
    listView.setOnItemClickListener(songListListener);

  }
  
  /**
   * Maps the "resultlimit" preference to limit. For example, "50" becomes 50 and "No limit"
   * becomes 0; any other non-numeric text makes Integer.parseInt throw.
   */
  private void initSetting() {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    String resultlimit = settings.getString("resultlimit", "50");    
    
    if (resultlimit.equals("No limit")) {
      limit = 0; 
    } else {
      limit = Integer.parseInt(resultlimit);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu, menu);
    return true;
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    Intent myIntent;

    // Home and the action-bar up button both open MainActivity, and unknown items fall through to
    // the default handling.
    switch (item.getItemId()) {
      case R.id.menu_home:
      case android.R.id.home:
        myIntent = new Intent(this, MainActivity.class);
        startActivity(myIntent);
        return true;

      case R.id.menu_favorite:
        myIntent = new Intent(this, FavoriteActivity.class);
        startActivity(myIntent);
        return true;

      case R.id.menu_random:
        myIntent = new Intent(this, RandomActivity.class);
        startActivity(myIntent);
        return true;
        
      case R.id.menu_help:
        myIntent = new Intent(this, HelpActivity.class);
        startActivity(myIntent);
        return true;

      case R.id.menu_config:
        myIntent = new Intent(this, Preferences.class);
        startActivity(myIntent);
        return true;
      
      case R.id.menu_sync:
        myIntent = new Intent(this, SyncActivity.class);
        startActivity(myIntent);
        return true;

      default:
        return super.onMenuItemSelected(featureId, item);
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the database opened in onCreate.
    mDbHelper.close();
  }
}
