/*
 * Covers the station detail host PVStationDetailActivity and its Home, Chart and Device tab
 * activities for station S1001. The station comes from the Constant statics that setUp sets. tab()
 * builds a host only to read the Intent its TabHost holds for a tab, then builds that tab's
 * activity from it, so each tab runs on its own. Expected figures come from GoodWeService for the
 * same station. Tests wait for the screens' queries by polling the latest dialog, the total energy
 * field or the chart container. Some tests replace a server reply through answer, or stop the
 * server to reach the error toasts.
 */
package com.dorlanex;

import static com.dorlanex.AppTestSupport.pickDate;
import static com.dorlanex.AppTestSupport.text;
import static com.dorlanex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.talterio.common.Constant;
import com.talterio.service.impl.GoodWeService;

import java.time.LocalDate;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The station detail tabs (home, charts, devices) of demo's station S1001 (and S1002 for a status). */
@RunWith(RobolectricTestRunner.class)
public class StationTabsTest {
	/**
	 * Fetches the same figures the screens show, so the expectations follow the server's data.
	 */
	private final GoodWeService service = new GoodWeService();

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		// The tab activities read the station from these statics, not from their Intents.
		Constant.curStationId = "S1001";
		Constant.curStationdName = "Harbour Roof Plant";
	}

	@After
	public void tearDown() {
		// Run after each test too, because several tests end with the server stopped.
		AppTestSupport.startServer();
	}

	/** Starts the tab's content the way the host's TabHost would. */
	private <T extends Activity> T tab(String tag, Class<T> type) {
		// The host is built only for its TabHost spec. The content Intent must name the expected
		// class and is then reused, so the tab gets the same extras.
		PVStationDetailActivity host = Robolectric.buildActivity(PVStationDetailActivity.class).setup().get();
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void hostShowsStationNameAndRadioGroupSwitchesTabs() {
		PVStationDetailActivity host = Robolectric.buildActivity(PVStationDetailActivity.class).setup().get();
		TabHost tabs = host.getTabHost();
		// The station name is in the window's title view, so it is looked up through getWindow().
		assertEquals("Harbour Roof Plant",
				((TextView) host.getWindow().findViewById(R.id.tv_theme_title)).getText().toString());
		assertEquals("Home", tabs.getCurrentTabTag());
		// The radio buttons switch the current tab.
		host.findViewById(R.id.tab_device).performClick();
		assertEquals("Device", tabs.getCurrentTabTag());
		host.findViewById(R.id.tab_map).performClick();
		assertEquals("Map", tabs.getCurrentTabTag());
		// Choosing Map sets MapsActivity.isfresh, and the Map tab's Intent carries Flag true, so
		// the map shows only this station.
		assertTrue(MapsActivity.isfresh);
		assertTrue(shadowOf(shadowOf(tabs).getSpecByTag("Map")).getContentAsIntent().getBooleanExtra("Flag", false));
	}

	@Test
	public void homeShowsFiguresWithStatusColour() throws Exception {
		JSONObject d = new JSONObject(service.getMyStationDetail("S1001"));
		StationDetailHomeActivity home = tab("Home", StationDetailHomeActivity.class);
		// The status text is empty until the query finishes, so a non-empty status marks the end
		// of loading.
		waitFor(() -> text(home, R.id.val_home_status).length() > 0);
		// Values are shown with leading spaces. A Normal status is drawn in light green, rgb(167,
		// 221, 138).
		assertEquals("  Normal", text(home, R.id.val_home_status));
		assertEquals(Color.rgb(167, 221, 138), ((TextView) home.findViewById(R.id.val_home_status)).getCurrentTextColor());
		assertEquals("  " + d.getString("curpower"), text(home, R.id.val_home_curpower));
		assertEquals("  2019-03-15", text(home, R.id.val_home_createdate));
		// Capacity has a single leading space and two decimals.
		assertEquals(" 10.00", text(home, R.id.val_home_capacity));
		// Today's and the total energy share one line, with a fixed run of spaces between them.
		assertEquals("Energy today (kWh): " + d.getString("eday") + "        Total (kWh): " + d.getString("etotal"),
				text(home, R.id.val_home_eday));
		assertTrue(text(home, R.id.val_home_income).contains(d.getString("totalincome")));
		assertTrue(text(home, R.id.val_home_reduce).contains(" " + d.getString("totalco2reduce") + " kg"));
		assertTrue(text(home, R.id.val_home_savetree).contains(" " + d.getString("totaltreesaved") + " trees"));

		// S1002's Fault status must be drawn in red.
		Constant.curStationId = "S1002";
		StationDetailHomeActivity fault = tab("Home", StationDetailHomeActivity.class);
		waitFor(() -> text(fault, R.id.val_home_status).length() > 0);
		assertEquals("  Fault", text(fault, R.id.val_home_status));
		assertEquals(Color.RED, ((TextView) fault.findViewById(R.id.val_home_status)).getCurrentTextColor());
	}

	private static String energy(StationDetailChartActivity c) {
		return ((EditText) c.findViewById(R.id.total_energy)).getText().toString();
	}

	/** Waits for a query to end with the given total and a chart in ll_chart_center. */
	private static void waitTotal(StationDetailChartActivity c, String total) {
		// The poll ends only once the energy field shows the given total and the chart container's
		// first child is a GraphicalView.
		waitFor(() -> total.equals(energy(c)) && ((LinearLayout) c.findViewById(R.id.ll_chart_center)).getChildAt(0) instanceof GraphicalView);
	}

	private String eday(LocalDate day) throws Exception {
		// The expected day total is the server's EDay value followed by " KWh", as the screen
		// writes it into total_energy.
		return new JSONObject(service.GetEDayForMobile("S1001", day.toString())).getString("EDay") + " KWh";
	}

	/** Picks a date in the dialog the date label opens. */
	private static void pick(StationDetailChartActivity c, LocalDate day) {
		// The date label opens the picker, and pickDate chooses the given day in it.
		c.findViewById(R.id.lbl_chart_seltime).performClick();
		pickDate(day);
	}

	@Test
	public void chartShowsDayLineStepsWithArrowsAndPicksADay() throws Exception {
		LocalDate today = LocalDate.now();
		StationDetailChartActivity c = tab("Chart", StationDetailChartActivity.class);
		waitTotal(c, eday(today));
		assertEquals(today.toString(), text(c, R.id.lbl_chart_seltime));

		// On today the right arrow leaves the date unchanged. The left arrow steps back one day
		// and queries that day.
		c.findViewById(R.id.imgbtn_chart_right).performClick();
		assertEquals(today.toString(), text(c, R.id.lbl_chart_seltime));
		c.findViewById(R.id.imgbtn_chart_left).performClick();
		assertEquals(today.minusDays(1).toString(), text(c, R.id.lbl_chart_seltime));
		waitTotal(c, eday(today.minusDays(1)));

		// A date picked in day mode shows in full and queries that day's total.
		pick(c, today.minusDays(3));
		assertEquals(today.minusDays(3).toString(), text(c, R.id.lbl_chart_seltime));
		waitTotal(c, eday(today.minusDays(3)));
	}

	/** Waits for the query the screen runs to end (its progress dialog is the latest dialog). */
	private static void idle() {
		// Relies on the query's progress dialog being the latest dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void chartShowsBarTotalsAndTheLabelOpensTheMatchingPicker() throws Exception {
		int year = LocalDate.now().getYear();
		double sum = 0;
		// The expected year total is the sum of MonthEnergy over this year's months, printed with
		// two decimals in Locale.US. For example, months of 100.5 and 200.25 give "300.75 KWh".
		JSONArray months = new JSONArray(service.getPowerBarChart("S1001", "1", year + "-01-01"));
		for (int i = 0; i < months.length(); i++) {
			sum += months.getJSONObject(i).getDouble("MonthEnergy");
		}
		StationDetailChartActivity c = tab("Chart", StationDetailChartActivity.class);
		idle();
		c.findViewById(R.id.btn_chart_year).performClick();
		waitTotal(c, String.format(Locale.US, "%.2f KWh", sum));
		// In year mode the left arrow goes back one year, and the label shows only the year.
		c.findViewById(R.id.imgbtn_chart_left).performClick();
		assertEquals(String.valueOf(year - 1), text(c, R.id.lbl_chart_seltime));
		idle();
		// In year mode, picking any date keeps only its year.
		pick(c, LocalDate.of(year - 2, 6, 1));
		assertEquals(String.valueOf(year - 2), text(c, R.id.lbl_chart_seltime));
		idle();

		// In month mode, a picked date shows as year and month, such as (year - 1) + "-03".
		c.findViewById(R.id.btn_chart_month).performClick();
		idle();
		pick(c, LocalDate.of(year - 1, 3, 1));
		assertEquals((year - 1) + "-03", text(c, R.id.lbl_chart_seltime));
		idle();
		// Only the unit of the month total is checked.
		assertTrue(energy(c).endsWith(" KWh"));

		// In history mode the unit may be KWh or MWh, so only the "Wh" ending is checked. The
		// label must open no date picker here.
		c.findViewById(R.id.btn_chart_hyear).performClick();
		idle();
		assertTrue(energy(c).endsWith("Wh"));
		assertTrue(((LinearLayout) c.findViewById(R.id.ll_chart_center)).getChildAt(0) instanceof GraphicalView);
		c.findViewById(R.id.lbl_chart_seltime).performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
	}

	@Test
	public void historyOfAHundredMWhOrMoreShowsItsTotal() {
		// the solar farm made 123000 kWh
		Constant.curStationId = "S2003";
		// The solar farm's history total of 123000 kWh is shown divided by 1000, as "123.00 MWh".
		StationDetailChartActivity c = tab("Chart", StationDetailChartActivity.class);
		idle();
		c.findViewById(R.id.btn_chart_hyear).performClick();
		waitTotal(c, "123.00 MWh");
	}

	@Test
	public void failedDayQueriesShowTheToastAndKeepTheChart() {
		// The network error text is matched literally, not read from a string resource.
		String error = "Network error: the server cannot be reached.";
		// a day total reply without its figure
		AppTestSupport.answer("/Mobile/EDay", (query, own) -> "{}");
		// With EDay answered as an empty object, the day query shows the network error toast, yet
		// a chart is still drawn.
		try {
			StationDetailChartActivity c = tab("Chart", StationDetailChartActivity.class);
			LinearLayout chart = (LinearLayout) c.findViewById(R.id.ll_chart_center);
			waitFor(() -> ShadowToast.showedToast(error) && chart.getChildAt(0) instanceof GraphicalView);
			// Kept to show that the failed query below leaves this same chart view in place.
			View day = chart.getChildAt(0);

			// the server goes down: the day before is not drawn from today's data
			AppTestSupport.stopServer();
			// Cleared so the checks below see only toasts from the next query.
			ShadowToast.reset();
			c.findViewById(R.id.imgbtn_chart_left).performClick();
			// Stepping back a day with the server down shows both the no-data tip and the network
			// error, and the chart is not replaced.
			waitFor(() -> ShadowToast.showedToast(c.getString(R.string.tip_nodata)));
			assertTrue(ShadowToast.showedToast(error));
			assertSame(day, chart.getChildAt(0));
		} finally {
			// Leaves the server stopped. tearDown starts it again.
			AppTestSupport.stopServer();
		}
	}

	@Test
	public void deviceListsInvertersNumberedFromOne() {
		StationDeviceActivity dev = tab("Device", StationDeviceActivity.class);
		ListView lv = (ListView) dev.findViewById(R.id.lv_device_devicelist);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		// Device names carry the row's position counted from one, so row index 1 shows "2:Roof
		// west".
		assertEquals("2:Roof west", ((TextView) row.findViewById(R.id.tv_devicelist_devicename)).getText().toString());
		assertEquals("INV1001B", ((TextView) row.findViewById(R.id.val_devicelist_sn)).getText().toString());
		assertEquals("Normal", ((TextView) row.findViewById(R.id.val_devicelist_status)).getText().toString());
	}

	@Test
	public void serverDownShowsTheNetworkToastOnEachTab() {
		// With the server down, each tab must show the network error toast on its own.
		AppTestSupport.stopServer();
		String error = "Network error: the server cannot be reached.";
		for (Class<? extends Activity> type : new Class[] { StationDetailHomeActivity.class,
				StationDetailChartActivity.class, StationDeviceActivity.class }) {
			// Cleared so each tab's wait sees only its own toast.
			ShadowToast.reset();
			// Built without an Intent, since the tabs read the station from Constant.curStationId,
			// which setUp sets.
			Robolectric.buildActivity(type).setup();
			waitFor(() -> ShadowToast.showedToast(error));
		}
	}
}
