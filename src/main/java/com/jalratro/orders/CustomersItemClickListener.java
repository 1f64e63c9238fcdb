/*
 * Opens the customer edit screen for a tapped list row, passing that row's adapter id as the long
 * "ID" extra, and starts it from the held customers list activity.
 */
package com.jalratro.orders;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CustomersItemClickListener implements AdapterView.OnItemClickListener {

	final CustomersActivity activity;
	
	CustomersItemClickListener(CustomersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent callCustomerEdit = new Intent(view.getContext(),
				CustomersEditActivity.class);
		callCustomerEdit.putExtra("ID", id);// pass id
		activity.startActivity(callCustomerEdit);
	}

	
}
