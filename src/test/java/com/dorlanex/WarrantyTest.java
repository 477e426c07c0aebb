/*
 * Drives WarrantyActivity under Robolectric through three ways of querying a warranty: the
 * keyboard search action on the SN field, the query button, and a barcode read by ScanerActivity.
 * Each test gets a fresh activity from setUp, acts on its views, and reads the outcome through
 * shownValues. shownValues waits for the result list and returns the Value entry of every row in
 * order. The unknown-SN and server-down cases check the fallback rows and the network-error toast.
 */
package com.dorlanex;

import static com.dorlanex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talterio.scaner.ScanerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Warranty query by typed SN (search key, query button) and by a scanned barcode. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyTest {

	private WarrantyActivity warranty;

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		// setup() takes the activity through create, start and resume, so its views exist before
		// any test looks them up.
		warranty = Robolectric.buildActivity(WarrantyActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Calls startServer again after every test, including the one that calls stopServer.
		AppTestSupport.startServer();
	}

	@Test
	public void knownSnBySearchKeyShowsItsWarranty() {
		EditText sn = warranty.findViewById(R.id.editText_query_sn);
		sn.setText("INV1001B");
		sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The last value is the second plus the third in years: 2019-03-01 plus 10 gives
		// 2029-03-01.
		assertEquals(Arrays.asList("INV1001B", "2019-03-01", "10", "2029-03-01"), shownValues());
	}

	@Test
	public void unknownSnShowsNaAndNotFound() {
		((EditText) warranty.findViewById(R.id.editText_query_sn)).setText("NOPE42");
		warranty.findViewById(R.id.imageButton_query).performClick();
		// An unknown SN still fills the list: the SN, NA in the three value rows, and a fifth row
		// with the not-found string.
		assertEquals(Arrays.asList("NOPE42", "NA", "NA", "NA", warranty.getString(R.string.lbl_warrantylist_snnotfound)),
				shownValues());
	}

	@Test
	public void serverDownShowsNetworkError() {
		AppTestSupport.stopServer();
		((EditText) warranty.findViewById(R.id.editText_query_sn)).setText("INV1001B");
		warranty.findViewById(R.id.imageButton_query).performClick();
		String message = warranty.getString(R.string.lbl_warrantylist_neterror);
		// Polls with waitFor until the latest toast carries the network-error text, rather than
		// checking right after the click.
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(warranty.findViewById(R.id.listView_warranty).getVisibility() != View.VISIBLE);
	}

	@Test
	public void scannedBarcodeFillsTheFieldAndShowsItsWarranty() throws Exception {
		// The permission is granted before the click, so the scan button takes the path that
		// starts ScanerActivity for a result, which is checked just below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		warranty.findViewById(R.id.imageButton_scan).performClick();
		ShadowActivity.IntentForResult started = shadowOf(warranty).getNextStartedActivityForResult();
		assertEquals(ScanerActivity.class.getName(), started.intent.getComponent().getClassName());

		// backed out: no result
		ScanerActivity backedOut = Robolectric.buildActivity(ScanerActivity.class, started.intent).setup().get();
		backedOut.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
		assertNull(shadowOf(backedOut).getResultIntent());

		ScanerActivity scanner = Robolectric.buildActivity(ScanerActivity.class, started.intent).setup().get();
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A blank grey frame holds no barcode, so the scanner must keep running.
		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		assertFalse(scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame("INV2001A", size.width, size.height));
		assertTrue(scanner.isFinishing());
		assertTrue(shadowOf(camera).isReleased());

		// Feeds the scanner's result code and intent back to the warranty activity as the answer
		// to the started request.
		shadowOf(warranty).receiveResult(started.intent, shadowOf(scanner).getResultCode(),
				shadowOf(scanner).getResultIntent());
		assertEquals("INV2001A", ((EditText) warranty.findViewById(R.id.editText_query_sn)).getText().toString());
		assertEquals(Arrays.asList("INV2001A", "2021-08-30", "10", "2031-08-30"), shownValues());
	}

	/** An NV21 preview frame: the Code 128 barcode of text (or a blank grey frame) as luminance, neutral colour. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// NV21 is a width*height luminance plane followed by width*height/2 interleaved chroma
		// bytes, so 640x480 gives 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		if (text != null) {
			BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width, height);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Set matrix cells become black (0) and clear ones white (255); only the
					// luminance plane is written, so chroma stays at the neutral 128.
					nv21[y * width + x] = m.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		return nv21;
	}

	/** Waits for the result list and returns its value column. */
	private List<String> shownValues() {
		ListView lv = warranty.findViewById(R.id.listView_warranty);
		waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null);
		assertEquals(View.INVISIBLE, warranty.findViewById(R.id.progressBar_waranty).getVisibility());
		ListAdapter adapter = lv.getAdapter();
		List<String> values = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			values.add((String) ((Map<?, ?>) adapter.getItem(i)).get("Value"));
		}
		return values;
	}
}
