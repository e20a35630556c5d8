/*
 * Launches MainActivity from the launcher intent and moves through the screens as a user would.
 * Each helper clicks a letter, the search box, a menu item or a list row, then builds the next
 * activity from the intent that the click started. The tests read songs back from the list
 * adapters and check favorites through Settings. They steer behaviour through the shared
 * preference keys songlist, resultlimit, songlanguage and showintro. start, follow and menu are
 * static so that SyncTest can reach its screen the same way.
 */
package com.galdador.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The song screens as the app joins them, started from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class SongBookTest {

	/**
	 * Used only by setPreference to write the default shared preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	static MainActivity start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that the launcher intent targets MainActivity before setup, so a changed launcher
		// fails here.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes the last intent that from started and fails unless it names screen. It then builds
		// that activity through create, start and resume with the same intent, so any extras reach
		// it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static <T extends Activity> T menu(Activity from, int item, Class<T> screen) {
		shadowOf(from).clickMenuItem(item);
		return follow(from, screen);
	}

	@SuppressWarnings("unchecked")
	private static Activity letter(MainActivity main, String letter) {
		ListView letters = main.findViewById(R.id.letterList);
		// Finds the row by its text, so the test does not depend on the order of the letters.
		int position = ((ArrayAdapter<String>) letters.getAdapter()).getPosition(letter);
		// Passes a null view and uses the position as the id too, which is all the click listener
		// gets.
		letters.performItemClick(null, position, position);
		// "Random" opens RandomActivity, and every other entry opens SongActivity.
		Class<? extends Activity> screen = letter.equals("Random") ? RandomActivity.class : SongActivity.class;
		return follow(main, screen);
	}

	private static SongActivity search(MainActivity main, String text) {
		EditText box = main.findViewById(R.id.filter);
		box.setText(text);
		// Fires the search action as the keyboard's search key would, with no real key event.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return follow(main, SongActivity.class);
	}

	private static List<Song> songs(Activity screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.songList)).getAdapter();
		List<Song> songs = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The cast holds only while the song adapters hold Song objects.
			songs.add((Song) adapter.getItem(i));
		}
		return songs;
	}

	private static List<String> titles(Activity screen) {
		List<String> titles = new ArrayList<>();
		for (Song song : songs(screen)) {
			titles.add(song.title);
		}
		return titles;
	}

	private static AlertDialog tap(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.songList);
		list.performItemClick(null, position, position);
		// Returns the newest dialog. If the click opened none, this is an older dialog or null.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void pressPositive(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper, such as the list refresh after the button, so the
		// next read sees it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.songList);
		// Asks for a row with no view to recycle, so the new view shows the adapter's current
		// state.
		return list.getAdapter().getView(position, null, list);
	}

	private void setPreference(String key, String value) {
		// commit writes at once, so a screen built right after this reads the new value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
	}

	@Test
	public void startInstallsTheDatabaseAndShowsLettersAndSearchHint() {
		MainActivity main = start();
		// Starting the app records the database version in Settings.
		assertEquals(Settings.Version, new Settings(main).getVersion());
		ListView letters = main.findViewById(R.id.letterList);
		// 28 entries, with Random first, then the letters including "#".
		assertEquals(28, letters.getAdapter().getCount());
		assertEquals("Random", letters.getAdapter().getItem(0));
		// The hint names the current song list, which is Arirang by default.
		assertEquals("Search Arirang...", ((EditText) main.findViewById(R.id.filter)).getHint().toString());
		assertEquals(Arrays.asList("Amazing Grace", "Auld Lang Syne"), titles(letter(main, "A")));

		main.onBackPressed();
		// Back on the main screen starts the home intent rather than returning into the app.
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void lettersListTheChosenListsSongsBySlug() {
		MainActivity main = start();
		Activity b = letter(main, "B");
		// A letter screen is titled with the letter and an ellipsis.
		assertEquals("B...", b.getTitle().toString());
		assertEquals(Arrays.asList("Bà Rằng Bà Rí", "Bèo Dạt Mây Trôi"), titles(b));
		assertEquals(View.GONE, b.findViewById(R.id.noresults).getVisibility());

		// "#" collects the title that starts with a digit.
		assertEquals(Arrays.asList("1 Ngày Mùa Xuân"), titles(letter(main, "#")));

		Activity z = letter(main, "Z");
		assertTrue(titles(z).isEmpty());
		// An empty letter shows the noresults view instead of the list.
		assertEquals(View.VISIBLE, z.findViewById(R.id.noresults).getVisibility());

		assertTrue(letter(main, "Random") instanceof RandomActivity);
	}

	@Test
	public void searchFindsByCodeThenByContainedTextWithinTheLimit() {
		MainActivity main = start();
		// "50104" matches a song code and returns only that song. "grace" then finds the same song
		// by text, whatever its case.
		SongActivity found = search(main, "50104");
		assertEquals(Arrays.asList("Amazing Grace"), titles(found));
		assertEquals(Arrays.asList("Amazing Grace"), titles(search(main, "grace")));

		EditText box = found.findViewById(R.id.filter);
		box.setText("trong");
		// Searching from SongActivity's own box refreshes the same activity instead of starting a
		// new one.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("Trống Cơm"), titles(found));
		// "trong" finds "Trống Cơm", so matching ignores diacritics, and the title is the query in
		// capitals.
		assertEquals("TRONG...", found.getTitle().toString());

		setPreference("resultlimit", "1");
		// "1" cuts the four matches of "dan ca" to one, and "No limit" brings all four back.
		assertEquals(1, titles(search(main, "dan ca")).size());
		setPreference("resultlimit", "No limit");
		assertEquals(4, titles(search(main, "dan ca")).size());
	}

	@Test
	public void detailsHeartAddsAFavoriteAndTheRowHeartTurnsItOff() {
		Activity a = letter(start(), "A");
		AlertDialog details = tap(a, 0);
		// The details dialog is titled with the song code, and its message is title, first line
		// and author on separate lines.
		assertEquals("50104", shadowOf(details).getTitle().toString());
		assertEquals("Amazing Grace\nSweet is the sound of a morning hymn\nJohn Newton",
				shadowOf(details).getMessage().toString());
		pressPositive(details);
		// The positive button adds Amazing Grace's id, 4, to the placeholder list, giving "4".
		assertEquals("4", new Settings(a).getFavorites());
		assertTrue(songs(a).get(0).favorite);

		View heart = row(a, 0).findViewById(R.id.imageFav);
		assertEquals(R.drawable.ic_fav_on, shadowOf(((ImageView) heart).getDrawable()).getCreatedFromResId());
		// The row's heart removes the favorite, and both the stored list and the icon change back.
		heart.performClick();
		assertEquals("0", new Settings(a).getFavorites());
		assertFalse(songs(a).get(0).favorite);
		assertEquals(R.drawable.ic_fav_off, shadowOf(((ImageView) heart).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void favoritesListTheCurrentListAndRemoveOne() {
		MainActivity main = start();
		Settings settings = new Settings(main);
		settings.addToFavorite(4);
		settings.addToFavorite(1);
		FavoriteActivity favorites = menu(main, R.id.menu_favorite, FavoriteActivity.class);
		// The title is a heart followed by the current list's name.
		assertEquals("\u2665 Arirang", favorites.getTitle().toString());
		assertEquals(Arrays.asList("Amazing Grace", "Bèo Dạt Mây Trôi"), titles(favorites));
		assertEquals(View.GONE, favorites.findViewById(R.id.nofavorites).getVisibility());

		AlertDialog remove = tap(favorites, 0);
		// On this screen the positive button is labelled Remove. Tapping row 0 and pressing it
		// drops id 4, leaving "1".
		assertEquals("Remove", remove.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		pressPositive(remove);
		assertEquals(Arrays.asList("Bèo Dạt Mây Trôi"), titles(favorites));
		assertEquals("1", new Settings(main).getFavorites());

		setPreference("songlist", "California");
		FavoriteActivity empty = menu(main, R.id.menu_favorite, FavoriteActivity.class);
		// Once California is the current list, nothing from Arirang shows and the nofavorites view
		// appears.
		assertTrue(titles(empty).isEmpty());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.nofavorites).getVisibility());
	}

	@Test
	public void randomShowsTheListsSongsWithFavoritesMarked() {
		setPreference("songlist", "California");
		MainActivity main = start();
		new Settings(main).addToFavorite(9);
		Activity random = letter(main, "Random");
		assertEquals("Random", random.getTitle().toString());
		List<Song> songs = songs(random);
		// All six California songs are listed, each with type 2, and only id 9 is flagged as a
		// favorite.
		assertEquals(6, songs.size());
		for (Song song : songs) {
			assertEquals(2, song.type);
			assertEquals(song.id == 9, song.favorite);
		}

		shadowOf(random).clickMenuItem(R.id.menu_random);
		// Random's own menu item refreshes this screen and starts no activity.
		assertNull(shadowOf(random).getNextStartedActivity());
		songs = songs(random);
		// Picks a row that is not id 9, so that adding it is a visible change.
		int other = songs.get(0).id == 9 ? 1 : 0;
		pressPositive(tap(random, other));
		assertTrue(Utilities.containSong(new Settings(main).getFavorites(), Integer.toString(songs.get(other).id)));
		assertTrue(songs(random).get(other).favorite);
	}

	@Test
	public void helpShowsTheHelpText() {
		HelpActivity help = menu(start(), R.id.menu_help, HelpActivity.class);
		assertEquals("Help", help.getTitle().toString());
		assertEquals(help.getString(R.string.help), ((TextView) help.findViewById(R.id.textViewHelp)).getText().toString());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void settingsChangeListLanguageAndIntros() {
		// Sets values through the preference widgets, which store them. A new start of
		// MainActivity then reads them.
		Preferences preferences = menu(start(), R.id.menu_config, Preferences.class);
		((ListPreference) preferences.findPreference("songlist")).setValue("California");
		((ListPreference) preferences.findPreference("songlanguage")).setValue("English");
		((CheckBoxPreference) preferences.findPreference("showintro")).setChecked(false);

		MainActivity main = start();
		assertEquals("Search California...", ((EditText) main.findViewById(R.id.filter)).getHint().toString());
		Activity b = letter(main, "B");
		// With California chosen and the language set to English, B lists the English title, and
		// the intro line is hidden.
		assertEquals(Arrays.asList("Beautiful Dreamer"), titles(b));
		assertEquals(View.GONE, row(b, 0).findViewById(R.id.intro).getVisibility());
	}

	@Test
	public void menuItemsOpenTheScreensTheyName() {
		Map<Integer, Class<?>> targets = new LinkedHashMap<>();
		targets.put(R.id.menu_home, MainActivity.class);
		targets.put(android.R.id.home, MainActivity.class);
		targets.put(R.id.menu_favorite, FavoriteActivity.class);
		targets.put(R.id.menu_random, RandomActivity.class);
		targets.put(R.id.menu_help, HelpActivity.class);
		targets.put(R.id.menu_config, Preferences.class);
		targets.put(R.id.menu_sync, SyncActivity.class);

		MainActivity main = start();
		// Seven screens are opened one after another from main's own menu and letter list.
		List<Activity> screens = Arrays.asList(main, letter(main, "A"), letter(main, "Random"),
				menu(main, R.id.menu_favorite, FavoriteActivity.class), menu(main, R.id.menu_help, HelpActivity.class),
				menu(main, R.id.menu_config, Preferences.class), menu(main, R.id.menu_sync, SyncActivity.class));
		for (Activity screen : screens) {
			Menu options = new RoboMenu(screen);
			assertTrue(screen.onCreateOptionsMenu(options));
			for (Map.Entry<Integer, Class<?>> target : targets.entrySet()) {
				// Every item is visible on every screen. The Up button is skipped because it is
				// not an item in the menu.
				assertTrue(target.getKey() == android.R.id.home || options.findItem(target.getKey()).isVisible());
				assertTrue(shadowOf(screen).clickMenuItem(target.getKey()));
				Intent next = shadowOf(screen).getNextStartedActivity();
				String where = screen.getClass().getSimpleName() + " " + target.getValue().getSimpleName();
				// Up on the main screen goes to the home screen, an item for the screen already
				// shown starts nothing, and every other item starts its target.
				if (screen == main && target.getKey() == android.R.id.home) {
					assertTrue(where, next.hasCategory(Intent.CATEGORY_HOME));
				} else if (screen.getClass() == target.getValue()) {
					assertNull(where, next);
				} else {
					assertEquals(where, target.getValue().getName(), next.getComponent().getClassName());
				}
			}
		}
	}
}
