/*
 * Opens SyncActivity through the app's menu and sets favorites for both song lists. It then
 * presses the backup and restore buttons against a SyncServer on port 443, which each test starts
 * and stops. Because the network call runs off the main thread, press polls the main looper until
 * a new toast appears or 30 seconds pass. The checks compare the toast text, Settings and the
 * server's accounts map.
 */
package com.galdador.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syncserver.SyncServer;

/** Backup and restore from SyncActivity's buttons against the stand-in sync server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	private SyncServer server;
	private SyncActivity sync;
	private Settings settings;

	@Before
	public void openSyncScreen() throws Exception {
		// The server starts before the screen opens, so it is listening before any button is
		// pressed.
		server = new SyncServer(443);
		sync = SongBookTest.menu(SongBookTest.start(), R.id.menu_sync, SyncActivity.class);
		settings = new Settings(sync);
		// Two distinct lists make it possible to see both of them in the backup and the restore.
		settings.setFavorites("Arirang", "4,1");
		settings.setFavorites("California", "9");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Fills the form, presses the button and waits for the toast that answers it. */
	private String press(int button, String email, String passcode) throws InterruptedException {
		((EditText) sync.findViewById(R.id.editTextEmail)).setText(email);
		((EditText) sync.findViewById(R.id.editTextPasscode)).setText(passcode);
		// Keeping the previous toast lets the loop tell a new answer from an old one. If time runs
		// out, the old text is returned and the assertion fails.
		Toast before = ShadowToast.getLatestToast();
		sync.findViewById(button).performClick();
		long end = System.currentTimeMillis() + 30000;
		while (ShadowToast.getLatestToast() == before && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Idling runs onPostExecute once the background task has posted it, which is where the
			// toast is shown.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void backupSendsBothListsAndRefusesAnotherPasscode() throws Exception {
		assertEquals("Backup done.", press(R.id.buttonSave, "ann@example.com", "abcd"));
		// The stored songs are the Arirang list, then ";", then the California list, and the email
		// is saved in Settings.
		assertEquals("4,1;9", server.accounts.get("ann@example.com")[1]);
		assertEquals("ann@example.com", settings.getEmail());

		// A different passcode for a known email is refused, and the stored songs stay as they
		// were.
		assertEquals(sync.getString(R.string.sync_backup_wrong_account), press(R.id.buttonSave, "ann@example.com", "wxyz"));
		assertEquals("4,1;9", server.accounts.get("ann@example.com")[1]);
	}

	@Test
	public void backupToastsAnErrorWhenTheServerAnswersAPage() throws Exception {
		// Any request now gets this page with status 503, and the app shows the backup error.
		server.outagePage = "<html>Service unavailable</html>";
		assertEquals(sync.getString(R.string.sync_backup_error), press(R.id.buttonSave, "ann@example.com", "abcd"));
	}

	@Test
	public void restoreReplacesBothListsWithTheBackedUpOnes() throws Exception {
		press(R.id.buttonSave, "bob@example.com", "secret");
		// The local lists are changed first, so the restore's effect can be seen.
		settings.setFavorites("Arirang", "7");
		settings.setFavorites("California", "0");

		assertEquals("Restore done.", press(R.id.buttonRestore, "bob@example.com", "secret"));
		assertEquals("4,1", settings.getFavorites("Arirang"));
		assertEquals("9", settings.getFavorites("California"));

		// An unknown email gets an empty answer from the server, and the local lists are left as
		// they were.
		assertEquals(sync.getString(R.string.sync_restore_error), press(R.id.buttonRestore, "nobody@example.com", "secret"));
		assertEquals("4,1", settings.getFavorites("Arirang"));
	}

	@Test
	public void checksToastWhatIsWrongAndStartNoTask() throws Exception {
		for (int button : new int[] {R.id.buttonSave, R.id.buttonRestore}) {
			// An address without "@" and a three-letter passcode are each refused with their own
			// toast.
			assertEquals(sync.getString(R.string.sync_invalid_email), press(button, "ann.example.com", "abcd"));
			assertEquals(sync.getString(R.string.sync_invalid_passcode), press(button, "ann@example.com", "abc"));
		}
		// With no active network, isNetworksAvailable returns false.
		shadowOf((ConnectivityManager) sync.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int button : new int[] {R.id.buttonSave, R.id.buttonRestore}) {
			assertEquals(sync.getString(R.string.sync_internet), press(button, "ann@example.com", "abcd"));
		}
		// No progress dialog, no saved email and no account show that the checks stop before any
		// task starts.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(settings.getEmail());
		assertEquals(0, server.accounts.size());
	}
}
