/*
 * Shows a station's generated energy as a bar chart, by year, by month of a chosen year, or by day
 * of a chosen month. A button stores the mode in QueryType. Year mode queries at once; the other
 * two modes first open a date picker, whose listener writes the selection into date and the
 * caption. query() shows a progress dialog and runs QueryData on a worker thread, which fetches
 * the series from GoodWeService and fills values, the titles and the axis bounds in fields. The
 * handler reads those fields only after the worker's message arrives, then draws the chart or, on
 * failure, shows a toast and closes the activity.
 */
package com.dorlanex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.talterio.common.DialogBuilder;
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

public class StationDetail_powerActivity extends BaseActivity {
	private static final String Tag = "StationDetail_powerActivity";
	private Button btn_stationdetail_power_QueryYear;
	private Button btn_stationdetail_power_QueryMonth;
	private Button btn_stationdetail_power_QueryDay;
	private TextView et_stationdetail_power_SelTime;
	private TextView barChart_x_count;
	private Calendar c = null;
	/**
	 * Holds one of the three Constant mode strings; the buttons set it and QueryData reads it on
	 * the worker thread.
	 */
	private String QueryType = Constant.btn_stationdetail_power_QueryYear; // 按年柱图标识 = 0
	private String title = "";
	private String head;
	private String xTitle;
	private String yTitle;
	/**
	 * Axis bounds handed to DrawUtil; QueryData zeroes them before each query and rebuilds them
	 * from the reply.
	 */
	private double xMin = 0, xMax = 0, yMin = 0, yMax = 0;
	/**
	 * Holds "yyyy" from the year picker or "yyyy-MM" from the year-month picker; QueryData turns
	 * it into a full yyyy-MM-dd before sending it.
	 */
	private String date = "";
	/**
	 * Stays null until a query succeeds, which keeps DrawBarChart from drawing anything.
	 */
	private double[] values;
	/**
	 * Read from the "stationId" intent extra in onCreate and passed unchanged to every chart
	 * request.
	 */
	private String stationId;
	private ProgressDialog progressDialog = null;

	/**
	 * 重写以下方法，根据生命周期 进行对应 操作
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationdetail_power);
		// 获取控件
		et_stationdetail_power_SelTime = (TextView) findViewById(R.id.et_stationdetail_power_SelTime);

		btn_stationdetail_power_QueryMonth = (Button) findViewById(R.id.btn_stationdetail_power_QueryMonth);
		btn_stationdetail_power_QueryDay = (Button) findViewById(R.id.btn_stationdetail_power_QueryDay);
		btn_stationdetail_power_QueryYear = (Button) findViewById(R.id.btn_stationdetail_power_QueryYear);
		// This label's text is parsed as a double below into the static
		// Constant.resolution_BarChart, so non-numeric text makes onCreate throw.
		barChart_x_count = (TextView) findViewById(R.id.barChart_x_count);
		// 绑定监听
		btn_stationdetail_power_QueryYear.setOnClickListener(new ClickListener());
		btn_stationdetail_power_QueryMonth.setOnClickListener(new ClickListener());
		btn_stationdetail_power_QueryDay.setOnClickListener(new ClickListener());

		// 获取stationId
		this.stationId = this.getIntent().getStringExtra("stationId");

		btn_stationdetail_power_QueryYear.setBackgroundResource(R.drawable.button_bule);

		// 设置x轴的单位
		Constant.resolution_BarChart = Double.parseDouble((String) barChart_x_count.getText());

		// The first query runs in year mode, the initial value of QueryType.
		this.query();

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
		// Runs on every resume, including the first one after onCreate; the month and day buttons
		// lose their highlight while the year button keeps its background.
		btn_stationdetail_power_QueryMonth.setBackgroundResource(R.drawable.button_white);
		btn_stationdetail_power_QueryDay.setBackgroundResource(R.drawable.button_white);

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


	/**
	 * 画柱图
	 * 
	 */
	private void DrawBarChart() {
		try {
			// Nothing is drawn until QueryData has filled values and the three titles; an earlier
			// message leaves the container unchanged.
			if (values == null
					|| StringUtil.IsEmptyOrNull(head)
					|| StringUtil.IsEmptyOrNull(xTitle)
					|| StringUtil.IsEmptyOrNull(yTitle)) 
			{
				return;
			}
			
			GraphicalView barView = DrawUtil.DrawBarView(head, xTitle, yTitle, title, values, xMin, xMax, yMin, yMax, this, 0);

			LinearLayout ll = (LinearLayout) findViewById(R.id.ll_stationdetail_power_BarContainer);
			// Removing the old chart makes each query replace the view instead of stacking a new
			// one under it.
			ll.removeAllViews();
			ll.addView(barView);
		} catch (Exception e) {
			Log.i(Tag, e.toString());
		}

	}



	/**
	 * 查询发电量
	 */
	private void QueryData() throws JSONException, ParseException {
		
		// Number of bars to draw, which can be fewer than the entries in the reply.
		int len = 0;
		xMin = 0;
		xMax = 0;
		yMax = 0;
		yMin = 0;

		
		// QueryType is compared by reference with ==; this works only because every assignment
		// uses the same Constant values "0", "1" and "2", which are interned. A value built at run
		// time, such as a parsed string, would match none of the branches.
		if (this.QueryType == Constant.btn_stationdetail_power_QueryYear) {
			head = res.getString(R.string.tv_stationdetail_power_QueryYearHead);
			xTitle = res.getString(R.string.tv_stationdetail_power_QueryYearXTitle);
		} else if (this.QueryType == Constant.btn_stationdetail_power_QueryMonth) {
			head = res.getString(R.string.tv_stationdetail_power_QueryMonthHead);
			xTitle = res.getString(R.string.tv_stationdetail_power_QueryMonthXTitle);
		} else if (this.QueryType == Constant.btn_stationdetail_power_QueryDay) {
			head = res.getString(R.string.tv_stationdetail_power_QueryDayHead);
			xTitle = res.getString(R.string.tv_stationdetail_power_QueryDayXTitle);
		}
		// The picker caption becomes the chart title; it is empty in year mode, because the year
		// button clears it.
		title = (String) et_stationdetail_power_SelTime.getText();
		yTitle = res.getString(R.string.tv_stationdetail_power_QueryYTitle);

		
		if (this.QueryType == Constant.btn_stationdetail_power_QueryYear) {
			// Year mode sends today's date, e.g. "2024-05-17".
			String bDate = new SimpleDateFormat("yyyy-MM-dd").format(new GregorianCalendar().getTime());
			this.date = bDate;
		}
		
		if(this.QueryType == Constant.btn_stationdetail_power_QueryMonth) {
			// The year picker leaves only "yyyy" here, so "2023" becomes "2023-01-01".
			this.date = this.date + "-01-01";
		}
		
		if(this.QueryType == Constant.btn_stationdetail_power_QueryDay) {
			Calendar cal = new GregorianCalendar();
			
			// Appends today's day of month to the picked "yyyy-MM", so "2024-03" on the 17th
			// becomes "2024-03-17".
			int day = cal.get(Calendar.DATE);
			this.date = this.date + "-" + day;
		}
		
		GoodWeService ss = new GoodWeService();
		String str = ss.getPowerBarChart(this.stationId, this.QueryType, this.date);
		if (str != "ERROR") {

			JSONArray jr = new JSONArray(str);

			String columName0 = "";
			String columName1 = "";

			if (QueryType == Constant.btn_stationdetail_power_QueryYear) {
				columName0 = "YearNum";
				columName1 = "YearEnergy";

				// Every year in the reply is drawn.
				len = jr.length();

			} else if (QueryType == Constant.btn_stationdetail_power_QueryMonth) {
				columName0 = "MonthNum";
				columName1 = "MonthEnergy";

				Calendar cal = new GregorianCalendar();
				int curYear = cal.get(Calendar.YEAR);
				int selYear = Integer.parseInt(this.date.substring(0, 4));

				// A past year draws every month in the reply and a future year draws none; the
				// current year draws months up to now. Calendar.MONTH is zero-based, so in May
				// curMonth is 4 and len is 5.
				if (selYear < curYear) {
					len = jr.length();
				} else if (selYear > curYear) {
					len = 0;
				} else {
					int curMonth = cal.get(Calendar.MONTH);
					len = curMonth + 1;
				}

			} else if (QueryType == Constant.btn_stationdetail_power_QueryDay) {
				columName0 = "DayNum";
				columName1 = "DayEnergy";

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = new GregorianCalendar();
				Date curDate = cal.getTime();
				// cal now points one month back; the last branch counts today's day of month.
				cal.add(Calendar.MONTH, -1);
				Date beforeDate = cal.getTime();

				Date selDate = df.parse(this.date);

				// A date at or before one month ago draws every day, and a date after now draws
				// none; otherwise bars stop at today's day of month, e.g. 17 on the 17th.
				if (selDate.compareTo(beforeDate) <= 0) {
					len = jr.length();
				} else if (selDate.compareTo(curDate) > 0) {
					len = 0;
				} else {
					len = new GregorianCalendar().get(Calendar.DATE);

				}

			}

			values = new double[len];

			for (int i = 0; i < len; i++) {
				// opt returns null past the end of the array, so a reply shorter than len throws
				// on the next line, and query() reports that as a network failure.
				JSONObject jb = (JSONObject) jr.opt(i);
				String num = jb.getString(columName0);
				String energy = jb.getString(columName1);
				values[i] = Double.parseDouble(energy);
				// Only positive energies set the range: the first one seeds yMin and yMax and
				// later ones widen them; yMin is reset to 0 below, so only yMax is used.
				if (values[i] > 0 && yMin <= 0 && yMax <= 0) {
					yMin = values[i];
					yMax = values[i];
				}

				if (values[i] <= yMin && values[i] > 0) {
					yMin = values[i];
				} else if (values[i] > yMax && values[i] > 0) {
					yMax = values[i];
				}

				// xMin takes the first entry's label and xMax the last entry's label. xMax stays 0
				// when the loop stops short of the last entry or when the reply has a single
				// entry.
				if (i == 0) {
					xMin = Integer.parseInt(num);
				} else if (i == jr.length() - 1) {
					xMax = Integer.parseInt(num);
				}

			}
			// Leaves one slot before the first bar: labels 2020..2023 give xMin 2019.
			if (xMin > 0) {
				xMin = xMin - 1;
			}

			// An empty yearly reply still gets an axis around the current year: in 2024, xMax is
			// 2025 and xMin is 2023.
			if (jr.length() == 0 && QueryType == Constant.btn_stationdetail_power_QueryYear) {
				Date now = new Date(System.currentTimeMillis());
				int year = now.getYear() + 1900;
				xMax = year + 1;
				xMin = xMax - 2;
			} else {
				// A gap of nine units or less is padded so that xMax equals xMin + 10. With xMin
				// 2019 and xMax 2023, the gap of 4 makes xMax 2029; a wider gap gets only one
				// extra slot.
				if (xMax - xMin > 9) {
					xMax = xMax + 1;
				} else {
					xMax = xMax + (10 - (xMax - xMin));
				}
			}

			// Month and day axes are fixed by the calendar: 13 leaves room after month 12, and a
			// 30-day month ends its axis at 31.
			if (QueryType == Constant.btn_stationdetail_power_QueryMonth) {
				xMax = 13;
			} else if (QueryType == Constant.btn_stationdetail_power_QueryDay) {
				Calendar c = new GregorianCalendar();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
				c.setTime(df.parse(this.date));
				int MaxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				xMax = MaxDay + 1;
			}
			// Bars start at zero, and yMax gets 10% headroom: a peak of 500 gives 550.
			yMin = 0;
			yMax = yMax + yMax / 10;

		} else {

			// QueryData then returns normally, so query() also sends QUERY_COMPLETE after this
			// failure message.
			handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();

			Log.e(Tag, "internet not access");
		}
	}

	/**
	 * Created on the UI thread, so drawing, cancelling the dialog and the toast all run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == QUERY_COMPLETE) 
				{
					// progressDialog is assigned in query() and never cleared, so this check holds
					// after the first query.
					if(progressDialog != null)
					{
						DrawBarChart();
						progressDialog.cancel();
						Log.e(Tag, "query complete");
					}

				}
				else if(msg.what==HttpURLConnection.HTTP_NOT_FOUND)
				{
					if(progressDialog != null)
					{
						progressDialog.cancel();
						Log.e(Tag, "internet not access");
					}

					//提示用户网络连接丢失
					Toast t = Toast.makeText(getApplicationContext(),
							res.getString(R.string.networkError), Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();

					//关闭当前界面
					StationDetail_powerActivity.this.finish();
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				Log.i(Tag, e.toString());
			}
		}
	};

	/**
	 * 消息标识
	 */
	private static final int QUERY_COMPLETE = 0;


	/**
	 * 按钮监听
	 * 
	 */
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Button b = (Button) view;
			// Buttons are matched by identity against the three fields.
			if (btn_stationdetail_power_QueryYear == b) {
				QueryType = Constant.btn_stationdetail_power_QueryYear;
				btn_stationdetail_power_QueryYear.setBackgroundResource(R.drawable.button_bule);
				btn_stationdetail_power_QueryMonth.setBackgroundResource(R.drawable.button_white);
				btn_stationdetail_power_QueryDay.setBackgroundResource(R.drawable.button_white);
				et_stationdetail_power_SelTime.setText("");

				query();

			} else if (btn_stationdetail_power_QueryMonth == b) {
				QueryType = Constant.btn_stationdetail_power_QueryMonth;
				btn_stationdetail_power_QueryMonth.setBackgroundResource(R.drawable.button_bule);
				btn_stationdetail_power_QueryDay.setBackgroundResource(R.drawable.button_white);
				btn_stationdetail_power_QueryYear.setBackgroundResource(R.drawable.button_white);

				// Month and day modes only set QueryType here; the query starts from the picker
				// listener once a date is accepted.
				showDialog(DialogBuilder.YEAR_DIALOG); //显示对话框
			}

			else if (btn_stationdetail_power_QueryDay == b) {
				QueryType = Constant.btn_stationdetail_power_QueryDay;
				btn_stationdetail_power_QueryDay.setBackgroundResource(R.drawable.button_bule);
				btn_stationdetail_power_QueryMonth.setBackgroundResource(R.drawable.button_white);
				btn_stationdetail_power_QueryYear.setBackgroundResource(R.drawable.button_white);

				showDialog(DialogBuilder.YEAR_MONTH_DIALOG);

			}

		}

	}


	/**
	 * showDialog calls this once per id and reuses the dialog afterwards, so each listener is
	 * built only on first use.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DialogBuilder.YEAR_DIALOG: {
				dialog = DialogBuilder.GetDatePicker(StationDetail_powerActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								// date is overwritten before the check, so a future year replaces
								// it without running a query.
								date = year + "";
								Calendar cal = new GregorianCalendar();
								int nowYear = cal.get(Calendar.YEAR);
								if (year <= nowYear) {
									et_stationdetail_power_SelTime.setText(date);
									query();
								}
							}
						}, DialogBuilder.YEAR_DIALOG);
				break;
			}
			case DialogBuilder.YEAR_MONTH_DIALOG: {
				dialog = DialogBuilder.GetDatePicker(StationDetail_powerActivity.this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear arrives zero-based; after the increment it is zero-padded,
						// so index 2 in 2024 gives "2024-03".
						monthOfYear++;
						date = year + "-" + (monthOfYear > 9 ? monthOfYear : ("0" + monthOfYear));
						Calendar cal = new GregorianCalendar();
						int nowYear = cal.get(Calendar.YEAR);
						int nowMonth = cal.get(Calendar.MONTH) + 1;
						// Only the current month or an earlier one runs a query; a later month
						// leaves the chart as it is.
						if (year < nowYear || (year == nowYear && monthOfYear <= nowMonth)) {
							et_stationdetail_power_SelTime.setText(date);
							query();
						}
					}
				}, DialogBuilder.YEAR_MONTH_DIALOG);
				break;
			}

			default:
				break;
		}
		return dialog;
	}

	/**
	 * The work runs on a background thread because the service call is blocking. A reply that does
	 * not parse is handled as a network failure (HTTP_NOT_FOUND): toast and close.
	 */
	private void query() {
		// Each query shows a new dialog, and the field points to the latest one, which the handler
		// cancels.
		progressDialog = ProgressDialog.show(this, "", res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					QueryData();
					// Sent only when QueryData returns without throwing.
					handler.sendEmptyMessage(QUERY_COMPLETE);
				} catch (Exception e) {
					handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
					Log.i(Tag, e.toString());
				}
			}
		}).start();
	}

}
