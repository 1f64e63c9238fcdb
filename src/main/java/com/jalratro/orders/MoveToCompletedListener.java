/*
 * Applies the option picked in the move-to-completed dialog. The order's type becomes the chosen
 * code, the order is saved through the activity's repository and the edit screen finishes; which
 * is an index into options.
 */
package com.jalratro.orders;

import android.content.DialogInterface;

class MoveToCompletedListener implements DialogInterface.OnClickListener {
	private final CodeName[] options;
	
	final OrdersEditActivity activity;
	
	MoveToCompletedListener(OrdersEditActivity activity,CodeName[] options) {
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
