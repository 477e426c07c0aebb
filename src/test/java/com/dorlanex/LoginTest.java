/*
 * Drives the three sign-in screens (LoginActivityModify, LoginActivity and VIPMainActivity)
 * through Robolectric. Each test fills the name and password fields and clicks a button through
 * signIn. It then polls with waitForStarted or waitForDialog until the screen either starts its
 * next activity or shows an error. Remembered credentials are checked in two ways: through the
 * values PropertyUtil stores, and by building a fresh activity and reading its prefilled fields.
 * The steps inside each test must therefore run in their written order.
 */
package com.dorlanex;

import static com.dorlanex.AppTestSupport.text;
import static com.dorlanex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talterio.common.Constant;
import com.talterio.common.MySlipSwitch;
import com.talterio.common.PropertyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in on the launcher, the older screen and the VIP screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		// Every test sends its sign-in to the server started here, so it must be running before
		// any screen is built.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Run after each test as well, because errorsShowTheirDialogOrToast ends with the server
		// stopped.
		AppTestSupport.startServer();
	}

	@Test
	public void launcherSignsInAndRemembersPasswordWhileSwitchOn() {
		// setup() takes the activity through create, start and resume, so the form is showing
		// before its fields are filled.
		LoginActivityModify a = Robolectric.buildActivity(LoginActivityModify.class).setup().get();
		// A successful sign-in is seen only as the Intent the activity starts. waitForStarted
		// polls until one is queued, then takes it off the queue.
		signIn(a, R.id.text_login_username, R.id.text_login_password, R.id.btn_login_login, "solo", "solo123");
		assertEquals(MyStationMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
		// The name is persisted through PropertyUtil, and the next instance built below reads it
		// back.
		assertEquals("solo", PropertyUtil.GetValue(a, "userName"));

		// next start: name and password come back, switch on; switch off and sign in again clears the password
		a = Robolectric.buildActivity(LoginActivityModify.class).setup().get();
		// A fresh instance restores what the first sign-in stored. With the switch still on, the
		// password comes back too.
		assertEquals("solo", text(a, R.id.text_login_username));
		assertEquals("solo123", text(a, R.id.text_login_password));
		MySlipSwitch sw = a.findViewById(R.id.main_myslipswitch);
		assertTrue(sw.getSwitchState());
		// The switch is toggled by touch events, not by a click, so tap dispatches a down and up
		// pair to it.
		tap(sw);
		assertTrue(!sw.getSwitchState());
		// Clicking without retyping reuses the restored name and password, so this sign-in
		// succeeds and must save the switch-off choice.
		a.findViewById(R.id.btn_login_login).performClick();
		waitForStarted(a);
		// With the switch off, the stored password becomes an empty string instead of the previous
		// value.
		assertEquals("", PropertyUtil.GetValue(a, "password"));
	}

	@Test
	public void demoButtonAndDemoTextSignInAsDemo() {
		// Both the demo button and the demo text are tried. The fields hold "solo" with no
		// password, yet the session user must become demo.
		for (int id : new int[] { R.id.btn_login_demo, R.id.text_demo }) {
			// Cleared on each pass, so the assertion below holds only if this click set the name.
			Constant.USERNAME = "";
			LoginActivityModify a = Robolectric.buildActivity(LoginActivityModify.class).setup().get();
			signIn(a, R.id.text_login_username, R.id.text_login_password, id, "solo", "");
			assertEquals(MyStationMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
			assertEquals("demo", Constant.USERNAME);
		}
	}

	@Test
	public void olderScreenSignsInAndCheckboxKeepsOrClearsPassword() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) a.findViewById(R.id.chk_login_rempwd)).setChecked(true);
		signIn(a, R.id.text_login_username, R.id.text_login_password, R.id.btn_login_login, "solo", "solo123");
		assertEquals(MyStationMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
		assertEquals("solo", PropertyUtil.GetValue(a, "userName"));

		// A second instance must restore both the ticked checkbox and the password.
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CheckBox remember = a.findViewById(R.id.chk_login_rempwd);
		assertTrue(remember.isChecked());
		assertEquals("solo123", text(a, R.id.text_login_password));
		// Unticking and signing in again with the restored fields must overwrite the stored
		// password with an empty string.
		remember.setChecked(false);
		a.findViewById(R.id.btn_login_login).performClick();
		waitForStarted(a);
		assertEquals("", PropertyUtil.GetValue(a, "password"));
	}

	@Test
	public void vipScreenOpensThatUsersStations() {
		VIPMainActivity a = Robolectric.buildActivity(VIPMainActivity.class).setup().get();
		signIn(a, R.id.etUsername, R.id.etPassword, R.id.btnLogin, "solo", "solo123");
		// Unlike the two launcher screens, the VIP sign-in opens MyStation directly and passes the
		// signed-in name as the userName extra.
		Intent next = waitForStarted(a);
		assertEquals(MyStation.class.getName(), next.getComponent().getClassName());
		assertEquals("solo", next.getStringExtra("userName"));
	}

	@Test
	public void errorsShowTheirDialogOrToast() {
		// One activity serves both launcher errors: first a name of a single space, which must
		// still bring usernameRequired, then a wrong password for a known user.
		LoginActivityModify launcher = Robolectric.buildActivity(LoginActivityModify.class).setup().get();
		signIn(launcher, R.id.text_login_username, R.id.text_login_password, R.id.btn_login_login, " ", "x");
		waitForDialog(R.string.usernameRequired);
		signIn(launcher, R.id.text_login_username, R.id.text_login_password, R.id.btn_login_login, "solo", "wrong");
		waitForDialog(R.string.passwordError);

		// The older screen rejects an empty password even when the name is valid.
		LoginActivity older = Robolectric.buildActivity(LoginActivity.class).setup().get();
		signIn(older, R.id.text_login_username, R.id.text_login_password, R.id.btn_login_login, "solo", "");
		waitForDialog(R.string.passwordRequired);

		VIPMainActivity vip = Robolectric.buildActivity(VIPMainActivity.class).setup().get();
		// An unknown user on the VIP screen gets its own message, separate from passwordError.
		signIn(vip, R.id.etUsername, R.id.etPassword, R.id.btnLogin, "nobody", "x");
		waitForDialog(R.string.usernamenotExist);

		// With the server stopped, the VIP screen reports the failure as a toast instead of a
		// dialog, and it must not start any activity.
		AppTestSupport.stopServer();
		signIn(vip, R.id.etUsername, R.id.etPassword, R.id.btnLogin, "solo", "solo123");
		String networkError = vip.getString(R.string.networkError);
		waitFor(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(vip).peekNextStartedActivity());
	}

	/**
	 * Fills both fields and clicks, without waiting. Callers follow it with waitForStarted or
	 * waitForDialog.
	 */
	private static void signIn(Activity a, int userId, int passId, int buttonId, String user, String pass) {
		((EditText) a.findViewById(userId)).setText(user);
		((EditText) a.findViewById(passId)).setText(pass);
		a.findViewById(buttonId).performClick();
	}

	/**
	 * Polls until a start is queued, then removes that Intent, so a later call in the same test
	 * sees only newer starts.
	 */
	private static Intent waitForStarted(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void waitForDialog(int messageId) {
		// The expected text is resolved once from the application's resources, before polling
		// starts.
		String message = RuntimeEnvironment.getApplication().getString(messageId);
		waitFor(() -> {
			// Only the most recent AlertDialog is checked. Its message is a CharSequence, so it is
			// compared through String.valueOf.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
	}

	/** A finger down and up on the view, as on the device. */
	private static void tap(View v) {
		// Both events share one down time. The up event comes 50 ms later at the same point (10,
		// 10), so no movement shows between them.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
