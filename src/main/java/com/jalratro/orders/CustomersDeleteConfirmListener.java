/*
 * Handles the positive button of the customer delete dialog. Only when the typed text equals
 * "delete", in any letter case, does it ask the database to delete the customer if unused and
 * close the edit screen; any other text does nothing.
 */
package com.jalratro.orders;

import android.content.DialogInterface;
import android.widget.EditText;

class CustomersDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final EditText confirmationInput;
	final CustomersEditActivity activity;
	
	CustomersDeleteConfirmListener(CustomersEditActivity activity, EditText confirmationInput) {
		this.activity = activity;
		this.confirmationInput = confirmationInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.confirmationInput.getText().toString().toLowerCase().equalsIgnoreCase("delete")) {
			activity.database.deleteCustomerIfUnused(activity.customer.getId());
			this.activity.finish();
		}
	}
}
