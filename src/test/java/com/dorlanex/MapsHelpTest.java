/*
 * Checks the address the Map tab's WebView loads and the page behind it, which is fetched directly
 * from the server. It also checks that the Help button opens the warranty screen. MapsActivity
 * builds its address from Constant.USERNAME, or from Constant.curStationId when the Flag extra is
 * true, so tests set these statics before building it.
 */
package com.dorlanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.talterio.common.Constant;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Map tab (the user's stations, or one station's) and the Help tab. */
@RunWith(RobolectricTestRunner.class)
public class MapsHelpTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		// MapsActivity builds the user map address from this static name, so it must be set before
		// the activity is built.
		Constant.USERNAME = "demo";
	}

	/**
	 * Reads the page body over a plain URL connection, outside the WebView, so the test can check
	 * which stations the server put in it.
	 */
	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void mapLoadsUsersStationsAndReloadsWhenFresh() throws Exception {
		ActivityController<MapsActivity> c = Robolectric.buildActivity(MapsActivity.class).setup();
		WebView web = (WebView) c.get().findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(Constant.webUrl + "/Map?userName=demo", url);
		String page = fetch(url);
		assertTrue(page.contains("Harbour Roof Plant") && page.contains("Hillside Farm"));
		assertFalse(page.contains("Garage Rooftop"));
		// Robolectric's WebView loads no page, so the page-finished callback is invoked by hand.
		// The activity then hides its progress bar.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, c.get().findViewById(R.id.initProgressBar).getVisibility());

		// Resuming without isfresh must keep the other page. Only after isfresh is set does a
		// resume reload the map address.
		web.loadUrl("about:blank");
		c.pause().resume();
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		MapsActivity.isfresh = true; // as the tab hosts do before showing the map
		c.pause().resume();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mapFromOneStationShowsThatStation() throws Exception {
		Constant.curStationId = "S1002";
		// With Flag true, the map shows only the station in Constant.curStationId instead of all
		// the user's stations.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("Flag", true);
		MapsActivity a = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
		String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(Constant.webUrl + "/Map?stationId=S1002", url);
		String page = fetch(url);
		assertTrue(page.contains("Hillside Farm"));
		assertFalse(page.contains("Harbour Roof Plant"));
	}

	@Test
	public void helpButtonOpensWarranty() {
		HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
		a.findViewById(R.id.button_help_warranty).performClick();
		assertEquals(WarrantyActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
