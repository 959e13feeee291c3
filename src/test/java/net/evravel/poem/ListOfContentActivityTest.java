/*
 * Covers the content list in its three modes: search results, subjects then their poems, and poets
 * then their poems. It checks row texts and counts, highlighted search terms, the header row,
 * sharing and the poem view a row opens. The helpers read rows through the adapter, find the page
 * the pager shows and send real touches. Row 0 is always the header, so data rows start at 1.
 */
package net.evravel.poem;

import static net.evravel.poem.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListOfContentActivityTest {

	private static ListOfContentActivity search(String term) {
		// Each call launches a new home screen, so searches in one test do not share a home.
		MainActivity home = home();
		((EditText) home.findViewById(R.id.txtSearch)).setText(term);
		home.onClickSearch(null);
		return next(home, ListOfContentActivity.class);
	}

	/** The highlighted stretches of a poem row. */
	private static ArrayList<String> highlights(ListOfContentActivity list, int position) {
		ListView view = list(list);
		// A null view makes getView build a fresh row, so the spans come from the adapter, not
		// from a row on screen.
		CharSequence shown = ((TextView) view.getAdapter().getView(position, null, view)
				.findViewById(R.id.txtItemPoem)).getText();
		ArrayList<String> found = new ArrayList<String>();
		// Plain text means nothing is highlighted, so the result is empty rather than an error.
		if (!(shown instanceof Spanned))
			return found;
		Spanned text = (Spanned) shown;
		// Every background-colour span counts as one highlight, in the order getSpans returns
		// them.
		for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class))
			found.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		return found;
	}

	/** The poem text of the page that the poem view shows. */
	private static String shownPage(ShowActivity show) {
		ViewPager pager = (ViewPager) show.findViewById(R.id.viewpager);
		// The pager also keeps neighbouring pages as children. The one on screen is the child
		// whose left edge equals the pager's scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return ((TextView) pager.getChildAt(i).findViewById(R.id.txtPoemShow)).getText().toString();
		throw new AssertionError("no page on screen");
	}

	/** A finger's tap on a row on screen, so the list decides whether it is clickable. */
	private static void touch(ListOfContentActivity list, int position) {
		// Children hold only the visible rows, so adapter position 5 with first visible 3 is child
		// 2.
		View row = list(list).getChildAt(position - list(list).getFirstVisiblePosition());
		long now = SystemClock.uptimeMillis();
		// A real down then up lets ListView itself decide whether the row takes clicks, which
		// performItemClick would skip.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			list(list).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, row.getTop() + 5, 0));
		// Lets the list's delayed tap and click callbacks run before the test looks for a started
		// intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void searchListsMatchesWithTermHighlightedOrNotFound() {
		ListOfContentActivity list = search("آدم");
		// The title is the match count, a space, then the count label.
		assertEquals("2 " + list.getString(R.string.countText), text(list, R.id.titleList));
		assertEquals(Arrays.asList("بنی آدم اعضای یکدیگرند/که در آفرینش ز یک گوهرند",
				"تو کز محنت دیگران بی‌غمی/نشاید که نامت نهند آدمی"), rows(list, R.id.txtItemPoem));
		// Each of the two rows marks only the searched term.
		assertEquals(Arrays.asList("آدم"), highlights(list, 1));
		assertEquals(Arrays.asList("آدم"), highlights(list, 2));

		// With no match the title shows the not-found text instead of a count.
		assertEquals(list.getString(R.string.Not_Found), text(search("باران"), R.id.titleList));
	}

	@Test
	public void highlightMarksEveryOccurrenceAndNothingOutsideSearch() {
		ListOfContentActivity list = search("دل");
		assertEquals("ز دست دیده و دل هر دو فریاد/که هر چه دیده بیند دل کند یاد", rows(list, R.id.txtItemPoem).get(1));
		// The second row holds the term twice, and both occurrences get a span.
		assertEquals(Arrays.asList("دل", "دل"), highlights(list, 2));

		MainActivity home = home();
		home.onClickSortBySubject(null);
		// A list reached by subject has no search term, so its rows carry no spans.
		assertEquals(Arrays.asList(), highlights(tap(next(home, ListOfContentActivity.class), 1, ListOfContentActivity.class), 1));
	}

	@Test
	public void bySubjectListsSubjectsThenPoemsThenPoemViewAndBack() {
		MainActivity home = home();
		home.onClickSortBySubject(null);
		ListOfContentActivity subjects = next(home, ListOfContentActivity.class);
		assertEquals(home.getString(R.string.bySubject), text(subjects, R.id.titleList));
		assertEquals(Arrays.asList("دانش", "عشق", "پند"), rows(subjects, R.id.txtItemTitle));
		// Position 0 is the header, and touching it starts nothing.
		touch(subjects, 0);
		assertNull(shadowOf(subjects).getNextStartedActivity());

		// Position 2 is the second subject, whose poems list is titled with it.
		touch(subjects, 2);
		ListOfContentActivity poems = next(subjects, ListOfContentActivity.class);
		assertEquals("عشق", text(poems, R.id.titleList));
		assertEquals(5, rows(poems, R.id.txtItemPoem).size());

		ShowActivity show = tap(poems, 2, ShowActivity.class);
		// The pager opens at the tapped row minus the header, so row 2 gives page 1.
		assertEquals(1, ((ViewPager) show.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals("اگر آن ترک شیرازی به دست آرد دل ما را\nبه خال هندویش بخشم سمرقند و بخارا را",
				shownPage(show));

		// Back from a poems list starts the subjects list again rather than just closing.
		poems.onBackPressed();
		assertEquals(Arrays.asList("دانش", "عشق", "پند"), rows(next(poems, ListOfContentActivity.class), R.id.txtItemTitle));
		subjects.onBackPressed();
		assertTrue(subjects.isFinishing());
	}

	@Test
	public void byPoetListsSortedEssentialPoetsThenOtherAndTheirPoems() {
		MainActivity home = home();
		home.onClickSortByPoet(null);
		ListOfContentActivity poets = next(home, ListOfContentActivity.class);
		// The named poets come sorted, and the other-poets row always comes last.
		assertEquals(Arrays.asList("حافظ", "سعدی", "فردوسی", "مولوی", "ناصرخسرو", home.getString(R.string.other)),
				rows(poets, R.id.txtItemTitle));

		ListOfContentActivity saadi = tap(poets, 2, ListOfContentActivity.class);
		assertEquals("سعدی", text(saadi, R.id.titleList));
		assertEquals(3, rows(saadi, R.id.txtItemPoem).size());
		saadi.onBackPressed();

		// Row 6 is the row after the five named poets, and it lists poems by poets outside that
		// set.
		ListOfContentActivity other = tap(next(saadi, ListOfContentActivity.class), 6, ListOfContentActivity.class);
		assertEquals(Arrays.asList("ز دست دیده و دل هر دو فریاد/که هر چه دیده بیند دل کند یاد",
				"این قافله عمر عجب می‌گذرد/دریاب دمی که با طرب می‌گذرد/ساقی غم فردای حریفان چه خوری/پیش آر پیاله را که شب می‌گذرد"),
				rows(other, R.id.txtItemPoem));
	}

	@Test
	public void rowShareAndPoemViewShareFollowTheirPoem() {
		ListOfContentActivity list = search("آدم");
		ListView view = list(list);
		// The row's own share button sends that row's poem, with its "/" breaks, and its poet as
		// the subject.
		view.getAdapter().getView(2, null, view).findViewById(R.id.btnItemShare).performClick();
		Intent send = shared(list);
		assertEquals("سعدی", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("تو کز محنت دیگران بی‌غمی/نشاید که نامت نهند آدمی", send.getStringExtra(Intent.EXTRA_TEXT));

		ShowActivity show = tap(list, 1, ShowActivity.class);
		((ViewPager) show.findViewById(R.id.viewpager)).setCurrentItem(1);
		show.onClickShare(null);
		assertEquals("تو کز محنت دیگران بی‌غمی/نشاید که نامت نهند آدمی", shared(show).getStringExtra(Intent.EXTRA_TEXT));

		// Turning the device rebuilds the poem view and the page that it showed.
		list(list).performItemClick(null, 2, 2);
		// recreate() destroys and rebuilds the poem view as a rotation would, and the pager must
		// still show the tapped row's page.
		show = started(list, ShowActivity.class).setup().recreate().get();
		assertEquals("تو کز محنت دیگران بی‌غمی\nنشاید که نامت نهند آدمی", shownPage(show));
	}

	@Test
	public void listThatComesBackShowsItsFirstVisibleRow() {
		ListOfContentActivity list = search("ا");
		// A broad term gives enough rows to scroll. Idling lets the selection lay out before it is
		// read.
		list(list).setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, list(list).getFirstVisiblePosition());
		list.finish();
		// A new search for the same term restores the first visible row saved when the list
		// closed.
		assertEquals(5, list(search("ا")).getFirstVisiblePosition());
	}
}
