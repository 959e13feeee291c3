/*
 * Checks the settings list of subject checkboxes and its link to home. Rows 0 to 2 are subjects,
 * stored as chb0 to chb2, and the last row, chb3, stands for all of them. Unchecking a subject
 * clears that row, and checking the last row checks every row. allowedSubjects reads which
 * subjects the database then offers to home, and home falls back to every poem when none is
 * allowed. On a short screen, recycled rows must show their own state.
 */
package net.evravel.poem;

import static net.evravel.poem.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import net.evravel.poem.database.PoemDbHelper;
import net.evravel.poem.objects.PoemObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private static ListView settings() {
		MainActivity home = home();
		home.onClickSetting(null);
		return (ListView) next(home, SettingActivity.class).findViewById(R.id.listSetting);
	}

	/** The checkbox of a row on screen, once the list has shown the latest states. */
	private static CheckBox box(ListView list, int row) {
		// A click may post the refresh of the other rows, so idling first makes the checkboxes
		// current.
		shadowOf(Looper.getMainLooper()).idle();
		return (CheckBox) list.getChildAt(row).findViewById(R.id.chbItemSetting);
	}

	/** The subjects of the poems that the home screen may draw from. */
	private static String allowedSubjects(MainActivity home) {
		PoemDbHelper db = new PoemDbHelper(home);
		StringBuilder subjects = new StringBuilder();
		// Subjects are kept in first-seen order, each added once, and joined by single spaces.
		for (PoemObject p : db.CursorToArray(db.getAllItemByAllow()))
			if (subjects.indexOf(p.getSubject()) < 0)
				subjects.append(p.getSubject()).append(' ');
		db.close();
		return subjects.toString().trim();
	}

	@Test
	public void uncheckingSubjectClearsAllAndHomeSkipsIt() {
		ListView list = settings();
		String[] subjects = list.getResources().getStringArray(R.array.Subjects);
		// The screen is tall enough that every row, including the last one, is a child.
		assertEquals(subjects.length, list.getChildCount());
		for (int i = 0; i < subjects.length; i++) {
			assertEquals(subjects[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtItemSetting)).getText());
			assertTrue(box(list, i).isChecked());
		}
		// Unchecking the second subject also clears the last row and stores false for both keys.
		box(list, 1).performClick();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(list.getContext());
		assertFalse(preferences.getBoolean("chb1", true));
		assertFalse(box(list, 3).isChecked());
		assertFalse(preferences.getBoolean("chb3", true));

		MainActivity home = home();
		// With the second subject off, only the other two remain, and thirty draws never show it.
		assertEquals("عشق دانش", allowedSubjects(home));
		for (int i = 0; i < 30; i++) {
			home.onClickRandom(null);
			assertNotEquals("پند", text(home, R.id.txtSubject));
		}
	}

	@Test
	public void checkingAllChecksEverySubjectAndNoneAllowedFallsBackToEveryPoem() {
		ListView list = settings();
		for (int i = 0; i < 3; i++)
			box(list, i).performClick();
		MainActivity home = home();
		// With every subject unchecked nothing is allowed, yet home still shows a stored poem.
		assertEquals("", allowedSubjects(home));
		shownOnHome(home);

		list = settings();
		assertFalse(box(list, 0).isChecked());
		// Checking the last row turns every row and every key back to true.
		box(list, 3).performClick();
		for (int i = 0; i < 4; i++) {
			assertTrue(box(list, i).isChecked());
			assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("chb" + i, false));
		}
		assertEquals("عشق پند دانش", allowedSubjects(home));
	}

	/** On a short screen the rows scroll, so a row's view comes back for another subject. */
	@Test
	@Config(qualifiers = "h200dp")
	public void rowsThatScrollKeepTheirOwnSubject() {
		ListView list = settings();
		box(list, 0).performClick();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(list.getContext());
		assertFalse(preferences.getBoolean("chb0", true));
		assertFalse(preferences.getBoolean("chb3", true));

		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// After scrolling, the last row's on-screen index is its position minus the first visible
		// position.
		CheckBox all = box(list, 3 - list.getFirstVisiblePosition());
		assertFalse(all.isChecked());
		all.performClick();
		assertTrue(preferences.getBoolean("chb3", false));
		assertEquals("عشق پند دانش", allowedSubjects(home()));

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Every row shown after scrolling back must be checked, even in views reused from other
		// rows.
		for (int i = 0; i <= list.getLastVisiblePosition(); i++)
			assertTrue(box(list, i).isChecked());
	}
}
