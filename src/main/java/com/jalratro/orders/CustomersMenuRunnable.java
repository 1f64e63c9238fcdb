/*
 * When run, opens the options menu of the held customers activity.
 */
package com.jalratro.orders;

class CustomersMenuRunnable implements Runnable {
	final CustomersActivity activity;
	
	CustomersMenuRunnable(CustomersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.openOptionsMenu();
	}
}
