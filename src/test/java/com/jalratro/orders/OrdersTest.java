/*
 * Covers OrdersActivity lists filtered by the "order_type" extra, and OrdersEditActivity's add,
 * edit, validation, delete and status-change flows. Tests build intents with ofType and an "ID"
 * extra, drive the form through typed fields, dialogs and spinner selections, then read results
 * back with stored() and ordersOfType(). Each of those opens and closes its own OrderDao. Status
 * is the numeric order type: 1 Active, 2 For payment, 3 Completed, 4 Inactive, as the dashboard
 * and export tests also show.
 */
package com.jalratro.orders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.jalratro.orders.classes.Order;
import com.jalratro.orders.classes.OrderDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 12: the order lists, and adding, editing, deleting and moving an order. */
public class OrdersTest extends AppTestCase {

	/**
	 * Every order screen reads its status from this extra.
	 */
	private static Intent ofType(int type) {
		return new Intent().putExtra("order_type", type);
	}

	private static OrdersEditActivity edit(long id, int type) {
		return start(OrdersEditActivity.class, ofType(type).putExtra("ID", id));
	}

	private static Order stored(long id) {
		OrderDao dao = new OrderDao(RuntimeEnvironment.getApplication());
		dao.open();
		Order order = dao.getOrder(id);
		dao.close();
		return order;
	}

	private static int ordersOfType(int type) {
		OrderDao dao = new OrderDao(RuntimeEnvironment.getApplication());
		dao.open();
		// The count uses the same arguments as the list screen's query for that type, with 0 as
		// its last argument.
		int count = dao.queryOrdersByType(RuntimeEnvironment.getApplication(), type, 0).getCount();
		dao.close();
		return count;
	}

	@Test
	public void listShowsOrdersOfItsStatusNewestFirst() {
		long anna = customer("Anna", "210", "690");
		// Two type 1 orders and one type 2. The type 1 list must show two rows, with the
		// later-dated order, inserted second, at position 0.
		order(anna, 1, "2026-03-01", "2026-02-01 10:00", 100);
		long newest = order(anna, 1, "2026-05-20", "2026-02-02 10:00", 200);
		order(anna, 2, "2026-06-01", "2026-02-03 10:00", 300);

		OrdersActivity list = start(OrdersActivity.class, ofType(1));
		GridView grid = list.findViewById(R.id.gridView1);
		ListAdapter rows = grid.getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("Total records : 2", ShadowToast.getTextOfLatestToast());
		View first = rows.getView(0, null, grid);
		// The row text is the set date, the customer name looked up from custId, and the city.
		assertEquals("2026-05-20\nAnna\nCity 2026-05-20", text(first));
		assertTrue(list.findViewById(R.id.btnAddNew).isShown());

		grid.performItemClick(first, 0, rows.getItemId(0));
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(OrdersEditActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(newest, opened.getLongExtra("ID", 0));
		// The edit intent carries the list's type along with the order id.
		assertEquals(1, opened.getIntExtra("order_type", 0));

		click(list, "Add new");
		assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("order_type", 0));

		// Of types 2 to 4, only the Inactive list (type 4) shows Add new, as the Active list does.
		for (int type = 2; type <= 4; type++) {
			list = start(OrdersActivity.class, ofType(type));
			assertEquals("type " + type, type == 4, list.findViewById(R.id.btnAddNew).isShown());
		}
	}

	@Test
	public void addOrderTakesCustomerPhonesDateAndListStatus() {
		customer("Anna", "210", "690");
		customer("Bob", "211", "691");

		OrdersEditActivity form = start(OrdersEditActivity.class, ofType(4));
		((Spinner) form.findViewById(R.id.txtCustid)).setSelection(1);
		idle();
		assertEquals("211", text(form.findViewById(R.id.txtTel)));
		assertEquals("691", text(form.findViewById(R.id.txtMobile)));

		click(form, "Set date");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 2 is March, shown as "2026-03-07".
		picker.updateDate(2026, 2, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2026-03-07", text(form.findViewById(R.id.txtDateset)));

		type(form, R.id.txtCity, "Patra");
		type(form, R.id.txtPrice, "250.5");
		type(form, R.id.txtPayinadvance, "50");
		click(form, "Save");

		assertTrue(form.isFinishing());
		// The database was emptied before the test, so this first order has id 1. custId 2 is Bob,
		// type 4 comes from the list, and DateRec starts with today's date.
		Order saved = stored(1);
		assertEquals(2, saved.getCustId());
		assertEquals(4, saved.getOrderType());
		assertEquals("Patra", saved.getCity());
		assertEquals("2026-03-07", saved.getDateSet());
		assertEquals(250.5, saved.getPrice(), 0.001);
		assertEquals(50, saved.getPayInAdvance(), 0.001);
		assertTrue(saved.getDateRec().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	@Test
	public void orderChecksKeepTheFormOpen() {
		// With no customers the first check fails on the customer, before any amounts are looked
		// at.
		OrdersEditActivity form = start(OrdersEditActivity.class, ofType(1));
		click(form, "Save");
		assertTrue(latestDialogText().contains(form.getString(R.string.please_select_customer)));

		customer("Anna", "210", "690");
		// With a customer the checks go in order: empty price, empty in-advance, then in-advance
		// above price (100.5 > 100). Each one leaves the form open.
		form = start(OrdersEditActivity.class, ofType(1));
		click(form, "Save");
		assertTrue(latestDialogText().contains(form.getString(R.string.please_fill_total_amount)));
		type(form, R.id.txtPrice, "100");
		click(form, "Save");
		assertTrue(latestDialogText().contains(form.getString(R.string.in_advance_is_empty)));
		type(form, R.id.txtPayinadvance, "100.5");
		click(form, "Save");
		assertTrue(latestDialogText().contains(form.getString(R.string.total_amount_compare_inadvance)));

		assertFalse(form.isFinishing());
		assertEquals(0, ordersOfType(1));
	}

	@Test
	public void editShowsStoredValuesAndSavesChanges() {
		customer("Anna", "210", "690");
		long bob = customer("Bob", "211", "691");
		long id = order(bob, 1, "2026-04-02", "2026-02-01 10:00", 300);

		OrdersEditActivity form = edit(id, 1);
		Spinner customers = form.findViewById(R.id.txtCustid);
		// In edit mode the spinner shows the stored customer and is disabled. The price is shown
		// as the double "300.0".
		assertEquals("Bob", text(customers.getSelectedView()));
		assertFalse(customers.isEnabled());
		assertEquals("City 2026-04-02", text(form.findViewById(R.id.txtCity)));
		assertEquals("300.0", text(form.findViewById(R.id.txtPrice)));
		assertEquals("2026-04-02", text(form.findViewById(R.id.txtDateset)));
		type(form, R.id.txtPrice, "350");
		click(form, "Save");

		assertTrue(form.isFinishing());
		Order saved = stored(id);
		assertEquals(350, saved.getPrice(), 0.001);
		// The customer is unchanged, and the type 1 count stays 1, so the edit updated the row.
		assertEquals(bob, saved.getCustId());
		assertEquals(1, ordersOfType(1));
	}

	@Test
	public void deleteNeedsTheWordDelete() {
		long id = order(customer("Anna", "210", "690"), 1, "2026-04-02", "2026-02-01 10:00", 300);

		OrdersEditActivity form = edit(id, 1);
		click(form, "Delete");
		// "nope" is ignored, while the mixed-case "Delete" is accepted.
		answerDialog("nope", YES);
		assertEquals(1, ordersOfType(1));

		click(form, "Delete");
		answerDialog("Delete", YES);
		assertTrue(form.isFinishing());
		assertEquals(0, ordersOfType(1));
	}

	@Test
	public void changeStatusOffersTheAllowedMovesAndSavesTheChoice() {
		long anna = customer("Anna", "210", "690");
		// Index type-1 gives the moves each status offers, e.g. Active (1) offers three moves and
		// For payment (2) only Completed.
		String[][] offered = {
				{ "For payment", "Completed", "Mark as inactive" },
				{ "Completed" },
				{ "Mark as active" },
				{ "Mark as active" } };
		// Picking each menu's last item gives these new types: Mark as inactive is 4, Completed 3,
		// Mark as active 1.
		int[] chosenStatus = { 4, 3, 1, 1 };

		for (int type = 1; type <= 4; type++) {
			long id = order(anna, type, "2026-04-02", "2026-02-01 10:00", 300);
			OrdersEditActivity form = edit(id, type);
			click(form, "Change status");
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			String[] items = new String[dialog.getListView().getAdapter().getCount()];
			for (int i = 0; i < items.length; i++)
				items[i] = dialog.getListView().getAdapter().getItem(i).toString();
			assertArrayEquals(offered[type - 1], items);

			// Choosing a move saves the new type and closes the form.
			shadowOf(dialog).clickOnItem(items.length - 1);
			idle();
			assertTrue(form.isFinishing());
			assertEquals(chosenStatus[type - 1], stored(id).getOrderType());
		}
	}
}
