package com.dorlanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Starts the server stand-in where server.url points (or a front server before it), and waits for the screens' worker threads. */
public final class AppTestSupport {
	/* kept in the system properties: each Robolectric sandbox loads this class anew */
	private static final String STOP = "stub.server.stop";

	private AppTestSupport() {
	}

	public static void startServer() {
		// Locks on System.class, which is shared by all sandboxes, unlike this class.
		synchronized (System.class) {
			// Starts once per JVM. Later calls from any sandbox find the stop action and do
			// nothing.
			if (System.getProperties().get(STOP) == null) {
				// Only the port of server.url is used.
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

	/**
	 * Puts a front server where server.url points and moves the server stand-in one port up. A
	 * request to the given path gets answer(its query, the stand-in's answer); any other request the
	 * stand-in's answer. stopServer() takes both down.
	 */
	public static void answer(String path, BiFunction<String, String, String> answer) {
		// Frees the port first so the front server can bind it.
		stopServer();
		int port = URI.create(System.getProperty("server.url")).getPort();
		StubServer stub = StubServer.start(port + 1);
		// A pool of its own, so a handler blocked inside answer, such as one holding back a page,
		// does not stall other requests.
		ExecutorService pool = Executors.newCachedThreadPool();
		HttpServer front;
		try {
			front = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		front.setExecutor(pool);
		front.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String body;
			try (InputStream in = new URL("http://127.0.0.1:" + (port + 1) + uri).openStream()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// Only an exact path match is rewritten. The query is passed raw, still URL-encoded.
			if (uri.getPath().equals(path)) {
				body = answer.apply(uri.getQuery(), body);
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// Always status 200, so a replaced body arrives like a normal server reply.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		front.start();
		synchronized (System.class) {
			System.getProperties().put(STOP, (Runnable) () -> {
				front.stop(0);
				pool.shutdownNow();
				stub.stop();
			});
		}
	}

	/**
	 * Answers the path with text that is no JSON, starts the screen, and checks that it closes its
	 * dialog and itself with the network toast, as on a network failure.
	 */
	public static void closesOnABadReply(String path, Class<? extends Activity> screen, Intent intent) {
		answer(path, (query, own) -> "Service Unavailable");
		try {
			Activity a = Robolectric.buildActivity(screen, intent).setup().get();
			waitFor(a::isFinishing);
			// The wait dialog must be closed, not just the screen finishing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(a.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
		} finally {
			stopServer();
		}
	}

	/** The text a screen's TextView (or EditText) shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks a date in the latest date dialog and presses OK. */
	public static void pickDate(LocalDate d) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so March is passed as 2.
		dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Runs the main looper until the condition holds; fails after 15 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs pending main-looper messages each round, so replies posted from worker threads
			// get handled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// A short sleep lets worker threads progress between looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
