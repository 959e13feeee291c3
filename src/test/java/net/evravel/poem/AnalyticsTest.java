/*
 * Checks that every screen opens and closes exactly one analytics session, with a fixed sequence
 * of calls around its own event name. The stub agent writes each call to the log, and session()
 * reads them back. The screens are reached by the clicks a user would make, so each is built from
 * the intent the app really sent.
 */
package net.evravel.poem;

import static net.evravel.poem.Flow.*;
import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	/** Starts and stops the screen, and checks the analytics calls that it made in between. */
	private static <T extends Activity> T session(ActivityController<T> screen, int event) {
		// Clears the log first, so only calls made by this screen's start and stop are compared.
		ShadowLog.clear();
		T activity = screen.setup().get();
		screen.pause().stop();
		String name = activity.getClass().getSimpleName();
		ArrayList<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			calls.add(item.msg);
		// The whole list must match in order: start, age 20, gender 0, one page view, the screen's
		// event string, end. An extra, missing or reordered call fails.
		assertEquals(Arrays.asList("onStartSession " + name, "setAge 20", "setGender 0", "onPageView",
				"logEvent " + activity.getString(event), "onEndSession " + name), calls);
		return activity;
	}

	@Test
	public void eachScreenLogsItsEventInASession() {
		MainActivity home = session(Robolectric.buildActivity(MainActivity.class), R.string.flurryLog_Main);
		home.onClickSetting(null);
		session(started(home, SettingActivity.class), R.string.flurryLog_Setting);
		home.onClickContact(null);
		session(started(home, ContactUsActivity.class), R.string.flurryLog_ContactUs);
		home.onClickSortBySubject(null);
		ListOfContentActivity subjects = session(started(home, ListOfContentActivity.class), R.string.flurryLog_List);
		// Row 1 is the first subject. Its poems list is built by tap without a session check, and
		// row 1 of that list opens the poem view.
		ListOfContentActivity poems = tap(subjects, 1, ListOfContentActivity.class);
		list(poems).performItemClick(null, 1, 1);
		session(started(poems, ShowActivity.class), R.string.flurryLog_Show);
	}
}
