/*
 * Checks the home screen: its poem comes from the database with "/" shown as line breaks, random
 * and resume draw again, and share sends what is on screen. The exit dialog either opens the store
 * page or closes the app and turns help back on. The rating notification is posted only on the
 * first launch.
 */
package net.evravel.poem;

import static net.evravel.poem.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void homeShowsPoemOfDatabaseWithLineBreaks() {
		MainActivity home = home();
		// The stored form keeps "/" while the screen shows newlines, so the conversion happens on
		// display.
		assertTrue(shownOnHome(home).getPoem().contains("/"));
		assertTrue(text(home, R.id.txtPoem).contains("\n"));
		assertFalse(text(home, R.id.txtPoem).contains("/"));
	}

	@Test
	public void randomAndResumeDrawAgainAndResumeClearsSearch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		HashSet<Long> shown = new HashSet<Long>();
		// Forty draws with more than one distinct id show that the button does not repeat one
		// poem.
		for (int i = 0; i < 40; i++) {
			home.findViewById(R.id.btnRandom).performClick();
			shown.add(shownOnHome(home).get_id());
		}
		assertTrue(shown.size() > 1);
		((EditText) home.findViewById(R.id.txtSearch)).setText("دل");
		// Pausing and resuming draws again, and shownOnHome fails if that draw is not a stored
		// poem. It also empties the search box.
		controller.pause().resume();
		shownOnHome(home);
		assertEquals("", text(home, R.id.txtSearch));
	}

	@Test
	public void shareSendsPoetAndPoemOnScreen() {
		MainActivity home = home();
		home.onClickShare(null);
		Intent send = shared(home);
		assertEquals(text(home, R.id.txtPoet), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text(home, R.id.txtPoem), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitDialogRatesOrClosesAndReenablesHelp() {
		MainActivity home = home();
		home.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.ExitText), shadowOf(dialog).getMessage());
		assertEquals(home.getString(R.string.ExitScore), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The positive button opens the store page and leaves home open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStorePage(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.OK), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		// The neutral button closes home and stores canHelp as true, which lets help show again.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("canHelp", false));
	}

	@Test
	public void ratingNotificationIsPostedOnFirstLaunchOnly() {
		MainActivity home = home();
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification, posted under the app-name string id, opens the store page.
		assertEquals(1, shadowOf(nm).size());
		Notification notification = shadowOf(nm).getNotification(R.string.app_name);
		assertStorePage(shadowOf(notification.contentIntent).getSavedIntent());
		nm.cancelAll();
		// After cancelAll a second launch posts nothing, so the first-launch mark survives within
		// the test.
		home();
		assertEquals(0, shadowOf(nm).size());
	}

	private static void assertStorePage(Intent intent) {
		// Both the store prompt and the notification send this EDIT intent with the market URI for
		// this package.
		assertEquals("android.intent.action.EDIT", intent.getAction());
		assertEquals("bazaar://details?id=net.evravel.poem", intent.getDataString());
	}
}
