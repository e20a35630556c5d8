/*
 * Drives the favorite calls of one Settings, built over the Robolectric application, and checks
 * the stored list string after each step. The current list is Arirang, so calls without a list
 * name act on it.
 */
package com.galdador.karaoke;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comma list rules that Settings keeps favorites by, through Utilities.containSong and trimSong. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {

	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Test
	public void addKeepsEachIdOnceAndTidiesTheList() {
		// An empty list reads as the "0" placeholder, and the first add replaces it, so adding 42
		// gives "42" and not "0,42".
		assertEquals("0", settings.getFavorites());
		settings.addToFavorite(42);
		assertEquals("42", settings.getFavorites());
		settings.addToFavorite(4);
		assertEquals("42,4", settings.getFavorites());
		// Adding an id that is already there leaves the string as it was.
		settings.addToFavorite(42);
		assertEquals("42,4", settings.getFavorites());

		// Even a stored empty string takes an add as plain "5". A trailing comma is gone when the
		// list is read back, and a list that was never set, here California, reads "0".
		settings.setFavorites("Arirang", "");
		settings.addToFavorite(5);
		assertEquals("5", settings.getFavorites());
		settings.setFavorites("Arirang", "5,");
		assertEquals("5", settings.getFavorites());
		assertEquals("0", settings.getFavorites("California"));
	}

	@Test
	public void removeTakesOutOnlyTheWholeId() {
		settings.setFavorites("Arirang", "3,42,7,4");
		settings.removeFromFavorite(42);
		assertEquals("3,7,4", settings.getFavorites());
		settings.removeFromFavorite(3);
		assertEquals("7,4", settings.getFavorites());
		settings.removeFromFavorite(4);
		assertEquals("7", settings.getFavorites());
		// Removing the last id brings back the "0" placeholder.
		settings.removeFromFavorite(7);
		assertEquals("0", settings.getFavorites());

		settings.setFavorites("Arirang", "14,41");
		// 4 appears inside both 14 and 41, but only whole entries match, so nothing is removed.
		settings.removeFromFavorite(4);
		assertEquals("14,41", settings.getFavorites());
	}
}
