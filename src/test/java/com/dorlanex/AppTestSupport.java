package com.dorlanex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.net.URI;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Starts the server stand-in where server.url points, and waits for the screens' worker threads. */
public final class AppTestSupport {
	/* kept in the system properties: each Robolectric sandbox loads this class anew */
	private static final String STOP = "stub.server.stop";

	private AppTestSupport() {
	}

	public static void startServer() {
		synchronized (System.class) {
			if (System.getProperties().get(STOP) == null) {
				StubServer server = StubServer.start(URI.create(System.getProperty("server.url")).getPort());
				System.getProperties().put(STOP, (Runnable) server::stop);
			}
		}
	}

	public static void stopServer() {
		synchronized (System.class) {
			Runnable stop = (Runnable) System.getProperties().remove(STOP);
			if (stop != null) {
				stop.run();
			}
		}
	}

	/** The text a screen's TextView (or EditText) shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks a date in the latest date dialog and presses OK. */
	public static void pickDate(LocalDate d) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Runs the main looper until the condition holds; fails after 15 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
