/*
 * Shows the app's preference screen, built from the XML preference resource, under the config menu
 * title. It inflates the same options menu as the other activities so the user can move between
 * screens from here. Each menu choice starts the matching activity.
 */
package com.galdador.karaoke;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences);
		setTitle(getString(R.string.menu_config));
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
   	    // Both the action-bar up button and the home item start MainActivity with a plain intent.
   	    case R.id.menu_home:
   	    	Intent homeIntent = new Intent(Preferences.this, MainActivity.class);
   	    	Preferences.this.startActivity(homeIntent);	
   	    	break;
   	    case R.id.menu_favorite:
   	    	Intent favIntent = new Intent(Preferences.this, FavoriteActivity.class);
   	    	Preferences.this.startActivity(favIntent);				        
   	    	break;
   	    case R.id.menu_random:
        	Intent ranIntent = new Intent(Preferences.this, RandomActivity.class);
   	    	Preferences.this.startActivity(ranIntent);			   	    	
   	    	break;   	    	
   	    case R.id.menu_help:
   	    	Intent helpIntent = new Intent(Preferences.this, HelpActivity.class);
   	    	Preferences.this.startActivity(helpIntent);			
   	    	break;   	    	
   	    // Already on the config screen, so this item does nothing but is still reported as
   	    // handled.
   	    case R.id.menu_config:
   	    	break; 
   	    case R.id.menu_sync:
			Intent syncIntent = new Intent(Preferences.this, SyncActivity.class);
	        startActivity(syncIntent);			
   	    	break;
   	    default:
   	    	kq = super.onMenuItemSelected(featureId, item);
   	    	break;		    	
   	    }
   	    
   		return kq;
    }  		
}
