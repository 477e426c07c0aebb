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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An inverter's figures and its paged fault list. */
@RunWith(RobolectricTestRunner.class)
public class InverterTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@Test
	public void inverterShowsFiguresAndOpensItsFaults() {
		InverterActivity a = Robolectric.buildActivity(InverterActivity.class,
				new Intent().putExtra("inverter_inverterSN", "INV1002A")).setup().get();
		TextView name = (TextView) a.findViewById(R.id.value_inverter_inverterName);
		waitFor(() -> "Barn south".equals(name.getText().toString()));
		assertEquals("INV1002A", text(a, R.id.value_inverter_inverterSN));
		assertEquals("Fault", text(a, R.id.value_inverter_inverterRunningState));
		// The figures vary, so only their form is checked: digits, a point, and two decimals.
		assertTrue(text(a, R.id.value_inverter_inverterkw).matches("\\d+\\.\\d\\d"));
		assertTrue(text(a, R.id.value_inverter_invertereDay).matches("\\d+\\.\\d\\d"));
		assertTrue(text(a, R.id.value_inverter_invertereTotal).matches("\\d+\\.\\d\\d"));

		a.findViewById(R.id.btn_inverterExceptionInfo).performClick();
		Intent faults = shadowOf(a).getNextStartedActivity();
		assertEquals(InverterExceptionActivity.class.getName(), faults.getComponent().getClassName());
		assertEquals("INV1002A", faults.getStringExtra("inverter_inverterSN"));
		// "Fault" here is the running state already shown on screen, copied by the button click.
		assertEquals("Fault", faults.getStringExtra("inverter_inverterState"));
	}

	@Test
	public void faultsPageByThreeAndLoadMoreUntilAllShown() {
		InverterExceptionActivity a = faults();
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
		// The counts follow pages of three over eight faults: 3, then 6, then 8, at which point
		// the footer is gone.
		assertEquals(6, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		loadMore(a, list);
		assertEquals(8, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void loadMoreWaitsForTheServerOffTheMainThread() {
		CountDownLatch reply = new CountDownLatch(1);
		AppTestSupport.answer("/Mobile/InverterFaults", (query, own) -> {
			try {
				// the second page is held back until the screen has been seen to wait for it
				if (query.contains("pageIndex=2") && !reply.await(5, TimeUnit.SECONDS)) {
					// If the latch never opens, an empty page is returned so the front server's
					// thread does not hang.
					return "[]";
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return own;
		});
		try {
			InverterExceptionActivity a = faults();
			ListView list = (ListView) a.findViewById(R.id.exceptioninfo_listView);
			waitFor(() -> list.getAdapter() != null);
			Button more = (Button) a.findViewById(R.id.exceptioninfo_loadmore);
			more.performClick();
			// Running the main looper for two seconds while the reply is held shows that the main
			// thread is not blocked and that the button shows the loading text meanwhile.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(a.getString(R.string.exceptioninfo_loading), more.getText().toString());
			reply.countDown();
			waitFor(more::isEnabled);
			assertEquals(6, list.getCount() - list.getFooterViewsCount());
		} finally {
			AppTestSupport.stopServer();
		}
	}

	@Test
	public void faultsCloseWithToastWhenTheFirstPageIsNoList() {
		// The intent must carry the state extra as the real screen would receive it, so only the
		// bad reply differs.
		AppTestSupport.closesOnABadReply("/Mobile/InverterFaults", InverterExceptionActivity.class, faultsOfBarnSouth());
	}

	private static Intent faultsOfBarnSouth() {
		return new Intent().putExtra("inverter_inverterSN", "INV1002A").putExtra("inverter_inverterState", "Fault");
	}

	private static InverterExceptionActivity faults() {
		return Robolectric.buildActivity(InverterExceptionActivity.class, faultsOfBarnSouth()).setup().get();
	}

	private static void loadMore(InverterExceptionActivity a, ListView list) {
		View more = a.findViewById(R.id.exceptioninfo_loadmore);
		more.performClick();
		// The button is disabled as soon as it is clicked, before any reply, which keeps a second
		// click from requesting the same page again.
		assertFalse(more.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The button being enabled again is the sign that the page has been appended.
		waitFor(more::isEnabled);
		layout(list);
	}

	/** A layout pass, in which the list reports its scroll state (and drops the footer once all rows are in). */
	private static void layout(ListView list) {
		View root = list.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// 480 by 800 gives the list a fixed screen size, so the first three rows fit and
		// getChildAt(0) returns a laid-out row.
		root.layout(0, 0, 480, 800);
	}

}
