/*
 * Settings screen that shows the version, shows registration state on the third button, and
 * exports orders or customers as CSV into a "sorder" folder on external storage. onCreate compares
 * the value stored under "o" in "UserInfo" with the second registration code from LicenseChecker
 * and, on a match, labels the button as paid. btn3_OnClick reads that label to decide whether to
 * open registration, where the first code is shown to send and RegistrationDialogListener checks
 * the reply against the second. Each export writes the cursor's column names as a header, then one
 * CsvWriter row per cursor row.
 */
package com.jalratro.orders;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratro.orders.classes.CustomerDao;
import com.jalratro.orders.classes.OrderDao;

import java.io.File;
import java.io.FileWriter;

public class SettingsActivity extends Activity {

	/**
	 * Its label holds the registration state that btn3_OnClick tests against the paid string.
	 */
	Button paidButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		String cVersion = String
				.valueOf(LicenseChecker.getVersion(getApplicationContext()));
		TextView lblVersion = findViewById(R.id.lblVersion);
		lblVersion.setText("v1." + cVersion);

		paidButton = findViewById(R.id.sbtn3);

		SharedPreferences cPrefs = getSharedPreferences("UserInfo", 0);
		String cRegistrationValue = cPrefs.getString("o", "").toString();
		if (LicenseChecker.isEmpty(cRegistrationValue)) // first start
			Log.w("gf", "dsf");
		else {
			String[] codes = LicenseChecker
					.getRegistrationCodes(getApplicationContext());

			// Only a stored value equal to codes[1] relabels the button; null codes, a mismatch or
			// an empty value just log and leave the layout text.
			if (codes != null) {

				if (codes[1].equals(cRegistrationValue)) // valid
					paidButton.setText(R.string.paid);
				else
					Log.w("gf", "dsf");

			} else {
				Log.w("gf", "dsf");
			}
		}

	}

	private void exportCustomers() {
		File exportDir = new File(
				Environment.getExternalStorageDirectory() + File.separator
						+ "sorder", "");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		File file = new File(exportDir, "customers.csv");
		try {
			// createNewFile does nothing when the file already exists, and FileWriter truncates
			// it, so each export replaces the previous file.
			file.createNewFile();
			CsvWriter csvWrite = new CsvWriter(new FileWriter(file));

			CustomerDao customerDao = new CustomerDao(this);
			customerDao.open();
			// The loop reads the current row at once, so the cursor must come back positioned on
			// its first row, or after the last row when empty.
			Cursor curCSV = customerDao.queryCustomers(getApplicationContext(),
					0);
			csvWrite.writeNext(curCSV.getColumnNames());

			while (curCSV.isAfterLast() == false) {
				// Columns 0 to 13 are read by index, so the query needs at least 14 columns; a
				// null column gives null, which CsvWriter writes as an empty field.
				String arrStr[] = { curCSV.getString(0), curCSV.getString(1),
						curCSV.getString(2), curCSV.getString(3),
						curCSV.getString(4), curCSV.getString(5),
						curCSV.getString(6), curCSV.getString(7),
						curCSV.getString(8), curCSV.getString(9),
						curCSV.getString(10), curCSV.getString(11),
						curCSV.getString(12), curCSV.getString(13) };

				csvWrite.writeNext(arrStr);

				curCSV.moveToNext();
			}
			// Closing the writer flushes the file before the success message is built.
			csvWrite.close();
			curCSV.close();
			customerDao.close();

			// The message is the localized success text followed by the export folder path.
			showMessage(getString(R.string.exported_successfully)
					+ Environment.getExternalStorageDirectory() + File.separator
					+ "sorder");
		} catch (Exception sqlEx) {
			Helpers.showError(this, sqlEx.getMessage());
		}

	}

	private void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void exportOrders() {
		File exportDir = new File(
				Environment.getExternalStorageDirectory() + File.separator
						+ "sorder", "");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		File file = new File(exportDir, "orders.csv");
		try {
			file.createNewFile();
			CsvWriter csvWrite = new CsvWriter(new FileWriter(file));

			OrderDao orderDao = new OrderDao(this);
			orderDao.open();
			Cursor curCSV = orderDao.queryAllOrders(getApplicationContext(), 0);
			csvWrite.writeNext(curCSV.getColumnNames());

			// The same 14-column, already-positioned cursor rule as the customer export applies to
			// the orders query.
			while (curCSV.isAfterLast() == false) {
				String arrStr[] = { curCSV.getString(0), curCSV.getString(1),
						curCSV.getString(2), curCSV.getString(3),
						curCSV.getString(4), curCSV.getString(5),
						curCSV.getString(6), curCSV.getString(7),
						curCSV.getString(8), curCSV.getString(9),
						curCSV.getString(10), curCSV.getString(11),
						curCSV.getString(12), curCSV.getString(13) };

				csvWrite.writeNext(arrStr);

				curCSV.moveToNext();
			}

			csvWrite.close();
			curCSV.close();
			orderDao.close();

			showMessage(getString(R.string.exported_successfully)
					+ Environment.getExternalStorageDirectory() + File.separator
					+ "sorder");
		} catch (Exception sqlEx) {
			Helpers.showError(this, sqlEx.getMessage());
		}

	}

	/**
	 * Button 1 exports orders and button 2 exports customers, each into its own file in the same
	 * folder.
	 */
	public void btn1_OnClick(View v) {
		exportOrders();
	}

	public void btn2_OnClick(View v) {
		exportCustomers();
	}

	/**
	 * The annotation only silences lint API-level checks for this method and adds no runtime
	 * check.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void btn3_OnClick(View v) {
		// A button already labelled paid only shows a toast and opens no dialog.
		if (paidButton.getText().toString().equals(getString(R.string.paid)))
			Toast.makeText(getApplicationContext(), R.string.paid,
					Toast.LENGTH_SHORT).show();
		else {
			String[] codes = LicenseChecker
					.getRegistrationCodes(getApplicationContext());

			// Without codes registration cannot proceed, so a message appears and nothing else
			// happens.
			if (codes == null) {
				showMessage("No compatible device");
				return;
			}

			// codes[0] is shown for the user to send, and codes[1] is the expected reply handed to
			// the listener.
			final String sended = codes[0];
			final String reply = codes[1];

			// create the registration reply view
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Registration");

			TextView txtSend = new TextView(this);
			txtSend.setText("Send to developer :");
			txtSend.setPadding(50, 70, 0, 0);

			EditText txtSended = new EditText(this);
			txtSended.setText(sended);
			txtSended.setPadding(50, 0, 0, 0);

			TextView txtReply = new TextView(this);
			txtReply.setText("Input the reply :");
			txtReply.setPadding(50, 70, 0, 0);

			// Declare the text input
			final EditText txtInput = new EditText(this);
			txtInput.setPadding(50, 0, 0, 0);

			// Stacks the prompt, the code to send, the reply prompt and the input vertically as
			// the dialog's custom view.
			LinearLayout pLayout = new LinearLayout(this);
			pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			pLayout.setOrientation(LinearLayout.VERTICAL);
			pLayout.addView(txtSend);
			pLayout.addView(txtSended);
			pLayout.addView(txtReply);
			pLayout.addView(txtInput);
			alert.setView(pLayout);

			// Only a positive button is set, and RegistrationDialogListener decides whether to
			// store the registration and close this screen.
			alert.setPositiveButton("validate", new RegistrationDialogListener(
					this, txtInput, reply));

			alert.show();

		}
	}
}
