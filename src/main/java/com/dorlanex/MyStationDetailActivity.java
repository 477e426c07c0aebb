/*
 * Shows one station's details and its device list. initView reads stationId and stationName from
 * the intent and starts a worker thread that fetches the station JSON, copies its fields into a
 * MyStationDetail and posts it to the handler. On the UI thread the handler fills the text views
 * and builds a SimpleAdapter from the devicelist array via getData. On a network or parse error it
 * shows a toast and closes the screen instead. The two buttons pass stationId on to the power and
 * kw screens, and tapping a device row opens the inverter screen with that row's name and serial.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.entity.MyStationDetail;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStationDetailActivity extends BaseActivity {
	private static final String Tag = "MyStationDetailActivity";
	private ProgressDialog progressDialg = null;
	private TextView stationDetail_stationName;
	private TextView stationDetail_address;
	private TextView stationDetail_capacity;
	private TextView stationDetail_registerTime;
	private TextView stationDetail_runningState;
	private Button btn_stationdetail_power;
	private Button btn_stationdetail_kw;
	private TextView chartTitleTextSize;

	private ListView listView;

	/**
	 * Set from the intent in initView and null when the extra is absent; that value is then sent
	 * to the service and to both button intents.
	 */
	String stationId = "";
	String stationName = "";

	/**
	 * What code for a successful load, carrying the MyStationDetail as obj.
	 */
	private int QUERY_COMPLETE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_detail);
		this.listView = (ListView) findViewById(R.id.stationDetail_listView);
		this.btn_stationdetail_power = (Button) findViewById(R.id.btn_stationDetail_power);
		this.btn_stationdetail_kw = (Button) findViewById(R.id.btn_stationDetail_kw);

		this.stationDetail_stationName = (TextView) findViewById(R.id.value_stationDetail_stationName);
		this.stationDetail_address = (TextView) findViewById(R.id.value_stationDetail_address);
		this.stationDetail_capacity = (TextView) findViewById(R.id.value_stationDetail_capacity);
		this.stationDetail_registerTime = (TextView) findViewById(R.id.value_stationDetail_registerTime);
		this.stationDetail_runningState = (TextView) findViewById(R.id.value_stationDetail_runningState);
		
		// The chart title size is read from a layout TextView and stored in a static Constant
		// field. The text must parse as a float, or parseFloat throws here in onCreate.
		this.chartTitleTextSize = (TextView) findViewById(R.id.chartTitleTextSize);
		String s = (String)this.chartTitleTextSize.getText();
		Constant.chartTitleTextSize=Float.parseFloat(s);
		
		// The listeners below are set before any result can show, because the result arrives as a
		// handler message that runs after onCreate returns.
		initView();

		this.btn_stationdetail_power.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// stationId is read when the button is pressed, so it holds the value initView
				// set.
				intent.putExtra("stationId", stationId);
				intent.setClass(MyStationDetailActivity.this,
						StationDetail_powerActivity.class);
				startActivity(intent);
			}
		});

		this.btn_stationdetail_kw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("stationId", stationId);
				intent.setClass(MyStationDetailActivity.this,
						StationDetail_kwActivity.class);
				startActivity(intent);
			}
		});

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) listView
						.getItemAtPosition(position);
				String inverterName = (String) map.get("inverter_inverterName");
				String inverterSN = (String) map.get("inverter_inverterSN");
				Bundle bundel = new Bundle();
				bundel.putString("inverter_inverterName", inverterName);
				bundel.putString("inverter_inverterSN", inverterSN);

				Intent intent = new Intent();
				intent.putExtras(bundel);
				intent.setClass(MyStationDetailActivity.this,
						InverterActivity.class);
				startActivity(intent);
			}
		});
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
		Intent intent = getIntent();
		stationId = intent.getStringExtra("stationId");
		stationName = intent.getStringExtra("stationName");

		// This overload makes a dialog the user cannot cancel, so it stays until the handler
		// cancels it.
		progressDialg = ProgressDialog.show(MyStationDetailActivity.this, "",
				res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		// A reply that does not parse is handled as a network failure (HTTP_NOT_FOUND): toast and close.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MyStationDetail myStationDetail = new MyStationDetail();
					GoodWeService server = new GoodWeService();
					String jsonStr = server.getMyStationDetail(stationId);
					if (jsonStr == "ERROR") {
						handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
						Log.e(Tag, "internet not access");
					} else {
						JSONObject jsonObject = new JSONObject(jsonStr);
						// The name shown comes from the intent, not from the reply.
						myStationDetail.setStationDetail_stationName(stationName);
						myStationDetail.setStationDetail_address(jsonObject
								.getString("stationDetail_address"));
						myStationDetail.setStationDetail_capacity(jsonObject
								.getString("stationDetail_capacity"));
						myStationDetail.setStationDetail_registerTime(jsonObject
								.getString("stationDetail_registerTime"));
						myStationDetail.setStationDetail_runningState(jsonObject
								.getString("stationDetail_runningState"));
						myStationDetail.setJsonArray(jsonObject
								.getJSONArray("devicelist"));
						handler.obtainMessage(QUERY_COMPLETE, myStationDetail)
								.sendToTarget();
					}

				} catch (JSONException e) {
					handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
					Log.i(Tag, e.toString());
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// initView always sets progressDialg before starting the thread, so the views are
				// filled whenever this message arrives.
				if (msg.what == QUERY_COMPLETE) {
					if (progressDialg != null) {
						MyStationDetail myStationDetail = (MyStationDetail) msg.obj;
						stationDetail_stationName.setText(myStationDetail
								.getStationDetail_stationName());
						stationDetail_address.setText(myStationDetail
								.getStationDetail_address());
						stationDetail_capacity.setText(myStationDetail
								.getStationDetail_capacity());
						stationDetail_registerTime.setText(myStationDetail
								.getStationDetail_registerTime());
						stationDetail_runningState.setText(myStationDetail
								.getStationDetail_runningState());
						// Each row shows the inverter serial and the datalogger serial.
						// inverter_inverterName is kept in the row only for the click listener.
						listView.setAdapter(new SimpleAdapter(
								MyStationDetailActivity.this,
								getData(myStationDetail.getJsonArray()),
								R.layout.activity_vip_inverter_list,
								new String[] { "inverter_inverterSN",
										"datalogger_sn" }, new int[] {
										R.id.vip_inverter_inverterSN,
										R.id.vip_dataloggersn }));
						// The dialog closes only after the views are filled; if filling throws,
						// the catch below closes it instead.
						progressDialg.cancel();
						Log.e(Tag, "query complete");
					}
				} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
					if (progressDialg != null) {
						progressDialg.cancel();
						Log.e(Tag, "internet not access");
					}
					Toast t = Toast.makeText(getApplicationContext(), res
							.getString(R.string.networkError),
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					finish();
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				// Covers getData throwing: the dialog closes and the list keeps no adapter, while
				// the text views already set stay filled.
				if (progressDialg != null)
					progressDialg.cancel();
				Log.i(Tag, e.toString());
			}
		}
	};

	/**
	 * Builds one row map per device. inverter_inverterSN and DataLoggerSN must be present or
	 * getString throws and ends the whole list. A missing inverter_inverterName becomes an empty
	 * string through optString.
	 */
	private List<Map<String, Object>> getData(JSONArray jsonArray)
			throws JSONException {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
			map.put("inverter_inverterSN",
					jsonObject.getString("inverter_inverterSN"));
			map.put("inverter_inverterName",
					jsonObject.optString("inverter_inverterName"));
			if (jsonObject.getString("DataLoggerSN") == "null")
				map.put("datalogger_sn", "");
			else
				map.put("datalogger_sn", jsonObject.getString("DataLoggerSN"));
			data.add(map);
		}
		return data;
	}
}
