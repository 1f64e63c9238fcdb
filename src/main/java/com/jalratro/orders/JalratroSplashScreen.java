package com.jalratro.orders;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen: shows the app's name, then SplashNavigationRunnable opens the dashboard.
 */
public class JalratroSplashScreen extends Activity {

	private static final int SPLASH_DELAY_MS = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		new Handler().postDelayed(new SplashNavigationRunnable(this), SPLASH_DELAY_MS);
	}
}
