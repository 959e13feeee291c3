/*
 * Checks the help overlay in its two placements. From home it sits at margins scaled to the screen
 * height and closes on a tap. From the poem view it sits at fixed margins, hides its text and
 * closes itself once its slide ends. After that first time the poem view opens no help until the
 * exit dialog's OK turns it back on.
 */
package net.evravel.poem;

import static net.evravel.poem.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private static ShowActivity poemView() {
		MainActivity home = home();
		home.onClickSortBySubject(null);
		// Opens the first subject, then its first poem, since row 0 of each list is the header.
		return tap(tap(next(home, ListOfContentActivity.class), 1, ListOfContentActivity.class), 1, ShowActivity.class);
	}

	@Test
	public void homeHelpBoxSitsAtItsOffsetsAndTapCloses() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		HelpActivity help = next(home, HelpActivity.class);
		int height = home.getResources().getDisplayMetrics().heightPixels;
		ViewGroup.MarginLayoutParams box = (ViewGroup.MarginLayoutParams) help.findViewById(R.id.layoutHelp).getLayoutParams();
		// The margins are derived from the height, so a 1400-pixel screen gives a top margin of
		// 100 and a left margin of 140.
		assertEquals(height / 14, box.topMargin);
		assertEquals(height / 10, box.leftMargin);
		assertEquals(View.VISIBLE, help.findViewById(R.id.txtHelp).getVisibility());
		assertFalse(help.isFinishing());
		help.findViewById(R.id.MainlayoutHelp).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void poemViewHelpSlidesAndClosesItselfOnceUntilExitReenablesIt() {
		ShowActivity show = poemView();
		HelpActivity help = next(show, HelpActivity.class);
		ViewGroup.MarginLayoutParams box = (ViewGroup.MarginLayoutParams) help.findViewById(R.id.layoutHelp).getLayoutParams();
		// These margins are fixed pixels and do not depend on screen size.
		assertEquals(100, box.topMargin);
		assertEquals(30, box.leftMargin);
		assertEquals(View.GONE, help.findViewById(R.id.txtHelp).getVisibility());
		// Robolectric runs the slide, out and back, while the screen comes up; its end closes it.
		assertTrue(help.isFinishing());

		// A second poem view starts nothing, because help was already shown once.
		assertNull(shadowOf(poemView()).getNextStartedActivity());
		MainActivity home = home();
		home.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the dialog's posted click handling before the next poem view checks whether help is
		// allowed.
		shadowOf(Looper.getMainLooper()).idle();
		next(poemView(), HelpActivity.class);
	}
}
