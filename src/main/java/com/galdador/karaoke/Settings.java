/*
 * Reads and writes app settings kept in the private "KaraokeViet" preferences file: sync email and
 * passcode, the stored database version, and comma-separated lists of favorite song ids. Each
 * favorites list is stored under the key named by the "songlist" value from the default
 * preferences. "0" is the value for an empty list. Every setter writes with commit before
 * returning.
 */
package com.galdador.karaoke;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Settings {
	
	static final String PREFS_NAME = "KaraokeViet";
	
	static final String EMAIL   = "Email";
	static final String PASSCODE = "Passcode";
	static final String VERSION = "Version";
	
	/**
	 * MainActivity compares the stored version with this number to decide whether to rebuild the
	 * song database.
	 */
	public static final int Version = 28;
	
    private String favoriteList;
	Context cx;
	
	public Settings(Context cx) {
		SharedPreferences sp     = PreferenceManager.getDefaultSharedPreferences(cx);
        // The list name is read only once, when the object is built. If the preference changes
        // afterwards, only Settings objects created later use the new name.
        this.favoriteList = sp.getString("songlist",  "Arirang");			
		this.cx = cx;
	}
	
	String getEmail() {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);		
		return settings.getString(EMAIL, null);
	}
	
	void setEmail(String s) {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit(); 
		e.putString(EMAIL, s);
		e.commit();
	}	
	
	String getPasscode() {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);		
		return settings.getString(PASSCODE, null);
	}
	
	void setPasscode(String s) {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit(); 
		e.putString(PASSCODE, s);
		e.commit();
	}	
	
	String getFavorites(String songlist) {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A list with no stored value is read as "0" and passed through Utilities.trimSong before
		// it is returned and logged.
		String songs = Utilities.trimSong(settings.getString(songlist, "0"));
 	    Log.v("getFavorites", songlist + ": " + songs);
 	    
		return songs;
	}

	void setFavorites(String songlist, String s) {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit(); 
		e.putString(songlist, s);
		e.commit();
	}	
	
	String getFavorites() {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);		
		return Utilities.trimSong(settings.getString(favoriteList, "0"));
	}
	
	void addToFavorite(int songId) {
		String id = Integer.toString(songId);
		String songs = getFavorites();
		
		// The new id is appended after a comma and the result is passed through trimSong. An id
		// already in the list causes no write.
		if (!Utilities.containSong(songs, id)) {
			SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = settings.edit();
			e.putString(favoriteList, Utilities.trimSong(songs + "," + id )); // Songs ids
			e.commit();
		}
	}	
	
	void removeFromFavorite(int songId) {
		String id = Integer.toString(songId);
		String songs = getFavorites();
		// For example, with songs "3,12,7": id "3" gives "12,7", id "12" gives "3,7" through the
		// middle case, and id "7" gives "3,12". Removing the only id stores "0", and an empty
		// result is also turned into "0".
		if (songs.contains(id)) {
			if (songs.equals(id))
				songs = "0";
			else if (songs.startsWith(id + ","))
				songs = songs.substring(id.length()+1);
			else if (songs.contains("," + id + ","))
				songs = songs.replace("," + id + ",", ",");
			else if (songs.endsWith("," + id))
				songs = songs.substring(0,songs.length()-id.length()-1);
			if (songs.equals(""))
				songs = "0";
				
			SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = settings.edit();
			e.putString(favoriteList, songs);
			e.commit();
		}
	}	
	
	int getVersion() {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);		
		// With no stored value this returns one less than Version. That keeps a first run below
		// Version, so MainActivity creates the database on first launch.
		return settings.getInt(VERSION, Version - 1);
	}
	
	void setVersion(int version) {
		SharedPreferences settings = cx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit(); 
		e.putInt(VERSION, version);
		e.commit();
	}		
	
}
