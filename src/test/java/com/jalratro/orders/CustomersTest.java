/*
 * Exercises the customer list and form against the real database. Rows are inserted with the base
 * helpers or typed into CustomersEditActivity, then read back through CustomerDao. The list test
 * checks the grid adapter, the count toast and the intents the list starts. The form tests check
 * the validation dialog, that Save finishes the screen, and the typed-word confirmation for
 * delete.
 */
package com.jalratro.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalratro.orders.classes.Customer;
import com.jalratro.orders.classes.CustomerDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 7: the customer list, and adding, editing and deleting a customer. */
public class CustomersTest extends AppTestCase {

	/**
	 * Returns the DAO already open, ready for a query.
	 */
	private static CustomerDao dao() {
		CustomerDao dao = new CustomerDao(RuntimeEnvironment.getApplication());
		dao.open();
		return dao;
	}

	private static int customerCount() {
		// The count is all rows the query returns, with the same arguments the save test uses.
		Cursor all = dao().queryCustomers(RuntimeEnvironment.getApplication(), 0);
		return all.getCount();
	}

	private static CustomersEditActivity edit(long id) {
		return start(CustomersEditActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CustomersEditActivity.class).putExtra("ID", id));
	}

	@Test
	public void listShowsCustomersAndOpensThem() {
		customer("Anna", "210", "690");
		long bob = customer("Bob", "211", "691");

		CustomersActivity list = start(CustomersActivity.class, new Intent());
		GridView grid = list.findViewById(R.id.gridView1);
		ListAdapter rows = grid.getAdapter();
		// Both inserted customers appear, and the toast reports the same count.
		assertEquals(2, rows.getCount());
		assertEquals("Total records : 2", ShadowToast.getTextOfLatestToast());
		View bobRow = rows.getView(1, null, grid);
		// The row shows the name, the helper-derived address "Bob street" and the speciality;
		// phone numbers are not part of its text.
		assertEquals("Bob\nBob street\nBuilder", text(bobRow));

		// Clicking position 1 passes the adapter's item id, and the started intent's "ID" extra
		// must equal Bob's inserted id.
		grid.performItemClick(bobRow, 1, rows.getItemId(1));
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(CustomersEditActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(bob, opened.getLongExtra("ID", 0));

		click(list, "Add new");
		opened = shadowOf(list).getNextStartedActivity();
		assertEquals(CustomersEditActivity.class.getName(), opened.getComponent().getClassName());
		// Unlike the edit path, Add new starts the form with no extras at all.
		assertNull(opened.getExtras());
	}

	@Test
	public void addCustomerSavesTheFormAndCloses() {
		CustomersEditActivity form = start(CustomersEditActivity.class, new Intent());
		// With no ID extra the form hides Delete.
		assertFalse(form.findViewById(R.id.btnDelete).isShown());
		type(form, R.id.txtCustname, "Chris Tall");
		type(form, R.id.txtCustaddress1, "1 Main st");
		type(form, R.id.txtMobile1, "6901234567");
		click(form, "Save");

		assertTrue(form.isFinishing());
		Cursor saved = dao().queryCustomers(RuntimeEnvironment.getApplication(), 0);
		assertEquals(1, saved.getCount());
		assertEquals("Chris Tall", saved.getString(saved.getColumnIndex("custName")));
		assertEquals("6901234567", saved.getString(saved.getColumnIndex("Mobile1")));
	}

	@Test
	public void emptyNameIsRefusedAndNothingSaved() {
		CustomersEditActivity form = start(CustomersEditActivity.class, new Intent());
		type(form, R.id.txtCustaddress1, "1 Main st");
		click(form, "Save");

		// The name check reports through a dialog, keeps the form open and writes no row.
		assertTrue(latestDialogText().contains(form.getString(R.string.fullname_validation)));
		assertFalse(form.isFinishing());
		assertEquals(0, customerCount());
	}

	@Test
	public void editShowsStoredValuesAndSavesChanges() {
		long id = customer("Dora", "212", "692");

		CustomersEditActivity form = edit(id);
		// The form is filled from the stored row; "Builder" comes from the customer helper.
		assertEquals("Dora", text(form.findViewById(R.id.txtCustname)));
		assertEquals("212", text(form.findViewById(R.id.txtTel1)));
		assertEquals("692", text(form.findViewById(R.id.txtMobile1)));
		assertEquals("Builder", text(form.findViewById(R.id.txtSpeciality)));
		type(form, R.id.txtCustname, "Dora Smith");
		click(form, "Save");

		assertTrue(form.isFinishing());
		Customer saved = dao().getCustomer(id);
		assertEquals("Dora Smith", saved.getName());
		assertEquals("212", saved.getTel1());
		// Saving an edit updates the existing row. The count stays 1, and untouched fields such as
		// Tel1 keep their values.
		assertEquals(1, customerCount());
	}

	@Test
	public void deleteNeedsTheWordDelete() {
		long id = customer("Eve", "213", "693");

		CustomersEditActivity form = edit(id);
		click(form, "Delete");
		assertTrue(latestDialogText().contains(form.getString(R.string.type_delete)));
		// "DELETE" in capitals is accepted, so the word check ignores case.
		answerDialog("DELETE", YES);

		assertTrue(form.isFinishing());
		assertEquals(0, customerCount());
	}

	@Test
	public void deleteKeepsTheCustomerOnOtherAnswersOrWithOrders() {
		long id = customer("Fay", "214", "694");
		CustomersEditActivity form = edit(id);
		click(form, "Delete");
		// A wrong word with Yes, then the right word with No; neither removes the customer.
		answerDialog("remove", YES);
		click(form, "Delete");
		answerDialog("delete", NO);
		assertFalse(form.isFinishing());
		assertEquals(1, customerCount());

		// Once the customer has an order, even "delete" with Yes leaves the customer stored.
		order(id, 1, "2026-01-10", "2026-01-01 10:00", 100);
		form = edit(id);
		click(form, "Delete");
		answerDialog("delete", YES);
		assertEquals(1, customerCount());
	}
}
