/*
 * Dialog button handler for the customer edit screen that does nothing, so the button only closes
 * the dialog.
 */
package com.jalratro.orders;

import android.content.DialogInterface;

class CustomersNoOpClickListener implements DialogInterface.OnClickListener {
	final CustomersEditActivity activity;
	
	CustomersNoOpClickListener(CustomersEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
