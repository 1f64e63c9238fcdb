/*
 * Handles the yes button of the order delete dialog. Only when the typed text equals "delete",
 * ignoring case, does it delete the order by its id through the activity's DAO and close the edit
 * screen; other text leaves everything as it was.
 */
package com.jalratro.orders;

import android.content.DialogInterface;
import android.widget.EditText;

class OrdersDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final EditText confirmationInput;
	final OrdersEditActivity activity;
	
	OrdersDeleteConfirmListener(OrdersEditActivity activity, EditText confirmationInput) {
		this.activity = activity;
		this.confirmationInput = confirmationInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.confirmationInput.getText().toString().toLowerCase()
				.equalsIgnoreCase("delete")) {

			activity.orderRepository.deleteOrder(activity.order.getId());
			this.activity.finish();

		}
	}
}
