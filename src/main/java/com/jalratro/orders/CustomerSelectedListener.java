/*
 * When an order is new, fills its telephone and mobile fields with the phones stored for the
 * customer picked in the spinner. On an existing order a selection changes nothing.
 */
package com.jalratro.orders;

import android.view.View;
import android.widget.AdapterView;

import com.jalratro.orders.classes.CustomerDao;

import java.util.List;

class CustomerSelectedListener implements AdapterView.OnItemSelectedListener {

	
	final OrdersEditActivity activity;
	
	CustomerSelectedListener(OrdersEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// only for a new order (the delete button is hidden then)
		if (activity.deleteButton.getVisibility() == View.INVISIBLE) {
			// A DAO is opened for each selection and closed once the phones are read, so no
			// connection outlives the callback.
			CustomerDao customerDao = new CustomerDao(
					activity.getApplicationContext());
			customerDao.open();

			// load the telephones of the selected customer
			List<String> phones = customerDao.getCustomerPhones(id);
			customerDao.close();

			// Index 0 goes to the telephone field and index 1 to mobile, so the list must hold at
			// least two entries.
			activity.telEdit.setText(phones.get(0));
			activity.mobileEdit.setText(phones.get(1));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
