/*
 * Login screen: it checks that both fields are filled, then on a worker thread MD5-hashes the
 * trimmed password, calls GoodWeService.login and turns the JSON reply into a message code. The
 * handler runs on the thread that created the activity. It cancels the progress dialog and then
 * does one of four things: opens MyStation with the user name, shows an error dialog, shows a
 * network toast, or just re-enables the button. The login button is disabled from the click until
 * a failure branch or onResume enables it again, so it cannot be pressed while a request is
 * pending.
 */
package com.dorlanex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.common.DialogBuilder;
import com.talterio.common.EditTextUtil;
import com.talterio.common.MD5Util;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class VIPMainActivity extends BaseActivity {

	/**
	 * Log tag used by every lifecycle and login log line.
	 */
	private static final String Tag = "VIPMainActivity";

	private EditText etUsername;
	private EditText etPassword;
	private Button btnLogin;
	/**
	 * Stays null until the first login attempt; login() assigns it and the handler cancels it when
	 * any result message arrives.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_login);
		Log.i(Tag, "onCreate");
		initView();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Finishes on any back-key event, whether down or up, and still passes the event to super
		// so normal handling runs too.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(Tag, "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(Tag, "onRestart");
	}

	@Override
	protected void onResume() {
		// Re-enables login when the screen comes back, since the success branch in the handler
		// leaves the button disabled while MyStation is opened.
		btnLogin.setEnabled(true);
		super.onResume();
		Log.i(Tag, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(Tag, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(Tag, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(Tag, "onDestroy");
	}

	private void initView() {
		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		// The click disables the button before validating so a second tap cannot start another
		// login; a failed validation enables it again at once.
		if (null != btnLogin)
			btnLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btnLogin.setEnabled(false);

					if (validate()) {
						login();
					} else {
						btnLogin.setEnabled(true);
					}
				}
			});

	}

	/**
	 * Checks the user name before the password, so with both blank only the user-name dialog
	 * appears; returns true only when neither field is blank.
	 */
	private boolean validate() {
		boolean isValid = false;

		if (EditTextUtil.isBlank(etUsername.getText())) {
			new DialogBuilder().getAlertDialog(
					VIPMainActivity.this,
					getResources().getString(R.string.errorTitle),
					getResources().getString(R.string.usernameRequired),
					getResources().getString(R.string.btnOk)).show();
		} else if (EditTextUtil.isBlank(etPassword.getText())) {
			new DialogBuilder().getAlertDialog(
					VIPMainActivity.this,
					getResources().getString(R.string.errorTitle),
					getResources().getString(R.string.passwordRequired),
					getResources().getString(R.string.btnOk)).show();
		} else {
			isValid = true;
		}

		return isValid;
	}

	private void login() {
		// The dialog is shown on the UI thread before the worker starts, and every message the
		// worker sends makes the handler cancel it.
		progressDialog = ProgressDialog.show(VIPMainActivity.this,
				"", res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Stays empty when the reply is ERROR or the JSON fails before roleType is read,
				// so the handler then receives an empty string.
				String roleTp = "";
				String userName = EditTextUtil.trimToEmpty(etUsername.getText());
				String password = EditTextUtil.trimToEmpty(etPassword.getText());
				// Only the MD5 hash of the trimmed password is passed to the service.
				password = MD5Util.MD5(password);
				GoodWeService goodWeService = new GoodWeService();
				String loginInfo = goodWeService.login(userName, password);
				int what;
				try {
					// The service's ERROR reply is sent with HTTP_NOT_FOUND (404) as the message
					// code, which the handler shows as a network-error toast.
					if (loginInfo == "ERROR") {
						handler.obtainMessage(
								HttpURLConnection.HTTP_NOT_FOUND, roleTp)
								.sendToTarget();
						Log.e(Tag, "internet not access");
					} else {
						JSONObject jsonObject = new JSONObject(loginInfo);
						String loginFlag = jsonObject.getString("loginFlag");
						roleTp = jsonObject.getString("roleType");
						// Maps loginFlag to a message code: the success constant stays as is, 1
						// becomes the unknown-user string id, 2 becomes the wrong-password string
						// id, and any other value is sent as success; e.g. "2" sends
						// R.string.passwordError, whose text the handler shows in a dialog.
						if (Integer.parseInt(loginFlag) == Constant.LOGINSUCCESS) {
							what = Constant.LOGINSUCCESS;
						} else if (Integer.parseInt(loginFlag) == 1) {
							what = R.string.usernamenotExist;
						} else if (Integer.parseInt(loginFlag) == 2) {
							what = R.string.passwordError;
						} else {
							what = Constant.LOGINSUCCESS;
						}
						handler.obtainMessage(what, roleTp).sendToTarget();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON or lacks loginFlag or roleType is sent with
					// code 3, which reaches the handler's last branch.
					handler.obtainMessage(3, roleTp).sendToTarget();
					Log.e(Tag, e.toString());
				}
			}
		}).start();
	}

	/**
	 * Created during field initialisation, so it is bound to the main thread's looper and
	 * handleMessage can touch views that the worker thread cannot.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// 取消对话框
			if (progressDialog != null) {
				progressDialog.cancel();
			}

			if (msg.what == Constant.LOGINSUCCESS) {
				Log.i(Tag, "success login");
				// Stores the role from the message in the inherited roleType field before
				// MyStation is started.
				roleType = (String) msg.obj;
				Intent intent = new Intent();
				intent.setClass(VIPMainActivity.this, MyStation.class);
				intent.putExtra("userName",EditTextUtil.trimToEmpty(etUsername.getText()));
				startActivity(intent);
			} else if (msg.what == R.string.usernamenotExist
					|| msg.what == R.string.passwordError) {
				Log.i(Tag, "failed login");
				btnLogin.setEnabled(true);
				DialogBuilder dialogBuilder = new DialogBuilder();
			    Dialog dialog = dialogBuilder
						.getAlertDialog(
								VIPMainActivity.this,
								getResources().getString(
										R.string.errorTitle),
								getResources().getString(msg.what),
								getResources().getString(
										R.string.btnOk)).create();
			    dialog.show();
			} else if(msg.what == HttpURLConnection.HTTP_NOT_FOUND)
			{
				// Shows a short toast centred on screen, then lets the user retry.
				Log.i(Tag, "internet not access");
				Toast t = Toast.makeText(getApplicationContext(), res.getString(R.string.networkError), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0); 	   
	    	    t.show();
	    	    btnLogin.setEnabled(true);
			}
			else {
				// Code 3 from a JSON failure, and any other unmatched code, only re-enables the
				// button without telling the user.
				Log.i(Tag,"登录发生异常");
				btnLogin.setEnabled(true);
			}

			super.handleMessage(msg);
		}

	};

}
