/*
 * Creates a new order or edits an existing one. onCreate reads the "order_type" extra and the "ID"
 * extra, opens the order DAO and loads customers into the spinner. It then either loads the order
 * and fills the form when ID is above 0, or starts a blank Order and hides the delete button and
 * the recorded-date label. Saving validates price and advance, copies the form into the order and
 * inserts or updates it. The listener classes share the order and orderRepository fields to change
 * the type or delete before finishing, and onDestroy releases the DAO and the customer cursor.
 */
package com.jalratro.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalratro.orders.classes.Order;
import com.jalratro.orders.classes.OrderDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrdersEditActivity extends Activity {

	private Spinner customerSpinner;
	private EditText addressEdit;
	private EditText cityEdit;
	private EditText enclosureEdit;
	private EditText poleEdit;
	/**
	 * Package-visible so CustomerSelectedListener can write the selected customer's phones into
	 * these fields.
	 */
	EditText telEdit;
	EditText mobileEdit;
	private EditText priceEdit;
	private EditText advanceEdit;
	private TextView dateRecordedView;
	private TextView dateRecordedLabel;
	private EditText commentEdit;
	/**
	 * Its visibility doubles as the new-order flag: it is INVISIBLE only for a new order, and
	 * CustomerSelectedListener checks that before overwriting the phones.
	 */
	Button deleteButton;
	/**
	 * Its text holds the set date; onCreateDialog parses it back, and fillOrderFromForm saves it
	 * as the order's set date.
	 */
	Button dateButton;

	/**
	 * Shared with the delete and move-to listeners, which change or delete it and then finish the
	 * screen.
	 */
	Order order;
	/**
	 * Stays null for a new order; btnUpdate_OnClick uses that null to choose insert over update.
	 */
	Long orderId;
	/**
	 * Selects which change-type dialog appears, and on save it overwrites the type of the loaded
	 * order.
	 */
	private int orderType = 0;
	OrderDao orderRepository;
	private SimpleCursorAdapter customerAdapter;
	private Cursor customerCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_edit);

		// Defaults to 1 when the launching intent carries no "order_type".
		orderType = getIntent().getIntExtra("order_type", 1);

		bindViews();

		// Must be opened before loadCustomers, which reads the customer names through it.
		orderRepository = new OrderDao(this);
		orderRepository.open();

		loadCustomers();

		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras; a missing or zero ID means a new order.
		if (bundle.getLong("ID") > 0) // edit mode
		{
			// The customer of an existing order cannot be changed, and the type-change button is
			// shown only in this mode.
			customerSpinner.setEnabled(false);

			findViewById(R.id.btnChangeOrderType).setVisibility(View.VISIBLE);

			orderId = bundle.getLong("ID");
			order = orderRepository.getOrder(orderId);

			// Runs after loadCustomers so that findPositionById can see the adapter's rows.
			populateForm();

		} else {
			order = new Order();
			// Hiding this also switches on phone autofill in CustomerSelectedListener.
			deleteButton.setVisibility(View.INVISIBLE);
			dateRecordedLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Created with the activity, before onCreate, and handed to the date picker built in
	 * onCreateDialog.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new OrderDateSetListener(this);

	private void bindViews() {
		deleteButton = findViewById(R.id.btnDelete);
		customerSpinner = findViewById(R.id.txtCustid);

		addressEdit = findViewById(R.id.txtAddress);
		cityEdit = findViewById(R.id.txtCity);
		enclosureEdit = findViewById(R.id.txtTypeenclosure);
		poleEdit = findViewById(R.id.txtTypepole);

		telEdit = findViewById(R.id.txtTel);
		mobileEdit = findViewById(R.id.txtMobile);

		priceEdit = findViewById(R.id.txtPrice);

		advanceEdit = findViewById(R.id.txtPayinadvance);
		dateButton = findViewById(R.id.txtDateset);
		commentEdit = findViewById(R.id.txtComment);

		dateRecordedView = findViewById(R.id.txtDaterec);
		dateRecordedLabel = findViewById(R.id.lblDaterec);
		
		
	}

	/**
	 * Type 1 offers 2, 3 or 4; type 2 offers 3; types 3 and 4 offer only 1; any other value shows
	 * nothing.
	 */
	public void btnChangeOrderType_OnClick(View v) {
		switch (this.orderType) {
		case 1:
			showForPaymentDialog();
			break;
		case 2:
			showCompletedDialog();
			break;
		case 3:
		case 4:
			showActiveDialog();
			break;

		}
	}

	private void showForPaymentDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.move_to);

		// Each code is the order type written on selection, and the array order matches the index
		// the listener receives.
		CodeName[] items = {
				new CodeName(2,
						getString(R.string.for_payment)),
				new CodeName(3,
						getString(R.string.completed)),
				new CodeName(4,
						getString(R.string.mark_as_inactive)) };

		ArrayAdapter<CodeName> dataAdapter = new ArrayAdapter<CodeName>(this,
				android.R.layout.select_dialog_singlechoice, items);

		dialogBuilder.setAdapter(dataAdapter,
				new MoveToStatusChoiceListener(this, items));
		dialogBuilder.setNegativeButton("Cancel", null);
		dialogBuilder.show();

	}

	private void showActiveDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.move_to);

		CodeName[] items = { new CodeName(1,
				getString(R.string.mark_as_active)) };

		ArrayAdapter<CodeName> dataAdapter = new ArrayAdapter<CodeName>(this,
				android.R.layout.select_dialog_singlechoice, items);

		dialogBuilder.setAdapter(dataAdapter, new MoveToActiveListener(this, items));
		dialogBuilder.setNegativeButton("Cancel", null);
		dialogBuilder.show();

	}

	private void showCompletedDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.move_to);

		CodeName[] items = { new CodeName(3,
				getString(R.string.completed)) };

		ArrayAdapter<CodeName> dataAdapter = new ArrayAdapter<CodeName>(this,
				android.R.layout.select_dialog_singlechoice, items);

		dialogBuilder.setAdapter(dataAdapter,
				new MoveToCompletedListener(this, items));
		dialogBuilder.setNegativeButton("Cancel", null);
		dialogBuilder.show();

	}

	/**
	 * The cursor must expose "_id" for row ids and Helpers.getSelectedId, and "Name" for the shown
	 * text.
	 */
	private void loadCustomers() {
		this.customerCursor = orderRepository.getCustomerNames();
		this.customerCursor.moveToFirst();

		this.customerAdapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, this.customerCursor,
				new String[] { "Name" },
				new int[] { android.R.id.text1 });

		this.customerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		customerSpinner.setAdapter(this.customerAdapter);
		customerSpinner
				.setOnItemSelectedListener(new CustomerSelectedListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Resources are released only when onCreate got as far as creating the repository.
		if (this.orderRepository != null) {
			orderRepository.close();
			orderRepository = null;

			if (order != null)
				order = null;

			if (this.customerCursor != null) {
				this.customerCursor.close();
				this.customerCursor = null;
				this.customerAdapter = null;
			}

		}

		System.gc();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dDialog = null;

		Calendar cal;
		int day;
		int month;
		int year;

		switch (id) {

		// 1111 is the id that btnDateset_OnClick passes to showDialog.
		case 1111:
			// Characters 0-3, 5-6 and 8-9 give year, month and day, and the month is shifted to
			// the picker's 0-based index, so month text 03 becomes 2.
			if (dateButton.getText().toString().contains("-")) // older date was
																// set
			{
				String sDateSet = dateButton.getText().toString();

				year = Integer.parseInt(sDateSet.substring(0, 4));
				month = Integer.parseInt(sDateSet.substring(5, 7)) - 1;
				day = Integer.parseInt(sDateSet.substring(8, 10));
			} else {
				// Without a stored date the picker opens on today.
				cal = Calendar.getInstance();
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
			}

			// showDialog creates this dialog once per id and then reuses it, so the starting date
			// is read only on first opening.
			dDialog = new DatePickerDialog(OrdersEditActivity.this,
					dateSetListener, year, month, day);

			break;

		}

		return dDialog;
	}

	public void btnDateset_OnClick(View v) {
		showDialog(1111);
	}

	public void btnDelete_OnClick(View v) {
		// delete the current
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				OrdersEditActivity.this);

		dialogBuilder.setTitle(R.string.delete_record);

		// Shows the order's address so the user sees which order would be deleted, followed by the
		// prompt to type the confirmation word.
		dialogBuilder.setMessage(addressEdit.getText().toString() + "\r\n\r\n"
				+ getString(R.string.type_delete));

		// OrdersDeleteConfirmListener reads the typed word from this field when yes is pressed.
		final EditText confirmDeletion = new EditText(OrdersEditActivity.this);
		dialogBuilder.setView(confirmDeletion);

		dialogBuilder.setPositiveButton("yes", new OrdersDeleteConfirmListener(this, confirmDeletion));
		dialogBuilder.setNegativeButton("no", new OrdersNoOpClickListener(this));

		dialogBuilder.show();

	}

	/**
	 * Each failed check throws with a localized message, and the catch shows it in an error dialog
	 * while the screen stays open.
	 */
	public void btnUpdate_OnClick(View v) {
		try {
			if (customerSpinner.getSelectedItem() == null)
				throw new Exception(getString(R.string.please_select_customer));

			if (priceEdit.getText().toString().length() == 0)
				throw new Exception(getString(R.string.please_fill_total_amount));

			if (advanceEdit.getText().toString().length() == 0)
				throw new Exception(getString(R.string.in_advance_is_empty));
			
			// Non-numeric text throws NumberFormatException here and lands in the same catch,
			// which then shows the parser's message.
			float totalAmount=Float.parseFloat(priceEdit.getText().toString());
			float payInAdvance=Float.parseFloat(advanceEdit.getText().toString());
			
			// Advance equal to the total is allowed; a total of 100 with an advance of 120 is
			// rejected.
			if (payInAdvance > totalAmount )
				throw new Exception(getString(R.string.total_amount_compare_inadvance));
						
			fillOrderFromForm();

			if (this.orderId == null) // new
			{
				orderRepository.insertOrder(order);
				finish();
			} else {
				orderRepository.updateOrder(order);
				finish();
			}
		} catch (Exception ex) {
			Helpers.showError(this, ex.getMessage());
		}
	}

	private void fillOrderFromForm() {
		// Gets 0 if no customer row is selected.
		order.setCustId(Helpers.getSelectedId(customerSpinner));
		order.setAddress(addressEdit.getText().toString());
		order.setCity(cityEdit.getText().toString());
		order.setTypeEnclosure(enclosureEdit.getText().toString());
		order.setTypePole(poleEdit.getText().toString());
		order.setTel(telEdit.getText().toString());
		order.setMobile(mobileEdit.getText().toString());

		order.setPrice(Double.valueOf(priceEdit.getText().toString()));

		order.setPayInAdvance(Double.valueOf(advanceEdit.getText().toString()));

		// The recorded date is reset to now on every save, edits included, and is read back from
		// the view on the next line.
		setDateToNow();
		order.setDateRec(dateRecordedView.getText().toString());
		order.setDateSet(dateButton.getText().toString());
		order.setComment(commentEdit.getText().toString());
		order.setOrderType(this.orderType);
	}

	private void setDateToNow() {
		SimpleDateFormat oSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		dateRecordedView.setText(oSimpleDateFormat.format(new Date()));
	}

	private void populateForm() {
		// Selects the order's customer, or row 0 if that id is not in the list.
		customerSpinner.setSelection(Helpers.findPositionById(customerAdapter,
				order.getCustId()));
		addressEdit.setText(order.getAddress());
		cityEdit.setText(order.getCity());
		enclosureEdit.setText(order.getTypeEnclosure());
		poleEdit.setText(order.getTypePole());
		telEdit.setText(order.getTel());
		mobileEdit.setText(order.getMobile());
		// String.valueOf on a double always shows a decimal part, so a price of 100 appears as
		// 100.0.
		priceEdit.setText(String.valueOf(order.getPrice()));
		advanceEdit.setText(String.valueOf(order.getPayInAdvance()));
		dateRecordedView.setText(order.getDateRec());
		dateButton.setText(order.getDateSet());
		commentEdit.setText(order.getComment());
	}

}
