/*
 * Loads one station's summary in the background and fills the home tab's text fields with it.
 * loadData shows a progress dialog and starts a worker thread that asks GoodWeService for the
 * detail string of Constant.curStationId. The worker only posts a message, and the handler, bound
 * to the UI thread, closes the dialog and writes the views. initView must run before loadData,
 * because the handler writes into the fields initView looks up.
 */
package com.dorlanex;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.common.StringUtil;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class StationDetailHomeActivity extends BaseActivity {

	private TextView val_home_status;
	private TextView val_home_curpower;
	private TextView val_home_createdate;
	private TextView val_home_eday;
	private TextView val_home_income;
	private TextView val_home_reduce;
	private TextView val_home_savetree;
	private TextView val_home_capacity;

	private ProgressDialog progressDialg;
	/**
	 * Message code for both a finished query and a thrown exception. A network failure uses
	 * HttpURLConnection.HTTP_NOT_FOUND (404) as its code instead.
	 */
	protected static final int QUERY_COMPLETE = 0x00;
	protected static final String Tag = "StationDetailHomeActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_detail_home);
		initView();
		loadData();

	}

	private void initView() {
		// 实例化控件
		val_home_status = (TextView) findViewById(R.id.val_home_status);
		val_home_curpower = (TextView) findViewById(R.id.val_home_curpower);
		val_home_createdate = (TextView) findViewById(R.id.val_home_createdate);
		val_home_eday = (TextView) findViewById(R.id.val_home_eday);
		val_home_income = (TextView) findViewById(R.id.val_home_income);
		val_home_reduce = (TextView) findViewById(R.id.val_home_reduce);
		val_home_savetree = (TextView) findViewById(R.id.val_home_savetree);
		val_home_capacity = (TextView) findViewById(R.id.val_home_capacity);
		val_home_eday.setBackgroundColor(Color.RED);
		val_home_income.setBackgroundColor(Color.RED);
		val_home_reduce.setBackgroundColor(Color.RED);
		val_home_savetree.setBackgroundColor(Color.RED);
	}

	private void loadData() {
		progressDialg = ProgressDialog.show(StationDetailHomeActivity.this,
				"", res
						.getString(R.string.str_HistoryMainActivity_WaitQuery));
		// The user can dismiss the dialog with back, but the worker keeps running and its message
		// still updates the fields.
		progressDialg.setCancelable(true);

		new Thread(new Runnable() {

			public void run() {
				try {
					// 得到站点详细数据
					GoodWeService service = new GoodWeService();
					String detail = service
							.getMyStationDetail(Constant.curStationId);
					
					// The service returns the literal "ERROR" when the network cannot be reached;
					// that becomes message HTTP_NOT_FOUND, which shows a toast and leaves the fields as they
					// are.
					if ("ERROR".equals(detail)) {
						handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
						Log.e(Tag,"internet not access");
					} else {
						handler.obtainMessage(QUERY_COMPLETE, detail)
								.sendToTarget();
					}

				} catch (Exception e) {
					// Any exception from the service sends an empty string. The handler treats
					// that as no data and blanks the fields instead of showing the network toast.
					handler.obtainMessage(QUERY_COMPLETE, "").sendToTarget();
					Log.e(Tag,e.toString());
				}

			}
		}).start();
	}

	/**
	 * This field is set while the activity is being constructed, so the Handler binds to that
	 * thread's looper, normally the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// 关闭进度窗口
				if (progressDialg != null) {
					// The dialog is closed for every message, whatever its code.
					progressDialg.cancel();
				}
				if (msg.what == QUERY_COMPLETE) {
					String str = (String) msg.obj;

					// A non-empty string is parsed as JSON; a null or empty one clears the fields.
					if (!StringUtil.IsEmptyOrNull(str)) {
						// 解析详细信息
						JSONObject jobj = new JSONObject(str);
						// getString throws JSONException when a key is missing. The outer catch
						// then stops the update, so fields written before that key show new text
						// and the later ones keep their old text.
						val_home_status.setText("  "+jobj.getString("status"));
						// 站点状态颜色
						String status = jobj.getString("status");
						if (!StringUtil.IsEmptyOrNull(status)) {
							status = status.trim();
							// The status is trimmed and compared without regard to case, so "
							// normal " matches Normal and turns light green, rgb(167, 221, 138).
							// Any other status keeps the TextView's current color.
							if ("Wait".equalsIgnoreCase(status)) {
								val_home_status.setTextColor(Color.YELLOW);
							} else if ("Normal".equalsIgnoreCase(status)) {
								val_home_status
										.setTextColor(Color
												.rgb(167, 221,
														138));
							} else if ("Fault".equalsIgnoreCase(status)) {
								val_home_status.setTextColor(Color.RED);
							} else if ("Offline".equalsIgnoreCase(status)) {
								val_home_status.setTextColor(Color.LTGRAY);
							}
						}

						val_home_curpower.setText("  "+jobj
								.getString("curpower"));

						val_home_createdate.setText("  "+jobj
								.getString("createdate"));

						// Each summary line is: daily label, space, daily value, eight spaces,
						// total label, space, total value. For example, eday 12.5 and etotal 3400
						// give "<label> 12.5        <label> 3400".
						String edaystr = getString(R.string.tv_stationname_curedaypower_q);
						edaystr += " " + jobj.getString("eday");
						edaystr += "        ";
						edaystr += getString(R.string.tv_stationname_sumpower_q);
						edaystr += " " + jobj.getString("etotal");

						val_home_eday.setText(edaystr);

						String cedainco = getString(R.string.tv_stationname_curedayincome_q);
						cedainco += " " + jobj.getString("income");
						cedainco += "        ";
						cedainco += getString(R.string.tv_stationname_sumincome_q);
						cedainco += " " + jobj.getString("totalincome");

						val_home_income.setText(cedainco);

						String cedayreduce = getString(R.string.tv_stationname_edayreduce_q);
						cedayreduce += " " + jobj.getString("co2reduce");
						// The CO2 and tree lines also append a unit string after each of their two
						// numbers.
						cedayreduce += res
								.getString(R.string.tv_monitor_CarbonUnit);
						cedayreduce += "        ";
						cedayreduce += getString(R.string.tv_stationname_sumreduce_q);
						cedayreduce += " " + jobj.getString("totalco2reduce");
						cedayreduce += res
								.getString(R.string.tv_monitor_CarbonUnit);

						val_home_reduce.setText(cedayreduce);

						String cedaysave = getString(R.string.tv_stationname_edaytree_q);
						cedaysave += " " + jobj.getString("treesaved");
						cedaysave += res
								.getString(R.string.tv_monitor_TreeUnit);
						cedaysave += "        ";
						cedaysave += getString(R.string.tv_stationname_sumtree_q);
						cedaysave += " " + jobj.getString("totaltreesaved");
						cedaysave += res
								.getString(R.string.tv_monitor_TreeUnit);

						val_home_savetree.setText(cedaysave);

						// 容量
						String capacity = " " + jobj.getString("capacity");
						val_home_capacity.setText(capacity);

						int totel = 0;
						int curpower = 0;
						try {
							totel = Integer.parseInt(jobj.getString("percent"));
							curpower = Integer.parseInt(jobj
									.getString("percent"));
						} catch (Exception exp) {
							Log.e(Tag,exp.toString());
						}

					} else {
						// The capacity field is not in this list, so it keeps whatever text it had
						// before.
						val_home_status.setText("");
						val_home_curpower.setText("");
						val_home_createdate.setText("");
						val_home_eday.setText("");
						val_home_income.setText("");
						val_home_reduce.setText("");
						val_home_savetree.setText("");
					}
					Log.i(Tag,"query complete");
				} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
					// 关闭进度窗口
					if (progressDialg != null) {
						progressDialg.cancel();
						Log.e(Tag,"internet not access");
					}

					// The network-error toast uses the application context and is centred on the
					// screen.
					Toast t = Toast.makeText(getApplicationContext(), res
							.getString(R.string.networkError),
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

}
