/*
 * Shows one station's hourly power readings for a chosen day as a line chart. onCreate reads the
 * station id from the launching intent and calls query(), which shows a progress dialog and runs
 * QueryData on a new thread. QueryData fetches JSON through GoodWeService for the station and the
 * date in the date field, then fills the chart arrays and axis bounds. The handler then dismisses
 * the dialog and draws the chart on the UI thread. The query button opens a date picker, and
 * picking a date not later than now stores it and runs query() again.
 */
package com.dorlanex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.common.DrawUtil;
import com.talterio.common.StringUtil;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationDetail_kwActivity extends BaseActivity {

	private static final String Tag = "StationDetail_kwActivity";

	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;

	private Button btn_stationdetail_kw_Query;

	private Calendar c = null;
	private String QueryType = Constant.btn_stationdetail_kw_QueryYear;
	private ProgressDialog progressDialog = null;

	private TextView et_stationdetail_kw_SelTime;
	private TextView lineChart_x_count;
	private String stationId;

	private static final int QUERY_COMPLETE = 0;
	/**
	 * Built without a looper, so it runs messages on the thread that constructs the activity; this
	 * moves results from the worker thread onto that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (null != progressDialog) {
					progressDialog.cancel();
				}
				if (msg.what == QUERY_COMPLETE) {

					DrawLineChart();
					// Shows the date actually queried, including the default of today that
					// QueryData fills in when no date was picked.
					et_stationdetail_kw_SelTime.setText(date);
					Log.i(Tag, "query complete");

				} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
					Log.e(Tag, "internet not access");
					Toast t = Toast.makeText(getApplicationContext(),
							res.getString(R.string.networkError),
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				Log.e(Tag, e.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stationdetail_kw);

		try {

			et_stationdetail_kw_SelTime = (TextView) findViewById(R.id.et_stationdetail_kw_SelTime);
			lineChart_x_count = (TextView) findViewById(R.id.lineChart_x_count);
			btn_stationdetail_kw_Query = (Button) findViewById(R.id.btn_stationdetail_kw_Query);

			btn_stationdetail_kw_Query.setOnClickListener(new ClickListener());

			Intent intent = getIntent();
			stationId = intent.getStringExtra("stationId");

			btn_stationdetail_kw_Query.setBackgroundResource(R.drawable.button_bule);
			// Takes the chart resolution from the layout's text. If that text is not numeric this
			// throws, the catch below runs, and query() is never reached.
			Constant.resolution_LineChart = Double
					.parseDouble((String) lineChart_x_count.getText());
			// The first query runs with date still empty, so QueryData falls back to today.
			query();

		} catch (Exception e) {
			Log.e(Tag, e.toString());
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	private String head;
	private String xTitle;
	private String yTitle;
	private String title = "";

	/**
	 * Chart data and axis bounds, written by QueryData on the worker thread and read by
	 * DrawLineChart after QUERY_COMPLETE.
	 */
	private double[] yValues;
	private double[] xValues;
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;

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
		if (btn_stationdetail_kw_Query != null) {
			btn_stationdetail_kw_Query.setBackgroundResource(R.drawable.button_bule);
		}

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

	private void DrawLineChart() {
		try {
			// Before the first successful query yValues is null, so nothing is drawn. A zero-point
			// result (a future date) is an empty array and is still drawn.
			if (null != yValues && !StringUtil.IsEmptyOrNull(head)
					&& !StringUtil.IsEmptyOrNull(xTitle)
					&& !StringUtil.IsEmptyOrNull(yTitle)) {

				GraphicalView lineView = DrawUtil.DrawLineView(head, xTitle,
						yTitle, title, xValues, yValues, xMin, xMax, yMin,
						yMax, this);

				LinearLayout ll = (LinearLayout) findViewById(R.id.ll_stationdetail_kw_BarContainer);
				// Clears the container so the new chart replaces the old one instead of stacking
				// below it.
				ll.removeAllViews();
				ll.addView(lineView);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void QueryData() throws JSONException, ParseException {


		// query data
		head = res.getString(R.string.tv_stationdetail_kw_QueryHead);
		xTitle = res.getString(R.string.tv_stationdetail_kw_QueryXTitle);

		// At this point the label holds the date picked in the dialog, because onDateSet sets it
		// before calling query().
		title = (String) et_stationdetail_kw_SelTime.getText();

		yTitle = res.getString(R.string.tv_stationdetail_kw_QueryYTitle);
		// Builds today's date as yyyy-MM-dd, zero-padding month and day (month 5 becomes 05). It
		// is stored back into date, so later queries reuse it.
		if (date==null||date.trim()=="") {
			// 默认查询今天的日期
			long times = System.currentTimeMillis();
			Date now = new Date(times);
			// Date.getYear counts years from 1900 and getMonth starts at 0, hence the +1900 and
			// +1.
			int year = now.getYear() + 1900;
			int month = now.getMonth() + 1;
			int day = now.getDate();
			date = "" + year + "-";
			if (month < 10) {
				date = date + "0" + month + "-";
			} else {
				date = date + month + "-";
			}
			if (day < 10) {
				date = date + "0" + day;
			} else {
				date = date + day;
			}
		}
		
		// This network call is why QueryData must run off the UI thread.
		String jsonStr = new GoodWeService().getKwLineChart(stationId, date);

		// On an error marker or an empty reply, the network toast is requested and the previous
		// arrays and bounds are kept.
		if (jsonStr == "ERROR" || StringUtil.IsEmptyOrNull(jsonStr)) {
			handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
			Log.e(Tag, "internet not access");
			return;
		}
		
		JSONArray jsonArray = new JSONArray(jsonStr);		

		int hoursCount = 0;
		// 得到查询日期到now 24小时
		long times = System.currentTimeMillis();
		Date now = new Date(times);
		int year = now.getYear() + 1900;
		int month = now.getMonth() + 1;
		int day = now.getDate();
		int Hours = now.getHours();

		String currentDateStr = "" + year + "-";
		if (month < 10) {
			currentDateStr = currentDateStr + "0" + month + "-";
		} else {
			currentDateStr = currentDateStr + month + "-";
		}
		if (day < 10) {
			currentDateStr = currentDateStr + "0" + day;
		} else {
			currentDateStr = currentDateStr + day;
		}

		// Both dates are parsed from yyyy-MM-dd, so the comparison ignores the time of day.
		Date currentDate = new SimpleDateFormat("yyyy-MM-dd")
				.parse(currentDateStr);
		Date queryDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);

		// The point count depends on the date. A future day gets 0 points and xMax 25. Today gets
		// one point per elapsed hour (at 14:xx, 14 points and xMax 15). An earlier day gets every
		// array entry and xMax 25.
		if (queryDate.compareTo(currentDate) > 0) {
			// selectDate > currentDate
			hoursCount = 0;
			xMax = 25;
		} else if (queryDate.compareTo(currentDate) == 0) {
			hoursCount = Hours;
			xMax = hoursCount + 1;
		} else {
			// < currentDate
			hoursCount = jsonArray.length();
			xMax = 25;
		}

		xValues = new double[hoursCount];
		yValues = new double[hoursCount];
		yMin = 0;
		yMax = 0;
		for (int i = 0; i < hoursCount; i++) {
		
			JSONObject json = (JSONObject) jsonArray.opt(i);	
			
			// For example, HourNum "13:30" becomes x 13.5.
			String key = json.getString("HourNum");
			String vl = json.getString("HourPower");

			// HourNum is "HH:mm": the x value is in hours, the minutes a fraction of an hour
			xValues[i] = Double.parseDouble(key.split(":")[0]) + Double.parseDouble(key.split(":")[1]) / 60;

			yValues[i] = Double.parseDouble(vl);

			// The first positive value seeds both bounds while they are still zero. Values of zero
			// or below never change the bounds.
			if (yValues[i] > 0 && yMin <= 0 && yMax <= 0) {
				yMin = yValues[i];
				yMax = yValues[i];
			}

			// For values 0, 3, 5, 2: the 3 seeds min and max at 3, the 5 raises max to 5, and the
			// 2 lowers min to 2.
			if (yValues[i] <= yMin && yValues[i] > 0) {
				yMin = yValues[i];
			} else {
				if (yValues[i] > yMax && yValues[i] > 0) {
					yMax = yValues[i];
				}
			}
		}

		// The y axis always starts at 0, and the top gets a tenth of headroom (a max of 5 becomes
		// 5.5). If every value is zero or below, yMax stays 0.
		yMin = 0;
		yMax = yMax + yMax / 10;
	}

	/**
	 * Attached only to the query button. It switches QueryType to day and opens the date picker.
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Button btnv = (Button) v;

			if (btn_stationdetail_kw_Query == btnv) {
				QueryType = Constant.btn_stationdetail_kw_QueryDay;
				btn_stationdetail_kw_Query.setBackgroundResource(R.drawable.button_bule);
				showDialog(DATE_DIALOG);

			}
		}
	}

	/**
	 * Holds the query date as yyyy-MM-dd. It is written by the date picker and by QueryData's
	 * default, and read on both threads.
	 */
	private String date = "";

	/**
	 * showDialog calls this only the first time for each id. The picker's initial date is
	 * therefore the day it was first opened.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			c = Calendar.getInstance();
			// 创建一个DatePickDialog实例，并把它返回
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							date = "" + year + "-";
							// monthOfYear starts at 0, so values below 9 are months 1 to 9 and
							// need a leading zero (8 becomes "09").
							if (monthOfYear < 9) {
								date = date + "0" + (monthOfYear + 1) + "-";
							} else {
								date = date + (monthOfYear + 1) + "-";
							}

							if (dayOfMonth < 10) {
								date = date + "0" + dayOfMonth;
							} else {
								date = date + dayOfMonth;
							}

							Calendar cal = new GregorianCalendar();
							Date now = cal.getTime();

							try {
								Date date1 = new SimpleDateFormat("yyyy-MM-dd")
										.parse(date);
								// A date picked for today parses to midnight, which is not after
								// now, so it is accepted. A future date is dropped with no query
								// and no message.
								if (date1.compareTo(now) <= 0) {
									et_stationdetail_kw_SelTime.setText(date);
									query();
								}

							} catch (ParseException e) {
								e.printStackTrace();
								Log.i(Tag, e.toString());
							}
						}

					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));

			break;
		}
		return dialog;
	}

	/**
	 * Each call shows a new progress dialog and stores it in the field, so the handler cancels the
	 * latest one.
	 */
	private void query() {
		progressDialog = ProgressDialog.show(this, "",
				res.getString(R.string.str_HistoryMainActivity_WaitQuery));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					QueryData();

				} catch (Exception e) {
					Log.i(Tag, e.toString());
				} finally {
					// Sent in finally, so the progress dialog is dismissed and the chart redrawn
					// even when the query throws; an HTTP_NOT_FOUND sent earlier is followed by this message
					// too, so the previous chart's arrays are drawn again.
					handler.sendEmptyMessage(QUERY_COMPLETE);
				}
			}
		}).start();
	}

}
