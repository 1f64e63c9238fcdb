/*
 * Checks SettingsActivity: the version label, the CSV exports to "sorder" under external storage,
 * the registration dialog and reply check, and the ten-row limit unregistered lists keep while
 * exports write every row. The device identifier is written into Settings.Secure, where
 * LicenseChecker reads it as the request code. Without it, readUserData returns null.
 */
package com.jalratro.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.GridView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 17: version, exports, registration and the trial limit. */
public class SettingsTest extends AppTestCase {

	/**
	 * Fixed identifier, shown to the user as the request code.
	 */
	private static final String DEVICE_ID = "9774d56d682e549c";

	private static void setDeviceId(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, id);
	}

	private static List<String> exported(String file) throws Exception {
		return Files.readAllLines(
				new File(Environment.getExternalStorageDirectory(), "sorder/" + file).toPath(),
				StandardCharsets.UTF_8);
	}

	private static int listed(Class<? extends android.app.Activity> screen, Intent intent) {
		// Counts the grid rows the screen shows, which the trial limit caps.
		return ((GridView) start(screen, intent).findViewById(R.id.gridView1)).getCount();
	}

	@Test
	public void showsVersionAndUnpaidLabel() {
		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		assertEquals("v1.1", text(settings.findViewById(R.id.lblVersion)));
		// "Register" on this button marks an unregistered copy.
		assertEquals("Register", text(settings.findViewById(R.id.sbtn3)));
	}

	@Test
	public void exportOrdersWritesEveryOrderWithItsStatusAsAWord() throws Exception {
		long anna = customer("Anna", "210", "690");
		order(anna, 3, "2026-02-01", "2026-01-01 10:00", 120);
		order(anna, 1, "2026-02-02", "2026-01-02 10:00", 80);

		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		click(settings, "Export orders");

		List<String> lines = exported("orders.csv");
		assertEquals("\"_id\",\"custID\",\"Address\",\"City\",\"TypeEnclosure\",\"TypePole\",\"Tel\","
				+ "\"Mobile\",\"Price\",\"PayInAdvance\",\"DateRec\",\"DateSet\",\"Comment\",\"OrderType\"",
				lines.get(0));
		assertEquals(3, lines.size());
		assertTrue(lines.get(1), lines.get(1).startsWith("\"2\",\"Anna\","));
		assertTrue(lines.get(1), lines.get(1).endsWith(",\"80\",\"0\",\"2026-01-02 10:00\",\"2026-02-02\",,\"ACTIVE\""));
		assertTrue(lines.get(2), lines.get(2).endsWith(",\"COMPLETED\""));
		assertTrue(latestDialogText().startsWith(settings.getString(R.string.exported_successfully)));
	}

	@Test
	public void exportCustomersWritesEveryCustomer() throws Exception {
		customer("Anna", "210", "690");
		customer("Bob \"the builder\"", "211", "691");

		click(start(SettingsActivity.class, new Intent()), "Export customers");

		List<String> lines = exported("customers.csv");
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("\"_id\",\"custName\",\"custAddress1\""));
		assertTrue(lines.get(0), lines.get(0).endsWith("\"custAnalysis\",\"speciality\""));
		// Quotes inside values are doubled, and empty fields stay bare between commas.
		assertEquals("\"2\",\"Bob \"\"the builder\"\"\",\"Bob \"\"the builder\"\" street\",,,,,\"211\",,"
				+ "\"691\",,,\"0\",\"Builder\"", lines.get(2));
	}

	@Test
	public void wrongReplyIsRefusedAndListsStayLimited() {
		for (int i = 0; i < 11; i++)
			customer("Customer " + i, "210", "690");
		setDeviceId(DEVICE_ID);

		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		click(settings, "Register");
		// The dialog shows the request code between its two prompts.
		assertTrue(latestDialogText().contains("Send to developer :\n" + DEVICE_ID + "\nInput the reply :"));
		// A 12-hex-character answer that is not the digest of the code is refused. A toast
		// appears, the label stays Register and the list stays at 10 of 11.
		answerDialog("0123456789ab", YES);

		assertEquals(settings.getString(R.string.reklama), ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		assertEquals("Register", text(start(SettingsActivity.class, new Intent()).findViewById(R.id.sbtn3)));
		assertEquals(10, listed(CustomersActivity.class, new Intent()));
	}

	@Test
	public void deviceWithoutIdentifierCannotRegister() {
		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		click(settings, "Register");
		// With no identifier set, readUserData returns null and a "No compatible device" dialog
		// appears instead.
		assertTrue(latestDialogText().startsWith("No compatible device"));
	}

	@Test
	public void unregisteredListsShowTenRowsWhileExportsWriteAll() throws Exception {
		long anna = customer("Anna", "210", "690");
		for (int i = 1; i <= 11; i++) {
			customer("Customer " + i, "210", "690");
			order(anna, 2, "2026-02-" + (10 + i), "2026-01-01 10:00", i);
		}

		// 12 customers and 11 type 2 orders: each list shows 10. Each export adds a header to all
		// rows, giving 12 and 13 lines.
		assertEquals(10, listed(CustomersActivity.class, new Intent()));
		assertEquals(10, listed(OrdersActivity.class, new Intent().putExtra("order_type", 2)));

		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		click(settings, "Export orders");
		click(settings, "Export customers");
		assertEquals(12, exported("orders.csv").size());
		assertEquals(13, exported("customers.csv").size());
	}
}
