/*
 * Checks MainActivity's two doughnut charts, which show this month's order counts and price sums
 * per status, by reading the legend texts and the chart's amount list. The first test also makes
 * the activity reload after an insert, then counts this process's open file descriptors on the
 * database file, expecting none. A second test draws a DoughnutChartView onto a Canvas that
 * records translations to check where the ring is centred. The last test checks which screen and
 * "order_type" each dashboard button opens.
 */
package com.jalratro.orders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import com.jalratro.orders.classes.DatabaseHelper;
import com.jalratro.orders.classes.DoughnutChartView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 and 3: this month's charts, and the dashboard's buttons. */
public class DashboardTest extends AppTestCase {

	/**
	 * Each view's text is followed by "|", so four legends compare as one string.
	 */
	private static String legend(MainActivity dashboard, int... ids) {
		StringBuilder lines = new StringBuilder();
		for (int id : ids)
			lines.append(text(dashboard.findViewById(id))).append('|');
		return lines.toString();
	}

	/** How many file handles this process holds on the database file. */
	private static long databaseHandles() throws IOException {
		// toRealPath resolves links, so it compares equal to targets read from /proc/self/fd. It
		// needs the file to exist, which it does once orders are inserted.
		Path db = new File(DatabaseHelper.storageDir, "sorder/jalratro.db").toPath().toRealPath();
		// /proc/self/fd lists this process's open descriptors on Linux, each a link to the file it
		// holds.
		try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd"))) {
			return handles.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(db);
				} catch (IOException closedMeanwhile) {
					return false;
				}
			}).count();
		}
	}

	@Test
	public void chartsCountAndSumThisMonthsOrdersByStatus() throws IOException {
		// DateRec is written in the same "yyyy-MM-dd HH:mm" layout the order helper stores.
		SimpleDateFormat recorded = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar now = Calendar.getInstance();
		String thisMonth = recorded.format(now.getTime());
		// From now, minus one month gives a date in last month. Plus two months, then day 1, gives
		// the first day of next month at the current time, just past this month's end.
		now.add(Calendar.MONTH, -1);
		String lastMonth = recorded.format(now.getTime());
		now.add(Calendar.MONTH, 2);
		now.set(Calendar.DAY_OF_MONTH, 1);
		String nextMonthsFirstDay = recorded.format(now.getTime());
		long anna = customer("Anna", "210", "690");
		// Worked totals for this month: type 1 has 2 orders summing 100+200=300, type 2 has one of
		// 50, type 3 one of 30. The 1000 and 2000 orders fall outside the month and must not be
		// counted.
		order(anna, 1, "2026-01-01", thisMonth, 100);
		order(anna, 1, "2026-01-02", thisMonth, 200);
		order(anna, 2, "2026-01-03", thisMonth, 50);
		order(anna, 3, "2026-01-04", thisMonth, 30);
		order(anna, 1, "2026-01-05", lastMonth, 1000);
		order(anna, 1, "2026-01-07", nextMonthsFirstDay, 2000);

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity dashboard = controller.get();
		assertEquals("Active 2|Inactive 0|For payment 1|Completed 1|", legend(dashboard,
				R.id.doughtnut_chart_text1, R.id.doughtnut_chart_text2,
				R.id.doughtnut_chart_text3, R.id.doughtnut_chart_text4));
		assertEquals("Active 300.0|Inactive 0.0|For payment 50.0|Completed 30.0|", legend(dashboard,
				R.id.doughtnut2_chart_text1, R.id.doughtnut2_chart_text2,
				R.id.doughtnut2_chart_text3, R.id.doughtnut2_chart_text4));
		DoughnutChartView counts = dashboard.findViewById(R.id.doughnut_chart);
		// The amount list follows legend order Active, Inactive, For payment, Completed, which is
		// types 1, 4, 2, 3.
		assertArrayEquals(new double[] { 2, 0, 1, 1 }, counts.getCirclePieAmountList(), 0);

		order(anna, 4, "2026-01-06", thisMonth, 70);
		// A type 4 order is added after the first display. Pausing through resuming must reload,
		// so Inactive becomes 1 and 70.0.
		controller.pause().stop().restart().resume();
		assertEquals("Inactive 1", text(dashboard.findViewById(R.id.doughtnut_chart_text2)));
		assertEquals("Inactive 70.0", text(dashboard.findViewById(R.id.doughtnut2_chart_text2)));
		assertEquals(0, databaseHandles());
	}

	@Test
	public void chartRingIsCentredInAViewWiderThanTall() {
		DoughnutChartView chart = new DoughnutChartView(RuntimeEnvironment.getApplication());
		chart.setTotalAmount(60);
		chart.setProgressColorList(new int[] { 1, 2, 3, 4 });
		chart.setCirclePieAmountList(new double[] { 10, 20, 0, 0 });
		// The view is measured at exactly 300 by 160, wider than tall.
		chart.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(160, MeasureSpec.EXACTLY));
		float[] centre = new float[2];
		// The overridden translate keeps the last offset draw passes, taken as the ring's centre.
		chart.draw(new Canvas() {
			@Override
			public void translate(float dx, float dy) {
				centre[0] = dx;
				centre[1] = dy;
			}
		});
		assertEquals(chart.getMeasuredWidth() / 2f, centre[0], 0);
		// The centre must be half the width, 150, and half the height, 80.
		assertEquals(80, centre[1], 0);
	}

	@Test
	public void buttonsOpenCustomersTheFourOrderListsAndSettings() {
		MainActivity dashboard = start(MainActivity.class, new Intent());
		String[] buttons = { "Customers", "Active orders", "Orders for payment", "Completed orders",
				"Inactive orders", "Settings" };
		Class<?>[] screens = { CustomersActivity.class, OrdersActivity.class, OrdersActivity.class,
				OrdersActivity.class, OrdersActivity.class, SettingsActivity.class };

		for (int i = 0; i < buttons.length; i++) {
			click(dashboard, buttons[i]);
			Intent opened = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(buttons[i], screens[i].getName(), opened.getComponent().getClassName());
			// Buttons 1 to 4 must pass order types 1 to 4: Active, For payment, Completed,
			// Inactive. Customers and Settings carry no extra, so the default 0 is read.
			assertEquals(buttons[i], screens[i] == OrdersActivity.class ? i : 0,
					opened.getIntExtra("order_type", 0));
		}
	}
}
