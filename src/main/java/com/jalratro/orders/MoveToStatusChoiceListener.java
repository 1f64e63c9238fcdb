/*
 * Applies the choice from the move-to dialog for active orders, whose options carry codes 2, 3 and
 * 4. The order gets the chosen code as its type, is updated through the repository and the edit
 * screen closes.
 */
package com.jalratro.orders;

import android.content.DialogInterface;

class MoveToStatusChoiceListener implements DialogInterface.OnClickListener {
	private final CodeName[] options;
	
	final OrdersEditActivity activity;
	
	MoveToStatusChoiceListener(OrdersEditActivity activity,CodeName[] options) {
		this.activity = activity;
		this.options = options;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		CodeName selected = this.options[which];
		activity.order.setOrderType(selected.getCode());
		activity.orderRepository.updateOrder(activity.order);
		activity.finish();
	}
}
