/*
 * Launches the app from its manifest's launcher intent, then prints the home poem, poet, subject
 * and the screen home started next. It asserts nothing.
 */
package net.evravel.poem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android would: it launches the activity that the
 * manifest declares MAIN/LAUNCHER and prints what the home screen shows and the screen it opened
 * next. Not part of the test run; start it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager resolves this from the activity declared MAIN/LAUNCHER.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is loaded by name and built with the launch intent, as the system
		// would start it.
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Poem:\n" + ((TextView) home.findViewById(R.id.txtPoem)).getText());
		System.out.println("Poet: " + ((TextView) home.findViewById(R.id.txtPoet)).getText());
		System.out.println("Subject: " + ((TextView) home.findViewById(R.id.txtSubject)).getText());
		// Pops the first intent home started.
		System.out.println("Opened next: " + shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
