/*
 * Helpers that walk through the app as its tests need. Each screen's next intent is popped with
 * getNextStartedActivity, its target class is asserted, and it is built into that activity, so
 * every step runs on the intent the app produced. Other helpers read list rows, text views and
 * share intents, and match the home screen's poem against the database.
 */
package net.evravel.poem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.evravel.poem.database.PoemDbHelper;
import net.evravel.poem.objects.PoemObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Moves through the app as a user would: each started intent is built into its activity. */
final class Flow {
	static MainActivity home() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh home screen always opens help first. Checking that intent also pops it from the
		// queue, so the caller's next read sees the screen's own intent.
		assertEquals(HelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		return home;
	}

	/** The activity that the screen started last, built with the started intent as Android would. */
	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so two calls in a row give two
		// different intents.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The controller is not yet created, so the caller picks the lifecycle: setup() as in
		// next, or setup().recreate() for a rotation.
		return Robolectric.buildActivity(type, intent);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return started(from, type).setup().get();
	}

	/** Taps a row (row 0 is the header) and builds the screen that the tap started. */
	static <T extends Activity> T tap(ListOfContentActivity list, int position, Class<T> type) {
		// The position is also passed as the row id, as ListView does for adapters whose ids are
		// their positions.
		list(list).performItemClick(null, position, position);
		return next(list, type);
	}

	/** The ACTION_SEND intent inside the "Share via" chooser that the screen started last. */
	static Intent shared(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ListView list(ListOfContentActivity activity) {
		return (ListView) activity.findViewById(R.id.listContents);
	}

	/** The rows' texts, after the header row. */
	static ArrayList<String> rows(ListOfContentActivity activity, int textId) {
		ListView list = list(activity);
		ArrayList<String> rows = new ArrayList<String>();
		// Starts at 1 to skip the header. getView with a null view builds a fresh row each time,
		// so rows scrolled off screen are read too.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		return rows;
	}

	static PoemObject shownOnHome(MainActivity home) {
		String poem = text(home, R.id.txtPoem);
		PoemDbHelper db = new PoemDbHelper(home);
		// Loads every poem so the text on screen can be traced back to its row.
		ArrayList<PoemObject> poems = db.CursorToArray(db.getAllItemData());
		db.close();
		// Poems are stored with "/" between lines, and the home screen shows newlines, so "a/b"
		// matches "a\nb". Poet and subject must match too.
		for (PoemObject p : poems)
			if (p.getPoem().replace("/", "\n").equals(poem) && p.getPoet().equals(text(home, R.id.txtPoet))
					&& p.getSubject().equals(text(home, R.id.txtSubject)))
				return p;
		// Reached when no stored poem matches all three fields.
		throw new AssertionError("not a poem of the database: " + poem);
	}
}
