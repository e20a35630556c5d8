/*
 * Displays the about layout under the help title and offers the shared options menu for reaching
 * the other screens. Choosing help here does nothing, each other known entry starts its activity
 * with a plain intent, and unknown items go to the default handling.
 */
package com.galdador.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The about layout serves as the help screen, and its title comes from the help menu
		// string.
		setContentView(R.layout.about);
		setTitle(getString(R.string.menu_help));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// Uses the same menu resource as the other screens, so every navigation entry appears here
		// too.
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Each branch returns true to mark the item handled. Only IDs not listed here fall through
		// to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
		    // app icon in action bar clicked; go home
			Intent myIntent = new Intent(this, MainActivity.class);
			startActivity(myIntent);
			return true;
		case R.id.menu_home:
			Intent myIntent1 = new Intent(this, MainActivity.class);
			startActivity(myIntent1);
			return true;
		case R.id.menu_favorite:
			Intent myIntent2 = new Intent(this, FavoriteActivity.class);
			startActivity(myIntent2);
			return true;
		case R.id.menu_random:
			Intent myIntent6 = new Intent(this, RandomActivity.class);
			startActivity(myIntent6);
			return true;
		// The user is already on help, so no activity is started.
		case R.id.menu_help:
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
		// No resources are opened here, so there is nothing extra to release.
		super.onDestroy();
	}

}
