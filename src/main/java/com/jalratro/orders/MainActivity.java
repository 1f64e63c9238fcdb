/*
 * Shows a dashboard with two doughnut charts for the current calendar month, one for order counts
 * and one for summed amounts, each split over order types 1 to 4. Each time the screen starts,
 * both populate methods compute the month's first and last day and open their own OrderDao. Each
 * reads one grouped row per type, closes the cursor and the DAO, and then gives four values,
 * colours and legend labels to a DoughnutChartView. The buttons open the customer list, the orders
 * list for order_type 1 to 4, or the settings screen.
 */
package com.jalratro.orders;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalratro.orders.classes.DoughnutChartView;
import com.jalratro.orders.classes.OrderDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {


	private void populateAmountChart() {

		//get date for current YEAR-month
		Date today = new Date();
		// With the lenient Date constructor, day 0 of month + 1 is the last day of this month, and
		// month + 1 in December rolls into January of the next year.
		Date beginMonth = new Date ( today.getYear(), today.getMonth(), 1 );
		Date endMonth = new Date ( today.getYear(), today.getMonth() + 1, 0 );

		// "00:00" holds no pattern letters, so it is copied literally and the Date's own time is
		// ignored.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd 00:00");
		String date_from = fmt.format(beginMonth);

		fmt = new SimpleDateFormat("yyyy-MM-dd 23:59");
		// For a mid-March date this gives "yyyy-03-01 00:00" to "yyyy-03-31 23:59". The end is the
		// last day of this month.
		String date_to = fmt.format(endMonth);

		OrderDao database = new OrderDao(this);
		database.open();

		// In each row of this cursor, column 0 holds the amount and column 2 holds the order type.
		Cursor cursor = database.sumOrdersByType(date_from, date_to);

		// A type with no row in the cursor keeps 0 and is drawn as an empty slice.
		float activeAmount = 0f;
		float inactiveAmount = 0f;
		float completedAmount = 0f;
		float forPaymentAmount = 0f;

		// The loop reads from the current position without moving first, so the cursor must
		// already be on its first row when it is returned.
		while (!cursor.isAfterLast()) {

			// Type 1 is active, 2 for payment, 3 completed and 4 inactive. Other types are
			// ignored, and a later row of the same type overwrites an earlier one.
			if (cursor.getLong(2) == 1) {
				activeAmount = cursor.getFloat(0);
			}

			if (cursor.getLong(2) == 2) {
				forPaymentAmount = cursor.getFloat(0);
			}

			if (cursor.getLong(2) == 3) {
				completedAmount = cursor.getFloat(0);
			}

			if (cursor.getLong(2) == 4) {
				inactiveAmount = cursor.getFloat(0);
			}

			cursor.moveToNext();
		}
		cursor.close();
		database.close();


		DoughnutChartView amountChart = findViewById(R.id.doughnut_chart2);
		amountChart.setTotalAmount(60.0D);
		// These colours fill chart slots 1 to 4 in the same order as the value list below.
		amountChart.setProgressColorList(new int[]{getResources().getColor(R.color.pie_expense_1), getResources().getColor(R.color.pie_expense_2), getResources().getColor(R.color.pie_expense_3), getResources().getColor(R.color.pie_expense_4)});
		// The order is active, inactive, for payment, completed, which is not type order
		// 1,2,3,4. It must match the colour list and the four labels below.
		amountChart.setCirclePieAmountList(new double[]{activeAmount, inactiveAmount, forPaymentAmount, completedAmount});

		// Each legend entry uses the same colour resource as its chart slot. The label adds the
		// float as text, such as "0.0" when a type has no row.
		findViewById(R.id.doughtnut2_chart_color1).setBackgroundResource(R.color.pie_expense_1);
		((TextView) findViewById(R.id.doughtnut2_chart_text1)).setText(getString(R.string.orders_active) + ' ' + activeAmount);
		findViewById(R.id.doughtnut2_chart_color2).setBackgroundResource(R.color.pie_expense_2);
		((TextView) findViewById(R.id.doughtnut2_chart_text2)).setText(getString(R.string.orders_inactive) + ' ' + inactiveAmount);
		findViewById(R.id.doughtnut2_chart_color3).setBackgroundResource(R.color.pie_expense_3);
		((TextView) findViewById(R.id.doughtnut2_chart_text3)).setText(getString(R.string.orders_for_payment) + ' ' + forPaymentAmount);
		findViewById(R.id.doughtnut2_chart_color4).setBackgroundResource(R.color.pie_expense_4);
		((TextView) findViewById(R.id.doughtnut2_chart_text4)).setText(getString(R.string.orders_completed) + ' ' + completedAmount);

	}

	private void populateCountChart() {



		//get date for current YEAR-month
		Date today = new Date();
		// Uses the same month bounds as populateAmountChart, from the 1st at 00:00 to the last day
		// at 23:59.
		Date beginMonth = new Date ( today.getYear(), today.getMonth(), 1 );
		Date endMonth = new Date ( today.getYear(), today.getMonth() + 1, 0 );

		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd 00:00");
		String date_from = fmt.format(beginMonth);

		fmt = new SimpleDateFormat("yyyy-MM-dd 23:59");
		String date_to = fmt.format(endMonth);

		OrderDao database = new OrderDao(this);
		database.open();

		// Here column 0 holds the count and column 1 holds the type, unlike the amount cursor,
		// where the type sits in column 2.
		Cursor cursor = database.countOrdersByType(date_from, date_to);

		int activeCount = 0;
		int inactiveCount = 0;
		int completedCount = 0;
		int forPaymentCount = 0;

		while (!cursor.isAfterLast()) {

			// Uses the same type-to-status mapping as the amount chart; counts are read with
			// getInt.
			if (cursor.getLong(1) == 1) {
				activeCount = cursor.getInt(0);
			}

			if (cursor.getLong(1) == 2) {
				forPaymentCount = cursor.getInt(0);
			}

			if (cursor.getLong(1) == 3) {
				completedCount = cursor.getInt(0);
			}

			if (cursor.getLong(1) == 4) {
				inactiveCount = cursor.getInt(0);
			}

			cursor.moveToNext();
		}
		cursor.close();
		database.close();

		DoughnutChartView countChart = findViewById(R.id.doughnut_chart);
		countChart.setTotalAmount(60.0D);
		countChart.setProgressColorList(new int[]{getResources().getColor(R.color.pie_income_1), getResources().getColor(R.color.pie_income_2), getResources().getColor(R.color.pie_income_3), getResources().getColor(R.color.pie_income_4)});
		// Same slot order as the other chart: active (type 1), inactive (4), for payment (2),
		// completed (3).
		countChart.setCirclePieAmountList(new double[]{activeCount, inactiveCount, forPaymentCount, completedCount});

		// The legend entries pair these colour resources with the same four labels and order as
		// the chart slots.
		findViewById(R.id.doughtnut_chart_color1).setBackgroundResource(R.color.pie_income_1);
		((TextView) findViewById(R.id.doughtnut_chart_text1)).setText(getString(R.string.orders_active)  +' ' + activeCount);
		findViewById(R.id.doughtnut_chart_color2).setBackgroundResource(R.color.pie_income_2);
		((TextView) findViewById(R.id.doughtnut_chart_text2)).setText(getString(R.string.orders_inactive) + ' ' + inactiveCount);
		findViewById(R.id.doughtnut_chart_color3).setBackgroundResource(R.color.pie_income_3);
		((TextView) findViewById(R.id.doughtnut_chart_text3)).setText(getString(R.string.orders_for_payment) + ' ' + forPaymentCount);
		findViewById(R.id.doughtnut_chart_color4).setBackgroundResource(R.color.pie_income_4);
		((TextView) findViewById(R.id.doughtnut_chart_text4)).setText(getString(R.string.orders_completed)  + ' ' + completedCount);

	}

	public void btn1_OnClick(View view) {
		Intent intent = new Intent(this, CustomersActivity.class);
		startActivity(intent);
	}

	public void btn4_OnClick(View view) {
		Intent intent = new Intent(this, OrdersActivity.class);
		// OrdersActivity reads "order_type" and lists orders of this type; the other buttons pass
		// types 2, 3 and 4.
		intent.putExtra("order_type", 1);
		startActivity(intent);
	}

	public void btn5_OnClick(View view) {
		Intent intent = new Intent(this, OrdersActivity.class);
		intent.putExtra("order_type", 2);
		startActivity(intent);
	}

	public void btn6_OnClick(View view) {
		Intent intent = new Intent(this, OrdersActivity.class);
		intent.putExtra("order_type", 3);
		startActivity(intent);
	}

	public void btn7_OnClick(View view) {
		Intent intent = new Intent(this, OrdersActivity.class);
		intent.putExtra("order_type", 4);
		startActivity(intent);
	}

	public void btn8_OnClick(View view) {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the layout is set here; the charts are filled in onStart.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs each time the screen becomes visible again, so returning from another
		// screen queries both charts afresh.
		populateCountChart();
		populateAmountChart();

	}
}
