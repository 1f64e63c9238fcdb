/*
 * Applies the option picked in the mark-as-active dialog. It sets the order's type to that
 * option's code, saves the order through the activity's DAO and closes the edit screen; which
 * indexes the same array the dialog's adapter shows.
 */
package com.jalratro.orders;

import android.content.DialogInterface;

class MoveToActiveListener implements DialogInterface.OnClickListener {
	private final CodeName[] options;
	
	final OrdersEditActivity activity;
	
	MoveToActiveListener(OrdersEditActivity activity,CodeName[] options) {
		this.activity = activity;
		this.options = options;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
			CodeName selected = this.options[which];
			activity.order.setOrderType(selected.getCode());
			activity.orderRepository.updateOrder(activity.order);
			activity.finish();
	}
}
