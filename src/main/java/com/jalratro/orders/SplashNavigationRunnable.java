/*
 * When run, starts the main activity from the splash screen and finishes the splash, so back
 * navigation does not return to it.
 */
package com.jalratro.orders;

import android.content.Intent;

class SplashNavigationRunnable implements Runnable {

	final JalratroSplashScreen activity;
	
	SplashNavigationRunnable(JalratroSplashScreen activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Intent mainActivity = new Intent(this.activity, MainActivity.class);

		activity.startActivity(mainActivity);

		activity.finish();

	}
}
