package com.galdador.karaoke;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

public class Utilities {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void log(String tag, String text) {
		if (BuildConfig.DEBUG) {
			// String.valueOf makes null text log as "null".
			Log.d(tag, String.valueOf(text));
		}
	}

	public static boolean isNetworksAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null; one present but not connected also counts as unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isValidEmail(String email) {
		// Null is invalid; matches() needs the whole string to be an address.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Whether id is one whole entry of the comma separated list: "3,42,7" holds 42, "3,142" does not.
	 */
	public static boolean containSong(String songs, String id) {
		return ("," + songs + ",").contains("," + id + ",");
	}

	/**
	 * Tidies a comma separated list of song ids: the "0" placeholder before other ids and a stray
	 * comma at either end go ("0,5" gives "5"); "0" alone stays "0".
	 */
	public static String trimSong(String songs) {
		// songs must not be null. The "0," step comes first, so "0,5," ends as "5".
		if (songs.startsWith("0,")) {
			songs = songs.substring(2);
		}
		if (songs.startsWith(",")) {
			songs = songs.substring(1);
		}
		if (songs.endsWith(",")) {
			songs = songs.substring(0, songs.length() - 1);
		}
		return songs;
	}
}
