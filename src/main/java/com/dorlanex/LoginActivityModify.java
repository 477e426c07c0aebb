/*
 * Drives a login screen: it fills the credential fields from stored preferences, checks them, and
 * runs a login request on a worker thread, using either the typed credentials or fixed demo ones.
 * Each worker hashes the password with MD5Util, calls the service's login, turns the JSON
 * loginFlag into a message code and posts that code with roleType to the shared handler. The
 * handler closes the shared progress dialog, then opens MyStationMainActivity on success or shows
 * an error dialog or a network toast.
 */
package com.dorlanex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.talterio.common.MySlipSwitch;
import com.talterio.common.PropertyUtil;
import com.talterio.common.StringUtil;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "ParserError", "ParserError" })
public class LoginActivityModify extends BaseActivity {

	protected static final String Tag = "LoginActivityModify";

	private EditText etUsername;		//用户名
	private EditText etPassword;		//密码
	private EditText etDemo;			//演示
	private CheckBox chk_login_rempwd;	//记住密码
	private Button btnDemoLogin;
	private Button btnLogin;		//登录按钮
	private TextView lbl_login_copyright;	//版权
	
	private ProgressDialog progressDialog;
	private MySlipSwitch slipswitch_MSL;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this request before setContentView, and the setFeatureInt call below
		// depends on it to install the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.activity_login_modify);
		
		Window window = getWindow();   
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title); 
		TextView tv = (TextView) window.findViewById(R.id.tv_theme_title); 
		tv.setText(res.getString(R.string.lbl_login_appname));
		tv.setTextColor(Color.WHITE);
		
		Calendar c = Calendar.getInstance();
		
		lbl_login_copyright = (TextView) findViewById(R.id.lbl_login_copyright);
		lbl_login_copyright.setText(res.getString(R.string.lbl_login_copyright).replace("?", c.get(Calendar.YEAR)+""));
		lbl_login_copyright.setTextColor(Color.WHITE);

		etUsername = (EditText) findViewById(R.id.text_login_username);
		etPassword = (EditText) findViewById(R.id.text_login_password);
		
		String demoname = "demo";
		String demopwd = "<DEMO_PASSWORD>";
		// The demo credentials go in first, so they stay visible when nothing is stored. Each one
		// is overwritten below only when its stored value is non-blank.
		etUsername.setText(demoname);
		etPassword.setText(demopwd);
		
		String username = PropertyUtil.GetValue(this, "userName");
		String password = PropertyUtil.GetValue(this, "password");
		
		 slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
		slipswitch_MSL.setImageResource( 
                R.drawable.bkg_switch_on,R.drawable.bkg_switch_off, 
                R.drawable.btn_slip); 
		
		 slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener(){
             @Override 
             public void onSwitched(boolean isSwitchOn) {
             } 
		 });
		
		if(!StringUtil.IsEmptyOrNull(username)){
			etUsername.setText(username);
			slipswitch_MSL.updateSwitchState(true);
			slipswitch_MSL.setInit();
		}
		if(!StringUtil.IsEmptyOrNull(password)){
			etPassword.setText(password);
		}
		
		btnLogin = (Button) findViewById(R.id.btn_login_login);
		// login runs only when validate returns true, meaning it showed no error dialog.
		btnLogin.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (validate()) {
							login();
						}
					}
				});
		btnDemoLogin = (Button) findViewById(R.id.btn_login_demo);
		btnDemoLogin.setOnClickListener(new View.OnClickListener() {			
					public void onClick(View v) {
						Demologin();
					}
				});
		//设置透明
		View view = findViewById(R.id.text_demo);
        Drawable background = view.getBackground();
        // Alpha 0 of 0–255 hides the text_demo background. The field still takes clicks, and a
        // click starts a demo login just like the demo button.
        background.setAlpha(0);
		//设置显示
		etDemo =  (EditText) findViewById(R.id.text_demo);
		etDemo.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Demologin();
			}
		});
		//默认勾上记住密码
		slipswitch_MSL.updateSwitchState(true);
		slipswitch_MSL.setInit();
	}
	
	/**
	 * 验证用户名密码
	 */
	private boolean validate() {
		// The username is checked first, so when both fields are blank only the username dialog
		// appears. The method returns true only when both fields are non-blank.
		boolean flag = false;
		if (EditTextUtil.isBlank(etUsername.getText())) {
			new DialogBuilder().getAlertDialog(LoginActivityModify.this,
					getResources().getString(R.string.errorTitle),
					getResources().getString(R.string.usernameRequired),
					getResources().getString(R.string.btnOk)).show();
		} else if (EditTextUtil.isBlank(etPassword.getText())) {
			new DialogBuilder().getAlertDialog(LoginActivityModify.this,
					getResources().getString(R.string.errorTitle),
					getResources().getString(R.string.passwordRequired),
					getResources().getString(R.string.btnOk)).show();
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 调用登录方法
	 */
	private void login(){
		// The dialog is kept in the shared field so the handler can cancel it. A second login
		// before the reply replaces that reference.
		progressDialog = ProgressDialog.show(this, "", res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		progressDialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				String roleTp = "";
				// 调用login方法
				String userName = EditTextUtil.trimToEmpty(etUsername.getText());
				String password = EditTextUtil.trimToEmpty(etPassword.getText());
				// Only the hash is sent to the service. The value saved under "password" further
				// down is the raw field text.
				password = MD5Util.MD5(password);
				
				//保存用户名
				PropertyUtil.SetValue(LoginActivityModify.this, "userName", userName);
				// 调用service
				String loginInfo = new GoodWeService().login(userName,password);
				// 结果返回
				try {
					if(loginInfo == "ERROR")
					{
						// HTTP_NOT_FOUND (404) is reused as a message code, and the handler
						// answers it with the networkError toast.
						handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND, roleTp).sendToTarget();
						Log.e(Tag, "internet not access");
					}
					else
					{
						JSONObject jsonObject = new JSONObject(loginInfo);
						String loginFlag = jsonObject.getString("loginFlag");
						// roleType is read before loginFlag is checked. If either key is missing,
						// getString throws a JSONException, which is handled below.
						roleTp = jsonObject.getString("roleType");

						int what = Constant.LOGINSUCCESS;
						// Flag mapping: LOGINSUCCESS means success, 1 maps to usernamenotExist, 2
						// maps to passwordError, and any other value leaves what at its
						// LOGINSUCCESS default. For example, loginFlag "2" gives what =
						// R.string.passwordError.
						if (Integer.parseInt(loginFlag) == Constant.LOGINSUCCESS) {
							what = Constant.LOGINSUCCESS;
							Constant.USERNAME = userName;
							// With the switch off, an empty string is stored. On the next onCreate
							// the blank value is skipped, so the demo password stays in the field.
							if (slipswitch_MSL.getSwitchState()) {
								PropertyUtil.SetValue(LoginActivityModify.this,"password", etPassword.getText() + "");
							}else{
								PropertyUtil.SetValue(LoginActivityModify.this,"password", "");
							}
						} else if (Integer.parseInt(loginFlag) == 1) {
							what = R.string.usernamenotExist;
						} else if (Integer.parseInt(loginFlag) == 2) {
							what = R.string.passwordError;
						}
						handler.obtainMessage(what, roleTp).sendToTarget();
					}
				} catch (JSONException e) {
					// Code 3 reports a JSON failure. roleTp is still empty if roleType was never
					// read.
					handler.obtainMessage(3, roleTp).sendToTarget();
					Log.e(Tag, e.toString());
				}
			}
		}).start();
	}
	
	/**
	 * 演示登录方法
	 */
	private void Demologin()
	{
		progressDialog = ProgressDialog.show(this, "", res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		progressDialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				String roleTp = "";
				// 调用login方法
				String userName = "demo";
				String password = "<DEMO_PASSWORD>";
				password = MD5Util.MD5(password);
				// 调用service
				String loginInfo = new GoodWeService().login(userName,
						password);
				// 结果返回
				try {
					if(loginInfo == "ERROR")
					{
						handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND, roleTp).sendToTarget();
						Log.e(Tag, "internet not access");
					}
					else
					{
						JSONObject jsonObject = new JSONObject(loginInfo);
						String loginFlag = jsonObject.getString("loginFlag");
						roleTp = jsonObject.getString("roleType");

						int what = Constant.LOGINSUCCESS;
						if (Integer.parseInt(loginFlag) == Constant.LOGINSUCCESS) {
							what = Constant.LOGINSUCCESS;
							Constant.USERNAME = userName;
						} else if (Integer.parseInt(loginFlag) == 1) {
							what = R.string.usernamenotExist;
						} else if (Integer.parseInt(loginFlag) == 2) {
							what = R.string.passwordError;
						}
						handler.obtainMessage(what, roleTp).sendToTarget();
					}
				} catch (JSONException e) {
					handler.obtainMessage(3, roleTp).sendToTarget();
					Log.e(Tag, e.toString());
				}
			}
		}).start();
	}
	
	/**
	 * 调用handler返回结果
	 * 
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				// The progress dialog is closed first, whatever the outcome of the login.
				progressDialog.cancel();
			}
			if (msg.what == Constant.LOGINSUCCESS) {
				Log.i(Tag, "success login");
				// 登录成功，记录用户权限
				roleType = (String) msg.obj;
				Intent intent = new Intent();
				intent.setClass(LoginActivityModify.this,	MyStationMainActivity.class);
				startActivity(intent);
			} else if (msg.what == R.string.usernamenotExist
					|| msg.what == R.string.passwordError) {
				Log.i(Tag, "failed login");
				btnLogin.setEnabled(true);
				new DialogBuilder().getAlertDialog(LoginActivityModify.this,
						getResources().getString(R.string.errorTitle),
						getResources().getString(msg.what),
						getResources().getString(R.string.btnOk)).show();
			}
			else if(msg.what == HttpURLConnection.HTTP_NOT_FOUND)
			{
					Log.i(Tag, "internet not access");
					Toast toast=Toast.makeText(getApplicationContext(), res.getString(R.string.networkError), Toast.LENGTH_SHORT);  
			        toast.setGravity(Gravity.CENTER, 0, 0);  
			        toast.show();
			        btnLogin.setEnabled(true);
			}
			else {
				// Code 3, and any code not matched above, is only logged; the progress dialog has
				// already been closed.
				Log.i(Tag, "登录发生异常");
			}
			super.handleMessage(msg);
		}
	};
}
