/*
 * Drives the contact screen's three buttons twice. The first time every intent can start, so two
 * pages open by URL and Viber opens by its component. The second time Robolectric refuses intents
 * that nothing installed can handle, so Line and Viber must fall back to their error toasts.
 */
package net.evravel.poem;

import static net.evravel.poem.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

	@Test
	public void contactOpensPagesAndViberOrTellsWhatIsMissing() {
		MainActivity home = home();
		home.onClickContact(null);
		ContactUsActivity contact = next(home, ContactUsActivity.class);

		contact.onClickInstagram(null);
		Intent page = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://instagram.com/sample_verse_page", page.getDataString());
		contact.onClickLine(null);
		assertEquals("http://line.en.uptodown.com/", shadowOf(contact).getNextStartedActivity().getDataString());
		contact.onClickViber(null);
		assertEquals("com.viber.voip/.WelcomeActivity",
				shadowOf(contact).getNextStartedActivity().getComponent().flattenToShortString());
		// By default Robolectric lets any intent start, so no error toast has appeared yet.
		assertNull(ShadowToast.getLatestToast());

		// From here an intent that resolves to no activity throws ActivityNotFoundException, which
		// the screen must catch and turn into a toast.
		shadowOf(contact.getApplication()).checkActivities(true);
		contact.onClickLine(null);
		assertEquals(contact.getString(R.string.lineError), ShadowToast.getTextOfLatestToast());
		contact.onClickViber(null);
		assertEquals(contact.getString(R.string.viberError), ShadowToast.getTextOfLatestToast());
	}
}
