/*
 * Exercises the VIP station screens opened for station S1002: the detail screen with its inverter
 * list and buttons, the power bar chart and the kW line chart. Each screen loads from the server
 * without blocking, so tests poll with waitFor before asserting. They wait for an adapter, a chart
 * view or a closed progress dialog. A redraw is detected by the chart container's child being
 * replaced after pickDate chooses a date. The kW chart's private arrays are read by reflection to
 * check the x and y values built from the server's readings.
 */
package com.dorlanex;

import static com.dorlanex.AppTestSupport.pickDate;
import static com.dorlanex.AppTestSupport.text;
import static com.dorlanex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A station's detail (VIP), its power bar chart and its kW line chart. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/**
	 * Builds the Intent every VIP screen here expects. The station name contains "&", and the
	 * detail screen must show it unchanged.
	 */
	private static Intent station(Class<?> screen) {
		return new Intent().setClassName("com.dorlanex", screen.getName())
				.putExtra("stationId", "S1002").putExtra("stationName", "Hillside Farm & Barn");
	}


	@Test
	public void detailShowsStationAndOpensChartsAndInverter() {
		MyStationDetailActivity a = Robolectric.buildActivity(MyStationDetailActivity.class,
				station(MyStationDetailActivity.class)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.stationDetail_listView);
		// The adapter is set only once the detail reply has been handled, so its presence marks
		// the end of loading.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("Hillside Farm & Barn", text(a, R.id.value_stationDetail_stationName));
		assertEquals("7 Orchard Lane, Weifang", text(a, R.id.value_stationDetail_address));
		// Capacity is shown with two decimals.
		assertEquals("8.00", text(a, R.id.value_stationDetail_capacity));
		assertEquals("2020-06-01", text(a, R.id.value_stationDetail_registerTime));
		assertEquals("Fault", text(a, R.id.value_stationDetail_runningState));
		// S1002 has two inverters. Each list row is a Map keyed by the field names that are later
		// passed on as extras.
		assertEquals(2, list.getCount());
		assertEquals("INV1002B", ((Map<?, ?>) list.getItemAtPosition(1)).get("inverter_inverterSN"));

		// Each button starts its chart screen with the station id. getNextStartedActivity removes
		// the Intent it returns, so the next button's start is read on its own.
		a.findViewById(R.id.btn_stationDetail_power).performClick();
		Intent power = shadowOf(a).getNextStartedActivity();
		assertEquals(StationDetail_powerActivity.class.getName(), power.getComponent().getClassName());
		assertEquals("S1002", power.getStringExtra("stationId"));
		a.findViewById(R.id.btn_stationDetail_kw).performClick();
		assertEquals(StationDetail_kwActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Clicking the first row opens InverterActivity with that inverter's serial number and
		// name as extras.
		list.performItemClick(null, 0, 0);
		Intent inverter = shadowOf(a).getNextStartedActivity();
		assertEquals(InverterActivity.class.getName(), inverter.getComponent().getClassName());
		assertEquals("INV1002A", inverter.getStringExtra("inverter_inverterSN"));
		assertEquals("Barn south", inverter.getStringExtra("inverter_inverterName"));
	}

	@Test
	public void badRepliesEndTheWait() {
		// a detail or a bar chart that is no JSON closes the screen like a network failure
		AppTestSupport.closesOnABadReply("/Mobile/StationDetail", MyStationDetailActivity.class,
				station(MyStationDetailActivity.class));
		// The power chart must close in the same way when its bar chart reply is not JSON.
		AppTestSupport.closesOnABadReply("/Mobile/PowerBarChart", StationDetail_powerActivity.class,
				station(StationDetail_powerActivity.class));
		// a device without its logger field: the station's figures show and the dialog closes
		AppTestSupport.answer("/Mobile/StationDetail", (query, own) -> own.replaceFirst("\"DataLoggerSN\"", "\"Logger\""));
		// With DataLoggerSN renamed in the detail reply by the answer above, loading must still
		// end: the progress dialog closes and the station's figures show. The finally block stops
		// the server again.
		try {
			MyStationDetailActivity a = Robolectric.buildActivity(MyStationDetailActivity.class,
					station(MyStationDetailActivity.class)).setup().get();
			// The latest dialog is the progress dialog the screen shows while loading.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("Fault", text(a, R.id.value_stationDetail_runningState));
		} finally {
			AppTestSupport.stopServer();
		}
	}

	@Test
	public void powerChartShowsYearThenPickedMonthAndDay() {
		StationDetail_powerActivity a = Robolectric.buildActivity(StationDetail_powerActivity.class,
				station(StationDetail_powerActivity.class)).setup().get();
		LinearLayout bars = (LinearLayout) a.findViewById(R.id.ll_stationdetail_power_BarContainer);
		// The yearly chart is drawn as a single child view, which is kept so its replacement can
		// be detected.
		waitFor(() -> bars.getChildCount() == 1);
		GraphicalView years = (GraphicalView) bars.getChildAt(0);

		LocalDate lastYear = LocalDate.now().minusYears(1);
		// Querying by month takes a year. Picking a date last year redraws the chart, and the
		// selection field shows only that year.
		a.findViewById(R.id.btn_stationdetail_power_QueryMonth).performClick();
		pickDate(lastYear);
		waitFor(() -> bars.getChildAt(0) != years);
		assertEquals(String.valueOf(lastYear.getYear()),
				text(a, R.id.et_stationdetail_power_SelTime));

		GraphicalView months = (GraphicalView) bars.getChildAt(0);
		LocalDate lastMonth = LocalDate.now().minusMonths(1);
		// Querying by day takes a month. The selection shows year and month, the first seven
		// characters of the ISO date.
		a.findViewById(R.id.btn_stationdetail_power_QueryDay).performClick();
		pickDate(lastMonth);
		waitFor(() -> bars.getChildAt(0) != months);
		assertEquals(lastMonth.toString().substring(0, 7),
				text(a, R.id.et_stationdetail_power_SelTime));
	}

	@Test
	public void kwChartShowsTodayThenPickedDayByHour() throws Exception {
		StationDetail_kwActivity a = Robolectric.buildActivity(StationDetail_kwActivity.class,
				station(StationDetail_kwActivity.class)).setup().get();
		LinearLayout line = (LinearLayout) a.findViewById(R.id.ll_stationdetail_kw_BarContainer);
		TextView day = (TextView) a.findViewById(R.id.et_stationdetail_kw_SelTime);
		// The kW chart opens on today's date.
		waitFor(() -> line.getChildCount() == 1);
		assertEquals(LocalDate.now().toString(), day.getText().toString());
		// Held as an Object because only its identity is compared with the view that replaces it.
		Object today = line.getChildAt(0);

		LocalDate yesterday = LocalDate.now().minusDays(1);
		// Picking yesterday must redraw the chart and show that date.
		a.findViewById(R.id.btn_stationdetail_kw_Query).performClick();
		pickDate(yesterday);
		waitFor(() -> line.getChildAt(0) != today);
		assertEquals(yesterday.toString(), day.getText().toString());
		// the server's "HH:mm" hours are the x values: 24 readings, "07:00" at x = 7
		double[] x = (double[]) field("xValues").get(a);
		assertEquals(24, x.length);
		assertEquals(7.0, x[7], 1e-9);
	}

	@Test
	public void kwChartOfTodayHasEveryHourUpToNowWithGapsAtZero() throws Exception {
		// S2002, "Shed Roof", has only two readings today, which tests how the hours without a
		// reading are filled.
		Intent shed = new Intent().setClassName("com.dorlanex", StationDetail_kwActivity.class.getName())
				.putExtra("stationId", "S2002").putExtra("stationName", "Shed Roof");
		StationDetail_kwActivity a = Robolectric.buildActivity(StationDetail_kwActivity.class, shed).setup().get();
		LinearLayout line = (LinearLayout) a.findViewById(R.id.ll_stationdetail_kw_BarContainer);
		waitFor(() -> line.getChildCount() == 1);
		// readings today at 01:00 (1500 W) and 03:00 (2500 W) only
		double[] x = (double[]) field("xValues").get(a);
		double[] y = (double[]) field("yValues").get(a);
		// Today's chart has one point for each whole hour before the current hour. At 14:xx that
		// is 14 points, hours 0 to 13, and any hour without a reading gets y = 0.
		assertEquals(LocalTime.now().getHour(), x.length);
		for (int h = 0; h < x.length; h++) {
			assertEquals(h, x[h], 1e-9);
			assertEquals(h == 1 ? 1500 : h == 3 ? 2500 : 0, y[h], 1e-9);
		}
	}

	/**
	 * The x and y arrays are private fields of StationDetail_kwActivity, so they are opened by
	 * reflection after the chart is drawn.
	 */
	private static Field field(String name) throws NoSuchFieldException {
		Field f = StationDetail_kwActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void detailClosesWithToastWhenServerIsDown() {
		// With the server stopped, the detail screen shows networkError as a toast and finishes
		// itself. The finally block starts the server again.
		AppTestSupport.stopServer();
		try {
			MyStationDetailActivity a = Robolectric.buildActivity(MyStationDetailActivity.class,
					station(MyStationDetailActivity.class)).setup().get();
			waitFor(a::isFinishing);
			assertEquals(a.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
		} finally {
			AppTestSupport.startServer();
		}
	}
}
