/*
 * Handler for the no button of the order delete dialog; it does nothing, so the dialog just
 * closes.
 */
package com.jalratro.orders;

import android.content.DialogInterface;

class OrdersNoOpClickListener implements DialogInterface.OnClickListener {
	final OrdersEditActivity activity;
	
	OrdersNoOpClickListener(OrdersEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
