package com.dorlanex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.common.DialogBuilder;
import com.talterio.common.EditTextUtil;
import com.talterio.common.MD5Util;
import com.talterio.common.PropertyUtil;
import com.talterio.common.StringUtil;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录窗体
 * 
 */
@SuppressLint({ "ParserError", "ParserError" })
public class LoginActivity extends BaseActivity {
	protected static final String Tag = "LoginActivity";
	private Button btnLogin;
	private EditText etUsername, etPassword;
	private TextView lbl_login_copyright;
	private ProgressDialog progressDialog;
	private CheckBox chk_login_rempwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 增加自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 注意要在setContentView前调用requestWindowFeature
		// 设置Activity对应的layout资源文件
		setContentView(R.layout.activity_login);
		// 注意要在setContentView后调用getWindow().setFeatureInt
		Window ww = getWindow();
		// 将自定义的title布局嵌入android默认的title中，在本例中等于直接替换原生的title
		ww.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title); // 设置自定义的标题栏
		// The title view lives in the window's custom title layout, so it is looked up on the
		// window after setFeatureInt.
		TextView tv = (TextView) ww.findViewById(R.id.tv_theme_title);
		tv.setText(res.getString(R.string.lbl_login_appname));
		tv.setTextColor(Color.WHITE);
		Calendar cl = Calendar.getInstance();
		lbl_login_copyright = (TextView) findViewById(R.id.lbl_login_copyright);
		String strCopyRight = res.getString(R.string.lbl_login_copyright);
		strCopyRight = strCopyRight.replace("?", String.valueOf(cl.get(Calendar.YEAR)));
		lbl_login_copyright.setText(strCopyRight);
		etUsername = (EditText) findViewById(R.id.text_login_username);
		etPassword = (EditText) findViewById(R.id.text_login_password);

		// 为了方便调试，默认用户名密码
		// Test Account
		etUsername.setText("demo");
		etPassword.setText("PASSWORD_PLACEHOLDER");
		// Saved values override the defaults just set; a saved username also ticks the remember
		// box.
		String username = PropertyUtil.GetValue(this, "userName");
		String password = PropertyUtil.GetValue(this, "password");
		chk_login_rempwd = (CheckBox) findViewById(R.id.chk_login_rempwd);
		if (!StringUtil.IsEmptyOrNull(username)) {
			etUsername.setText(username);
			chk_login_rempwd.setChecked(true);
		}
		// The saved password is the text as typed, written by login only when the remember box was
		// ticked.
		if (!StringUtil.IsEmptyOrNull(password)) {
			etPassword.setText(password);
		}
		btnLogin = (Button) findViewById(R.id.btn_login_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// login starts only when both fields are non-blank.
				if (validate()) {
					login();
				}
			}
		});
	}

	/**
	 * 验证
	 */
	private boolean validate() {
		// 提示用户名不能为空
		if (EditTextUtil.isBlank(etUsername.getText())) {
			// Checks stop at the first blank field, so a blank password is reported only once the
			// username is filled.
			new DialogBuilder().getAlertDialog(LoginActivity.this,
					getResources().getString(R.string.errorTitle),
					getResources().getString(R.string.usernameRequired),
					getResources().getString(R.string.btnOk)).show();
			return false;
		}
		// 提示密码不能为空
		if (EditTextUtil.isBlank(etPassword.getText())) {
			new DialogBuilder().getAlertDialog(LoginActivity.this,
					getResources().getString(R.string.errorTitle),
					getResources().getString(R.string.passwordRequired),
					getResources().getString(R.string.btnOk)).show();
			return false;
		}
		return true;
	}

	/**
	 * 获取消息后处理
	 */
	private Handler handler = new Handler() {
		// The progress dialog is cancelled for every message, whatever its code.
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			if (msg.what == Constant.LOGINSUCCESS) {
				Log.i(Tag, "success login");
				// msg.obj carries the roleType string from the server response.
				roleType = (String) msg.obj;
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MyStationMainActivity.class);
				startActivity(intent);
			} else if (msg.what == R.string.usernamenotExist
					|| msg.what == R.string.passwordError) {
				Log.i(Tag, "failed login");
				btnLogin.setEnabled(true);
				// For these two codes, msg.what is itself a string resource id, so
				// getString(msg.what) yields the matching error text.
				new DialogBuilder().getAlertDialog(
						LoginActivity.this,
						getResources().getString(R.string.errorTitle),
						getResources().getString(msg.what),
						getResources().getString(R.string.btnOk)).show();
			} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
				Log.i(Tag, "internet not access");
				Toast t = Toast.makeText(getApplicationContext(),
						res.getString(R.string.networkError), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				btnLogin.setEnabled(true);
			} else {
				// Code 3, sent when the response cannot be parsed, lands here and is only logged.
				Log.i(Tag, "登录发生异常");
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 用户登录
	 */
	private void login() {
		progressDialog = ProgressDialog.show(this, "",
				res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		// A cancellable dialog lets the user dismiss the wait; the worker thread still finishes
		// and posts its result.
		progressDialog.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String roleTp = "";
				String userName = EditTextUtil.trimToEmpty(etUsername.getText());
				String password = EditTextUtil.trimToEmpty(etPassword.getText());
				// 对用户输入的密码进行MD5加密
				password = MD5Util.MD5(password);
				// The username is saved before the server answers, whether or not the login later
				// succeeds.
				PropertyUtil.SetValue(LoginActivity.this, "userName", userName);
				GoodWeService iService = new GoodWeService();
				String loginInfo = iService.login(userName, password);
				try {
					// The service reports an unreachable network with the text "ERROR", which is
					// mapped to the 404 code so the handler shows the network toast.
					if (loginInfo == "ERROR") {
						handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND, roleTp).sendToTarget();
						Log.e(Tag, "internet not access");
					} else {
						JSONObject jsonObject = new JSONObject(loginInfo);
						String loginFlag = jsonObject.getString("loginFlag");
						roleTp = jsonObject.getString("roleType");
						int what = Constant.LOGINSUCCESS;
						if (Integer.parseInt(loginFlag) == Constant.LOGINSUCCESS) { // 登录成功
							what = Constant.LOGINSUCCESS;
							// Constant.USERNAME is set only on a successful login.
							Constant.USERNAME = userName;
							// With the box ticked the typed password text, not its hash, is
							// stored; unticked, an empty string clears it, so the next start
							// leaves the field at its default.
							if (chk_login_rempwd.isChecked()) {
								// 记住密码
								PropertyUtil.SetValue(LoginActivity.this,
										"password", etPassword.getText() + "");
							} else {
								PropertyUtil.SetValue(LoginActivity.this,
										"password", "");
							}
						} else if (Integer.parseInt(loginFlag) == 1) {
							// loginFlag 1 maps to "user does not exist" and 2 to "wrong password";
							// for example {"loginFlag":"2",...} produces the passwordError dialog.
							what = R.string.usernamenotExist;
						} else if (Integer.parseInt(loginFlag) == 2) {
							what = R.string.passwordError;
						}
						// The role string goes with every result message, empty only if parsing
						// failed before roleType was read.
						handler.obtainMessage(what, roleTp).sendToTarget();
					}
				} catch (JSONException e) {
					// A missing key or malformed JSON ends here with code 3.
					handler.obtainMessage(3, roleTp).sendToTarget();
					Log.e(Tag, e + "");
				}
			}
		}).start();
	}
}
