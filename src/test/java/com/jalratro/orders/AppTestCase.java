/*
 * Shared Robolectric base for the app's UI tests. Tests insert rows straight through CustomerDao
 * and OrderDao, start activities, then find and click views by the text they show and answer the
 * newest dialog. Each helper that acts on the UI ends with idle(), so work the app posted to the
 * main looper has run before the test asserts. The emptyDatabase step runs before each test and
 * deletes the database file, so ids restart from the first row.
 */
package com.jalratro.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratro.orders.classes.Customer;
import com.jalratro.orders.classes.CustomerDao;
import com.jalratro.orders.classes.DatabaseHelper;
import com.jalratro.orders.classes.Order;
import com.jalratro.orders.classes.OrderDao;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test on an empty database. DatabaseHelper keeps the first test's storage folder for
 * the whole run, so that folder is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void emptyDatabase() {
		// The path must match the folder and file name DatabaseHelper opens. mkdirs makes sure the
		// folder exists, so the app can create the database there again.
		File folder = new File(DatabaseHelper.storageDir, "sorder");
		folder.mkdirs();
		// delete just returns false when there is no file yet, as happens before the first test.
		new File(folder, "jalratro.db").delete();
	}

	static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setup() takes the activity through create, start, resume and visible. The idle() after
		// it then runs whatever those steps posted.
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long customer(String name, String tel1, String mobile1) {
		Customer customer = new Customer();
		customer.setName(name);
		customer.setAddress1(name + " street");
		customer.setTel1(tel1);
		customer.setMobile1(mobile1);
		customer.setSpeciality("Builder");
		// Each insert opens and closes its own DAO. The returned id comes from the object that
		// insertCustomer hands back.
		CustomerDao dao = new CustomerDao(RuntimeEnvironment.getApplication());
		dao.open();
		long id = dao.insertCustomer(customer).getId();
		dao.close();
		return id;
	}

	static long order(long custId, int type, String dateSet, String dateRec, double price) {
		Order order = new Order();
		order.setCustId(custId);
		// The city is derived from dateSet. For example, "2026-05-20" gives "City 2026-05-20",
		// which tests use to recognise a row. Pay in advance is set to 0.
		order.setCity("City " + dateSet);
		order.setPrice(price);
		order.setPayInAdvance(0d);
		order.setDateSet(dateSet);
		order.setDateRec(dateRec);
		order.setOrderType(type);
		OrderDao dao = new OrderDao(RuntimeEnvironment.getApplication());
		dao.open();
		long id = dao.insertOrder(order).getId();
		dao.close();
		return id;
	}

	/** The text of a view, or of all the TextViews under it, joined by newlines. */
	static String text(View view) {
		// A TextView ends the recursion. Any other non-group view adds nothing, and a ViewGroup's
		// children are walked depth-first.
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = text(((ViewGroup) view).getChildAt(i));
				// Empty texts are skipped, so they add no blank lines. For example, children
				// "Bob", "" and "Bob street" give "Bob\nBob street".
				if (!child.isEmpty())
					all.append(all.length() == 0 ? "" : "\n").append(child);
			}
		return all.toString();
	}

	static View withText(View root, String label) {
		// The first exact match in depth-first order wins, and null means no view shows that
		// label.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(label))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the button that shows this label. */
	static void click(Activity activity, String label) {
		// Only the activity's content root is searched, so buttons inside dialogs are not found
		// here. The label is the assertion message when no view matches.
		View button = withText(activity.findViewById(android.R.id.content), label);
		assertNotNull(label, button);
		button.performClick();
		idle();
	}

	static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	static String latestDialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty string when no dialog has been shown lets callers' contains checks fail instead
		// of throwing.
		return dialog == null ? "" : text(dialog.getWindow().getDecorView());
	}

	/** Types into the latest dialog's input and presses one of its buttons. */
	static void answerDialog(String typed, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) lastEditText(shadowOf(dialog).getView())).setText(typed);
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Takes the last child of the dialog's custom view when that view is a group, otherwise the
	 * view itself. It goes down one level only.
	 */
	private static View lastEditText(View view) {
		if (view instanceof ViewGroup)
			view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
		return view;
	}

	/**
	 * Button constants passed to answerDialog.
	 */
	static final int YES = DialogInterface.BUTTON_POSITIVE;
	static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
