/*
 * Shows one inverter's figures: the serial number and name come from the launching intent, and
 * loadData fetches the detail through GoodWeService on a new thread. The worker posts the reply to
 * the handler, which runs on the main thread, closes the progress dialog and either fills the six
 * text views from the JSON or toasts a network error and finishes. The fault-list button forwards
 * the serial number and whatever running-state text is shown when it is pressed.
 */
package com.dorlanex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Shows one inverter's name, SN, running state, power and energy, fetched on a worker thread and
 * applied on the UI thread through the handler. Its button opens the inverter's fault list.
 */
public class InverterActivity extends BaseActivity {
	private static final String Tag = "InverterActivity";
	/**
	 * Message code for a reply to parse; the failure branch reuses
	 * HttpURLConnection.HTTP_NOT_FOUND as its code, so the two codes must stay different.
	 */
	private static final int QUERY_COMPLETE = 0;

	private TextView value_inverter_inverterName;
	private TextView value_inverter_inverterSN;
	private TextView value_inverter_inverterRunningState;
	private TextView value_inverter_inverterkw;
	private TextView value_inverter_invertereDay;
	private TextView value_inverter_invertereTotal;
	private Button btn_inverterExceptionInfo;

	private ProgressDialog progressDialog = null;

	// 逆变器SN
	private String inverterSN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_inverter);
		value_inverter_inverterName = (TextView) findViewById(R.id.value_inverter_inverterName);
		value_inverter_inverterSN = (TextView) findViewById(R.id.value_inverter_inverterSN);
		value_inverter_inverterRunningState = (TextView) findViewById(R.id.value_inverter_inverterRunningState);
		value_inverter_inverterkw = (TextView) findViewById(R.id.value_inverter_inverterkw);
		value_inverter_invertereDay = (TextView) findViewById(R.id.value_inverter_invertereDay);
		value_inverter_invertereTotal = (TextView) findViewById(R.id.value_inverter_invertereTotal);
		btn_inverterExceptionInfo = (Button) findViewById(R.id.btn_inverterExceptionInfo);

		// The name extra from the station detail list may be empty or missing; the
		// server's answer fills it in.
		Intent intent = getIntent();
		// Read once here and then used by both the worker thread and the fault button; a missing
		// extra leaves it null.
		inverterSN = intent.getStringExtra("inverter_inverterSN");
		value_inverter_inverterName.setText(intent.getStringExtra("inverter_inverterName"));
		value_inverter_inverterSN.setText(inverterSN);

		btn_inverterExceptionInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("inverter_inverterSN", inverterSN);
				// Before the query returns, this is the layout's initial text rather than the
				// server's state.
				intent.putExtra("inverter_inverterState",
						value_inverter_inverterRunningState.getText().toString());
				intent.setClass(InverterActivity.this, InverterExceptionActivity.class);
				startActivity(intent);
			}
		});

		// Runs last, after the views are bound, because the handler writes into them.
		loadData();
	}

	/**
	 * Queries the inverter detail off the main thread; the literal "ERROR" from the service
	 * becomes message HTTP_NOT_FOUND.
	 */
	private void loadData() {
		// The dialog is kept in a field so the handler can cancel it on either outcome.
		progressDialog = ProgressDialog.show(this, "",
				res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonStr = new GoodWeService().getInverterDetail(inverterSN);
				if (jsonStr == "ERROR") {
					// The handler treats this code as a lost connection: it shows the toast and
					// closes the screen.
					handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
					Log.e(Tag, "internet not access");
				} else {
					// The raw JSON text travels as msg.obj and is parsed on the main thread.
					handler.obtainMessage(QUERY_COMPLETE, jsonStr).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so it is bound to the main looper and
	 * messages sent from the worker thread are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (progressDialog != null) {
					// The dialog is cancelled before parsing, so it also closes when the reply is
					// not valid JSON.
					progressDialog.cancel();
				}
				if (msg.what == QUERY_COMPLETE) {
					// A non-JSON reply or a missing key throws JSONException, which the catch
					// below only logs; the screen then stays open with the values taken from the
					// intent.
					JSONObject jobj = new JSONObject((String) msg.obj);
					value_inverter_inverterName.setText(jobj.getString("inverterName"));
					value_inverter_inverterSN.setText(jobj.getString("inverterSN"));
					value_inverter_inverterRunningState.setText(jobj.getString("runningState"));
					value_inverter_inverterkw.setText(jobj.getString("power"));
					value_inverter_invertereDay.setText(jobj.getString("eday"));
					value_inverter_invertereTotal.setText(jobj.getString("etotal"));
				} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
					// 提示用户网络连接丢失，关闭当前界面
					Toast t = Toast.makeText(getApplicationContext(),
							res.getString(R.string.networkError), Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					finish();
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				Log.i(Tag, e.toString());
			}
		}
	};
}
