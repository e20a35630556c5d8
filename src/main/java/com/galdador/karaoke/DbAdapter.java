package com.galdador.karaoke;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Works on the song database copied from assets. open must be called before any fetch or delete.
 */
public class DbAdapter {

	private DatabaseHelper mDbHelper;

	private final Context mCtx;
	private SQLiteDatabase mDb;

	public DbAdapter(Context ctx) {
		this.mCtx = ctx;
		mDbHelper = new DatabaseHelper(mCtx);
	}

	public DbAdapter open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Copy errors are already logged inside the helper, so nothing reaches the caller here.
	 */
	public void createDatabase() {
		try {
			mDbHelper.createDataBase();
		} catch (IOException e) {

		}
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Return the songs of the selected list and language matching the search text
	 * 
	 * @return list of matching songs
	 */
	public ArrayList<Song> fetchSongs(String s, boolean alphabet, int limitRes) {
		// The songlist preference picks type 1 for Arirang and 2 for anything else. For language,
		// All means no filter, Vietnamese maps to vn and any other value maps to en.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mCtx);
		// Select types
		String type = sp.getString("songlist", "Arirang").equals("Arirang") ? 
						"1" : "2";
		
		// Select languages
		String songlang = sp.getString("songlanguage", "All");
		String lang = songlang.equals("All") ? "all" : "-";
		if(lang.equals("-")){
			lang = songlang.equals("Vietnamese") ? "vn" : "en";
		}
				
		// Quotes are removed because the text is pasted between single quotes in the SQL below.
		s = s.replace("'", "");
		String query = "type = "+type;
		
		if(!lang.equals("all")){
			query += " and language='"+lang+"'";
		}
		
		String searchQuery = "like '"+s.toLowerCase()+"%'";
		boolean searchAgain = false;
		// "#" lists the songs whose slug starts with a digit from 1 to 9.
		if (s.equals("#")) {
			query += " and (slug like '1%' or slug like '2%' or slug like '3%' or slug like '4%' or slug like '5%' or slug like '6%' or slug like '7%' or slug like '8%' or slug like '9%')";
		} else{
			if(alphabet){
				// Only match songs whose slug starts with the given text
				query += " and slug "+searchQuery;
			}else{
				// Search title or slug or code, ...
				searchAgain = true;
				query += " and (unsignTitle "+searchQuery+" or slug "+searchQuery+" or code "+searchQuery+" or unsignIntro "+searchQuery+" or unsignAuthor "+searchQuery+")";
			}
		}
        String orderBy = "title";
        Cursor c;
        // The limit applies only to free-text searches with a nonzero limitRes. That path also
        // selects distinct rows.
        if(limitRes!=0 && !alphabet){
        	c = mDb.query(true, "songs", null, query, null, null, null, orderBy, Integer.toString(limitRes));	
        }else{
        	c = mDb.query("songs", null, query, null, null, null, orderBy);
        }
        
        // Free-text search first matches a prefix, then retries as a substring. For example "yeu%"
        // is tried first, then "%yeu%".
        if(c.getCount()==0 && searchAgain){
        	// Not found? search again with %s%
        	c.close();
        	searchQuery = "like '%"+s.toLowerCase()+"%'";
        	query = "type = "+type;
        	if(!lang.equals("all")){
    			query += " and language='"+lang+"'";
    		}
        	query += " and (unsignTitle "+searchQuery+" or slug "+searchQuery+" or code "+searchQuery+" or unsignIntro "+searchQuery+" or unsignAuthor "+searchQuery+")";
        	if(limitRes!=0 && !alphabet){
            	c = mDb.query(true, "songs", null, query, null, null, null, orderBy, Integer.toString(limitRes));	
            }else{
            	c = mDb.query("songs", null, query, null, null, null, orderBy);
            }
        }
        ArrayList<Song> songs = new ArrayList<Song>();
		if (c.moveToFirst()) {
			do {
				Song song = new Song();
				// Columns are read by position, so the songs table must keep this column order,
				// from id at 0 to type at 11.
				song.id = c.getInt(0);
				song.code = c.getString(1);
				song.title = c.getString(2);
				song.unsignTitle = c.getString(3);
				song.slug = c.getString(4);
				song.language = c.getString(5);
				song.intro = c.getString(6);
				song.unsignIntro = c.getString(7);
				song.author = c.getString(8);
				song.unsignAuthor = c.getString(9);
				song.vol = c.getString(10);
				song.type = c.getInt(11);
				songs.add(song);
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return songs;
	}

	/**
	 * Return the songs with the given comma separated ids, marked as favorites
	 * 
	 * @return list of favorite songs
	 */
	public ArrayList<Song> fetchFavorites(String songIds) {
		// Keeps only numeric ids, so "12, x,,7" becomes "12,7". With no valid id the query becomes
		// "_id in ()", which SQLite accepts and which matches no rows.
		StringBuilder ids = new StringBuilder();
		if (songIds != null) {
			for (String part : songIds.split(",")) {
				part = part.trim();
				if (part.length() == 0) {
					continue;
				}
				try {
					long id = Long.parseLong(part);
					if (ids.length() > 0) {
						ids.append(",");
					}
					ids.append(id);
				} catch (NumberFormatException e) {
					// skip entries that are not song ids
				}
			}
		}
		String query = "_id in ("+ids.toString()+")";
		
		String orderBy = "title";
        Cursor c;
        c = mDb.query("songs", null, query, null, null, null, orderBy);
        ArrayList<Song> songs = new ArrayList<Song>();
		if (c.moveToFirst()) {
			do {
				Song song = new Song();
				song.id = c.getInt(0);
				song.code = c.getString(1);
				song.title = c.getString(2);
				song.unsignTitle = c.getString(3);
				song.slug = c.getString(4);
				song.language = c.getString(5);
				song.intro = c.getString(6);
				song.unsignIntro = c.getString(7);
				song.author = c.getString(8);
				song.unsignAuthor = c.getString(9);
				song.vol = c.getString(10);
				song.type = c.getInt(11);
				// Every row returned here is marked as a favorite, because its id came from the
				// favorites string.
				song.favorite = true;
				songs.add(song);
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return songs;
	}
	
	
	
	/**
	 * Returns up to 20 distinct songs in random order from the current list and language settings.
	 */
	public ArrayList<Song> fetchRandomSongs() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mCtx);
		// Select types
		String type = sp.getString("songlist", "Arirang").equals("Arirang") ? 
						"1" : "2";
		
		// Select languages
		String songlang = sp.getString("songlanguage", "All");
		String lang = songlang.equals("All") ? "all" : "-";
		if(lang.equals("-")){
			lang = songlang.equals("Vietnamese") ? "vn" : "en";
		}
		
		String query = "type = "+type;	
		if(!lang.equals("all")){
			query += " and language='"+lang+"'";
		}
        String orderBy = "RANDOM()";
        Cursor c;
        c = mDb.query(true, "songs", null, query, null, null, null, orderBy, "20");
        ArrayList<Song> songs = new ArrayList<Song>();
		if (c.moveToFirst()) {
			do {
				Song song = new Song();
				song.id = c.getInt(0);
				song.code = c.getString(1);
				song.title = c.getString(2);
				song.unsignTitle = c.getString(3);
				song.slug = c.getString(4);
				song.language = c.getString(5);
				song.intro = c.getString(6);
				song.unsignIntro = c.getString(7);
				song.author = c.getString(8);
				song.unsignAuthor = c.getString(9);
				song.vol = c.getString(10);
				song.type = c.getInt(11);
				songs.add(song);
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		return songs;
	}
	
	public void deleteAllFavorites() {
		mDb.delete("favorites", null,null);
	}

	/**
	 * onCreate and onUpgrade do nothing because the schema and rows come from the asset file
	 * copied by createDataBase.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		Context _context;

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		private static final int DB_VERSION = 28;
		private static String DB_PATH = "/data/data/com.galdador.karaoke/databases/";

		private static String DB_NAME = "data";

		private SQLiteDatabase database;

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			this._context = context;
			// DB_PATH is static, and every new helper overwrites it with this context's databases
			// directory.
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		}

		/**
		 * Creates a empty database on the system and rewrites it with your own
		 * database.
		 */
		public void createDataBase() throws IOException {
			Utilities.log("db", "copy");
			// Opening creates the databases directory and an empty file for the copy to overwrite.
			// It is closed again before the copy starts.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// A failed copy is only logged, so the method never throws.
				Utilities.log("db", e.getMessage());
			}

		}

		/**
		 * Check if the database file already exists.
		 * 
		 * @return true if it exists, false if it doesn't
		 */
		private boolean checkDataBase() {

			File dbFile = new File(DB_PATH + DB_NAME);
			return dbFile.exists();
		}

		/**
		 * Copies your database from your local assets-folder to the just
		 * created empty database in the system folder, from where it can be
		 * accessed and handled. This is done by transfering bytestream.
		 * */
		private void copyDataBase() throws IOException {
			// Open your local db as the input stream
			InputStream myInput = _context.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}

		public void openDataBase() throws SQLException {

			// Open the database
			String myPath = DB_PATH + DB_NAME;
			database = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		}

		@Override
		public synchronized void close() {
			// This also closes the read-only handle opened by openDataBase.
			if (database != null)
				database.close();
			super.close();
		}
	}
}
