package com.jalratro.orders;

import android.content.DialogInterface;
import android.widget.EditText;

class CustomersDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final EditText nameInput;
	final CustomersEditActivity activity;
	
	CustomersDeleteConfirmListener(CustomersEditActivity activity, EditText paramEditText) {
		this.activity = activity;
		this.nameInput = paramEditText;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Deletes only when the typed text is "delete" in any letter case; otherwise the dialog
		// just closes.
		if (this.nameInput.getText().toString().toLowerCase().equalsIgnoreCase("delete")) {
			activity.database.deleteCustomerIfUnused(activity.customer.getId());
			this.activity.finish();
		}
	}
}
