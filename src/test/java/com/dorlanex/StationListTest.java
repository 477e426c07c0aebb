/*
 * Tests the station list host MyStationMainActivity and its List tab MyStation for the demo user.
 * The expected rows are fetched from the server through GoodWeService. Each shown row is matched
 * to the server row with the same station name, because the two orders differ. Pictures are
 * compared pixel by pixel, which is why graphics run in NATIVE mode. The flag extra decides
 * whether MyStation reloads when it resumes. A reload shows up as a new progress dialog becoming
 * the latest dialog.
 */
package com.dorlanex;

import static com.dorlanex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.talterio.common.Constant;
import com.talterio.service.impl.GoodWeService;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The station list host and its List tab (MyStation), signed in as demo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationListTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		// MyStation asks the server for the stations of Constant.USERNAME.
		Constant.USERNAME = "demo";
	}

	@After
	public void tearDown() {
		// Run after each test too, because noStationsOrServerDownClose ends with the server
		// stopped.
		AppTestSupport.startServer();
	}

	/** The List tab's activity, as MyStationMainActivity builds its Intent. */
	private ActivityController<MyStation> list(boolean flag) {
		// With flag true, the screen reloads every time it resumes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStation.class).putExtra("flag", flag);
		return Robolectric.buildActivity(MyStation.class, intent).setup();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The server's row for that station name (the list's order is not the server's). */
	private static JSONObject station(JSONArray stations, String name) throws Exception {
		// A linear search by name. A shown name the server never sent fails the test with an
		// AssertionError.
		for (int i = 0; i < stations.length(); i++) {
			if (stations.getJSONObject(i).getString("stationName").equals(name)) {
				return stations.getJSONObject(i);
			}
		}
		throw new AssertionError("not from the server: " + name);
	}

	@Test
	public void hostStartsWithFourTabsOnList() {
		MyStationMainActivity main = Robolectric.buildActivity(MyStationMainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		// Each pair is a tab tag and the class its content Intent names. The Refresh and Help tabs
		// both name HelpActivity.
		String[][] tabsAndScreens = { { "Refresh", "HelpActivity" }, { "List", "MyStation" },
				{ "Map", "MapsActivity" }, { "Help", "HelpActivity" } };
		for (String[] t : tabsAndScreens) {
			assertEquals("com.dorlanex." + t[1], shadowOf(shadowOf(tabs).getSpecByTag(t[0]))
					.getContentAsIntent().getComponent().getClassName());
		}
		// The host opens on the List tab, with the matching radio button checked.
		assertEquals("List", tabs.getCurrentTabTag());
		assertTrue(((RadioButton) main.findViewById(R.id.tab_list)).isChecked());
	}

	@Test
	public void listShowsStationsAndTapOpensDetail() throws Exception {
		ActivityController<MyStation> c = list(false);
		MyStation a = c.get();
		ListView lv = (ListView) a.findViewById(R.id.listview_json);
		waitFor(() -> lv.getAdapter() != null);
		// The expected rows are fetched directly through GoodWeService for demo, with an empty
		// second argument.
		JSONArray stations = new JSONArray(new GoodWeService().getMyStationList("demo", ""));
		assertEquals(2, lv.getAdapter().getCount());
		// A row whose station_pic is empty must show this bundled image.
		Bitmap fallback = BitmapFactory.decodeResource(a.getResources(), R.drawable.img_01);
		// The server's picture file is read from a path relative to the working directory, so the
		// test must run from the project root.
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/pics/plant1.png"));
		Bitmap plant1 = BitmapFactory.decodeByteArray(png, 0, png.length);
		for (int i = 0; i < 2; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			JSONObject s = station(stations, text(row, R.id.stationname));
			assertEquals(s.getString("capacity"), text(row, R.id.value_caption));
			assertEquals(s.getString("currentPower"), text(row, R.id.value_power));
			assertEquals(s.getString("value_eDayTotal"), text(row, R.id.value_daypower));
			assertEquals(s.getString("value_eTotal"), text(row, R.id.value_totalpower));
			assertEquals(s.getString("value_dayIncome"), text(row, R.id.value_dayincome));
			assertEquals(s.getString("value_totalIncome"), text(row, R.id.value_totalincome));
			Bitmap pic = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.stationpic)).getDrawable()).getBitmap();
			// the first station's picture comes from the server; the second has none
			assertTrue(pic.sameAs(s.getString("station_pic").isEmpty() ? fallback : plant1));

			// A row click stores the station's id and name in the Constant statics and opens
			// PVStationDetailActivity. Each Intent is removed when read, so both passes check
			// their own.
			lv.performItemClick(row, i, 0);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(PVStationDetailActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(s.getString("stationId"), Constant.curStationId);
			assertEquals(s.getString("stationName"), Constant.curStationdName);
		}
		// without the flag, showing the screen again does not reload
		Dialog shown = ShadowDialog.getLatestDialog();
		// The same dialog still being the latest after pause and resume shows that no new progress
		// dialog, and so no reload, was started.
		c.pause().resume();
		assertSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refreshReloadsOnResume() {
		ActivityController<MyStation> c = list(true);
		ListView lv = (ListView) c.get().findViewById(R.id.listview_json);
		// Waiting for the progress dialog to close as well as the adapter ensures the first load
		// is finished before the reload.
		waitFor(() -> lv.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		Dialog shown = ShadowDialog.getLatestDialog();
		// Clearing the adapter lets the wait below see the reload fill it again.
		lv.setAdapter(null);
		c.pause().resume();
		Dialog reload = ShadowDialog.getLatestDialog();
		assertNotSame(shown, reload);
		waitFor(() -> lv.getAdapter() != null && !reload.isShowing());
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void noStationsOrServerDownClose() {
		// The user "empty" has no stations, so the screen shows the empty toast and finishes.
		Constant.USERNAME = "empty";
		MyStation a = list(false).get();
		waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.empty), ShadowToast.getTextOfLatestToast());

		// With the server stopped, the screen instead finishes with the networkError toast.
		AppTestSupport.stopServer();
		Constant.USERNAME = "demo";
		MyStation b = list(false).get();
		waitFor(b::isFinishing);
		assertEquals(b.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
	}
}
