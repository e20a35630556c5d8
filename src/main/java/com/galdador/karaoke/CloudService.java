/*
 * Backs up and restores two favorite lists, keyed Arirang and California, through a remote
 * service. Both calls send the email and passcode from Settings. Backup joins the two lists with a
 * semicolon, and restore splits the reply on that semicolon and writes each part back.
 */
package com.galdador.karaoke;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class CloudService {

	private Settings settings;
	
	public CloudService(Context ctx){
		this.settings = new Settings(ctx);
	}
	
	public int  backup(){
		ApiPost apiPost = new ApiPost("https://sync.example/api/backupkaraoke", "text/plain");
		apiPost.addParam("email", settings.getEmail());
		apiPost.addParam("passcode", settings.getPasscode());
		// The semicolon is the separator that restore later splits on to recover the two lists.
		String songs = settings.getFavorites("Arirang") + ";" + settings.getFavorites("California");
		apiPost.addParam("songs", songs);
		try {
			String result = apiPost.post();
			// The reply should be a status integer. A non-numeric reply or a network failure is
			// caught below and reported as 0.
			int out = Integer.parseInt(result); 
			Log.v("backup", result);
			return out;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public Boolean restore(){
		ApiPost apiPost = new ApiPost("https://sync.example/api/restorekaraoke", "text/plain");
		apiPost.addParam("email", settings.getEmail());
		apiPost.addParam("passcode", settings.getPasscode());
		try {
			String songs = apiPost.post();
			Utilities.log("restore", songs);
			// A reply with no semicolon counts as a failure and leaves the stored favorites
			// unchanged. With limit -1, "a;b;c" gives three parts, and only the first two are
			// used.
			if(songs!=null && songs.length()!=0 && songs.contains(";")){
				// Keep trailing empty parts so an empty second list still yields two entries
				String[] favSongs = songs.split(";", -1);
				settings.setFavorites("Arirang", favSongs[0]);
				settings.setFavorites("California", favSongs[1]);
				return true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
