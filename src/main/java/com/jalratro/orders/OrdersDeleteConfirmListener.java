package com.jalratro.orders;

import android.content.DialogInterface;
import android.widget.EditText;

class OrdersDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final EditText nameInput;
	final OrdersEditActivity activity;
	
	OrdersDeleteConfirmListener(OrdersEditActivity activity, EditText paramEditText) {
		this.activity = activity;
		this.nameInput = paramEditText;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Deletes only when the typed text is "delete" in any letter case; any other input just
		// closes the dialog.
		if (this.nameInput.getText().toString().toLowerCase()
				.equalsIgnoreCase("delete")) {

			activity.orderRepository.deleteOrder(activity.order.getId());
			this.activity.finish();

		}
	}
}
