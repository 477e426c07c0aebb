/*
 * Lists the devices of the current station. initView shows a cancelable progress dialog and starts
 * a worker thread, which fetches the device list for Constant.curStationId and turns each JSON
 * object into a row map in listItem. The handler then cancels the dialog and either binds listItem
 * to the ListView or shows a network-error toast. The worker writes listItem, and the adapter
 * reads it only after the completion message arrives.
 */
package com.dorlanex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationDeviceActivity extends BaseActivity {
	private static final String Tag = "StationDeviceActivity";
	private ProgressDialog progressDialg = null;
	/**
	 * Each row is keyed by the names in bindData's from-array; queryData clears and refills it on
	 * each query.
	 */
	private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	private ListView lv_device_devicelist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_device);
		initView();
	}

	private void initView() {
		this.lv_device_devicelist = (ListView) this.findViewById(R.id.lv_device_devicelist);
		progressDialg = ProgressDialog.show(StationDeviceActivity.this, "", this.res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		// The user can dismiss the wait dialog; the query keeps running, and the list is bound
		// when it finishes.
		progressDialg.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				try {
					queryData();
					handler.sendEmptyMessage(QUERY_COMPLETE);
				} catch (Exception e) {
					Log.e(Tag, e.toString());
					// Any failure, including bad JSON, is reported through the HTTP_NOT_FOUND message, which
					// shows a network-error toast.
					handler.sendEmptyMessage(HttpURLConnection.HTTP_NOT_FOUND);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The dialog is cancelled for every message; on failure the activity stays open
				// and the list stays unbound.
				if (progressDialg != null) {
					progressDialg.cancel();
					Log.i(Tag, "query complete");
				}
				if (msg.what == QUERY_COMPLETE) {
					bindData();

				} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
					// 提示用户网络连接丢失
					Toast t = Toast.makeText(getApplicationContext(), res.getString(R.string.networkError),
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				Log.i(Tag, e.toString());
			}
		}
	};

	protected static final int QUERY_COMPLETE = 0;

	/**
	 * 绑定数据
	 */
	private void bindData() {
		ListAdapter adapter = this.lv_device_devicelist.getAdapter();
		// The seven keys map by position onto the seven view ids of the row layout, so both arrays
		// must keep the same order and length.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,

				R.layout.devicelist, // ListItemXML实现
				new String[] { "tv_devicelist_devicename_value", "val_devicelist_sn_value", "val_devicelist_power_value",
						"val_devicelist_status_value", "val_devicelist_eday_value", "val_devicelist_etotal_value",
						"val_devicelist_errormsg_value"
				}, new int[] { R.id.tv_devicelist_devicename, R.id.val_devicelist_sn,
				R.id.val_devicelist_power,
				R.id.val_devicelist_status,
				R.id.val_devicelist_eday,
				R.id.val_devicelist_etotal,
				R.id.val_devicelist_errormsg
		});
		this.lv_device_devicelist.setAdapter(listItemAdapter);
	}

	/**
	 * 查询设备列表
	 * 
	 * @throws JSONException
	 * @throws Exception
	 */
	private void queryData() throws JSONException, Exception {

		// Clearing first keeps a repeated query from appending duplicate rows.
		listItem.clear();

		GoodWeService ss = new GoodWeService();
		String str = ss.GetMyDeviceListById(Constant.curStationId);
		JSONArray jr = new JSONArray(str);
		int len = jr.length();
		for (int i = 0; i < len; i++) {
			JSONObject jb = (JSONObject) jr.opt(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each name gets a one-based prefix, e.g. "1:" before the first device's desc.
			// getString throws if any of the seven fields is missing, which fails the whole list.
			map.put("tv_devicelist_devicename_value", (i+1) + ":" + jb.getString("desc"));
			map.put("val_devicelist_sn_value", jb.getString("inventersn"));
			map.put("val_devicelist_power_value",jb.getString("power"));
			map.put("val_devicelist_status_value",jb.getString("status"));
			map.put("val_devicelist_eday_value", jb.getString("eday"));
			map.put("val_devicelist_etotal_value", jb.getString("etotal"));
			map.put("val_devicelist_errormsg_value", jb.getString("errormsg"));
			listItem.add(map);
		}

	}
}
