package com.dorlanex;

import static com.dorlanex.AppTestSupport.text;
import static com.dorlanex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13-J14: an inverter's figures and its paged fault list. */
@RunWith(RobolectricTestRunner.class)
public class InverterTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@Test
	public void inverterShowsFiguresAndOpensItsFaults() {
		// the station detail's rows hold no name, so the name extra is null
		InverterActivity a = Robolectric.buildActivity(InverterActivity.class,
				new Intent().putExtra("inverter_inverterSN", "INV1002A")).setup().get();
		TextView name = (TextView) a.findViewById(R.id.value_inverter_inverterName);
		waitFor(() -> "Barn south".equals(name.getText().toString()));
		assertEquals("INV1002A", text(a, R.id.value_inverter_inverterSN));
		assertEquals("Fault", text(a, R.id.value_inverter_inverterRunningState));
		assertTrue(text(a, R.id.value_inverter_inverterkw).matches("\\d+\\.\\d\\d"));
		assertTrue(text(a, R.id.value_inverter_invertereDay).matches("\\d+\\.\\d\\d"));
		assertTrue(text(a, R.id.value_inverter_invertereTotal).matches("\\d+\\.\\d\\d"));

		a.findViewById(R.id.btn_inverterExceptionInfo).performClick();
		Intent faults = shadowOf(a).getNextStartedActivity();
		assertEquals(InverterExceptionActivity.class.getName(), faults.getComponent().getClassName());
		assertEquals("INV1002A", faults.getStringExtra("inverter_inverterSN"));
		assertEquals("Fault", faults.getStringExtra("inverter_inverterState"));
	}

	@Test
	public void faultsPageByThreeAndLoadMoreUntilAllShown() {
		InverterExceptionActivity a = Robolectric.buildActivity(InverterExceptionActivity.class,
				new Intent().putExtra("inverter_inverterSN", "INV1002A")
						.putExtra("inverter_inverterState", "Fault")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.exceptioninfo_listView);
		waitFor(() -> list.getAdapter() != null);
		layout(list);
		// 8 faults, newest first: 3 rows and the "load more" footer
		assertEquals(3, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		View row = list.getChildAt(0);
		assertEquals("INV1002A", ((TextView) row.findViewById(R.id.value_exceptioninfo_inverterSN)).getText().toString());
		assertEquals("F07", ((TextView) row.findViewById(R.id.value_exceptioninfo_inverterCode)).getText().toString());

		loadMore(a, list);
		assertEquals(6, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		loadMore(a, list);
		assertEquals(8, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
	}

	private static void loadMore(InverterExceptionActivity a, ListView list) {
		a.findViewById(R.id.exceptioninfo_loadmore).performClick();
		assertFalse(a.findViewById(R.id.exceptioninfo_loadmore).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		layout(list);
	}

	/** A layout pass, in which the list reports its scroll state (and drops the footer once all rows are in). */
	private static void layout(ListView list) {
		View root = list.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

}
