/*
 * Shows the app's start screen: a list with a random-songs row followed by "#" and the letters A
 * to Z, plus a search field and the shared options menu. On first start, and whenever the stored
 * settings version is below Settings.Version, it builds the song database before filling the list.
 * Tapping the random row opens RandomActivity. Tapping any other row, or submitting a search,
 * opens SongActivity with a "prefix" string and an "alphabet" flag in the extras. Back and the
 * action-bar home button both go to the device home screen instead of finishing this activity.
 */
package com.galdador.karaoke;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends Activity {
	Boolean		alphabet = false;
	
	Context        context = this;		

	ArrayAdapter<String>  adapter;	
    ArrayList<String>	  items;	
    ListView              listView;

    @Override
    protected void onResume() {
        super.onResume();
    } 
	
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);        
        setContentView(R.layout.main);

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	ActionBar actionBar = getActionBar();
	    	actionBar.setDisplayHomeAsUpEnabled(true);
    	}
    	
    	// A fresh install has no stored version, so getVersion returns Settings.Version - 1 (27
    	// when Version is 28). That is below 28, so createDatabase runs once. setVersion then
    	// stores 28, and later starts skip this block until Settings.Version is raised.
    	Settings settings = new Settings(context);    	
		if (settings.getVersion() < Settings.Version) {
			DbAdapter mDbHelper = new DbAdapter(this);			
	        mDbHelper.createDatabase(); 	     
	        mDbHelper.close();	
	        
	        settings.setVersion(Settings.Version);
		}

        // Row 0 is the localized random label and rows 1 to 27 are "#" and A to Z. The click
        // handler below reads this same list by position, so its order decides what each row
        // opens.
        items = new ArrayList<String>(Arrays.asList(
        	getString(R.string.random),
        	"#", 
        	"A", 
        	"B", 
        	"C", 
        	"D", 
        	"E", 
        	"F", 
        	"G", 
        	"H", 
        	"I", 
        	"J", 
        	"K", 
        	"L", 
        	"M", 
        	"N", 
        	"O", 
        	"P", 
        	"Q", 
        	"R", 
        	"S", 
        	"T", 
        	"U", 
        	"V", 
        	"W", 
        	"X", 
        	"Y", 
        	"Z"));         
        
             
        adapter = new LetterArrayAdapter(
        this, 
        items,
        R.layout.letter_row,
        R.id.letter
        );      
        
        listView = (ListView)findViewById(R.id.letterList);        
        listView.setAdapter(adapter);   
        listView.setAdapter(adapter);  
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
				AdapterView<?> parent, 
				View view, 
				int position, 
				long id) {
				
				// The random row is recognised by comparing its text with two literal labels, not
				// by checking for position 0. Any other row sends its own text as "prefix" with
				// "alphabet" set to true, for example "B" from row 3.
				String item = items.get(position);
				if (item.equals("Random") || item.equals("Ngẫu nhiên")) {
		        	Intent myIntent = new Intent(MainActivity.this, RandomActivity.class);
		       	 	MainActivity.this.startActivity(myIntent);	
				}
				else {
			        Intent myIntent = new Intent(MainActivity.this, SongActivity.class);
			        Bundle bundle = new Bundle();
			        bundle.putString("prefix", items.get(position));
			        bundle.putBoolean("alphabet", true);
		    	    myIntent.putExtras(bundle);
		       	 	MainActivity.this.startActivity(myIntent);				
				}
			}        	
        });      
        
        EditText editText = (EditText)findViewById(R.id.filter);	                   
        // The hint names the song list chosen in preferences, or "Arirang" if none is stored. For
        // example, it reads as the search string followed by " Arirang...".
        editText.setHint(getString(R.string.search) + " " + sp.getString("songlist", "Arirang") + "..." );
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Here the typed text goes to
				// SongActivity as "prefix" with "alphabet" false, and returning true consumes the
				// event. Every other action returns false so the system handles it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {			         
					Intent myIntent = new Intent(MainActivity.this, SongActivity.class);
			        Bundle bundle = new Bundle();
			        bundle.putString("prefix", v.getText().toString());
			        bundle.putBoolean("alphabet", false);
		    	    myIntent.putExtras(bundle);
		       	 	MainActivity.this.startActivity(myIntent);									
		            return true;
		        }
		        return false;
			}
		});	  
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    }
    
	@Override
	public void onBackPressed() {
		// A new-task intent to the home screen is started in place of calling super, so this
		// activity stays in the back stack rather than being finished.
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);		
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
   	    // On this start screen the up button behaves like back: it sends the user to the device
   	    // home screen.
   	    case android.R.id.home:
			Intent myIntent = new Intent(Intent.ACTION_MAIN);
			myIntent.addCategory(Intent.CATEGORY_HOME);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(myIntent);	       
	        break;  	    	
   	    // The user is already on the home screen, so this item does nothing and still reports the
   	    // selection as handled.
   	    case R.id.menu_home:
   	    	break;  	
   	    case R.id.menu_favorite:
   	    	Intent favIntent = new Intent(MainActivity.this, FavoriteActivity.class);
       	 	MainActivity.this.startActivity(favIntent);				        
   	    	break;
   	    case R.id.menu_random:
        	Intent ranIntent = new Intent(MainActivity.this, RandomActivity.class);
       	 	MainActivity.this.startActivity(ranIntent);			   	    	
   	    	break;   	    	
   	    case R.id.menu_help:
   	    	Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
       	 	MainActivity.this.startActivity(helpIntent);			
   	    	break;   	    	
   	    case R.id.menu_config:
   	    	Intent confIntent = new Intent(MainActivity.this, Preferences.class);
       	 	MainActivity.this.startActivity(confIntent);			
   	    	break; 
   	    case R.id.menu_sync:
			Intent syncIntent = new Intent(MainActivity.this, SyncActivity.class);
	        startActivity(syncIntent);			
   	    	break;
   	    default:
   	    	// Items not listed here are passed to the superclass, and its result is returned in
   	    	// place of the default true.
   	    	kq = super.onMenuItemSelected(featureId, item);
   	    	break;
   	    }
   	    
   		return kq;
    }    

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
