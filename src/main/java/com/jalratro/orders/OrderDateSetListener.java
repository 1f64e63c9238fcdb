/*
 * Writes the date chosen in the picker onto the edit screen's date button as yyyy-MM-dd.
 * onCreateDialog later parses the date back from fixed character positions.
 */
package com.jalratro.orders;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {

	final OrdersEditActivity activity;
	
	OrderDateSetListener(OrdersEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		String sYear = String.valueOf(year);
		// Month is 0 based so add 1
		String sMonth = String.valueOf(month + 1);

		String sDay = String.valueOf(day);

		// Zero-padding keeps month and day two digits wide, so month index 2 and day 5 become 03
		// and 05, and the parse offsets still line up.
		if (sMonth.length() == 1)
			sMonth = "0" + sMonth;
		if (sDay.length() == 1)
			sDay = "0" + sDay;

		activity.dateButton
				.setText(new StringBuilder().append(sYear).append("-")
						.append(sMonth).append("-").append(sDay));
	}
}
