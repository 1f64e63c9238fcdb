/*
 * Opens the order edit screen for a tapped order row. It passes the row id as "ID" and the list's
 * current order type as "order_type", and OrdersEditActivity reads both in onCreate.
 */
package com.jalratro.orders;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrdersItemClickListener implements AdapterView.OnItemClickListener {

	final OrdersActivity activity;
	
	OrdersItemClickListener(OrdersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent callOrderEdit = new Intent(view.getContext(), OrdersEditActivity.class);
		
		callOrderEdit.putExtra("ID", id);//pass id
		callOrderEdit.putExtra("order_type", activity.orderType);
		
		activity.startActivity(callOrderEdit);
	}
	
}
