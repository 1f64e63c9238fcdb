/*
 * Finds the launcher activity from the manifest instead of naming it. It checks the splash shows
 * only the app name and starts nothing at first, then moves the main looper past the delay and
 * expects MainActivity to start and the splash to finish.
 */
package com.jalratro.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1, and the README's start command: the manifest's launcher opens the dashboard. */
public class StartTest extends AppTestCase {

	@Test
	public void launcherShowsSplashThenOpensDashboard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Resolves the MAIN/LAUNCHER activity of this package, as a home screen would.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);

		Activity splash = Robolectric.buildActivity(launcherClass, launch).setup().get();
		assertEquals(context.getString(R.string.app_name), text(splash.findViewById(android.R.id.content)));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// Two seconds is longer than the splash's 1500 ms delay, so the posted navigation runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity dashboard = start(MainActivity.class, next);
		// Prints the dashboard's first legend to show the screen was reached.
		System.out.println("Started " + launcherClass.getSimpleName() + ", reached "
				+ dashboard.getClass().getSimpleName() + ": "
				+ text(dashboard.findViewById(R.id.doughtnut_chart_text1)));
	}
}
