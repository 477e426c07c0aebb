/*
 * Shows a power station's output as a chart for one chosen period: a line chart of power over a
 * day, or bar charts of energy per day of a month, per month of a year, or per year of its whole
 * history. Each change of period or date calls query(), which shows a progress dialog and fetches
 * on a worker thread through GoodWeService. The worker fills shared fields (date, chart arrays,
 * axis bounds, titles and totals) and finally posts QueryType to the handler. The handler runs on
 * the UI thread, closes the dialog, writes the period's total energy and draws the chart into the
 * center layout. A failed fetch also posts HTTP_NOT_FOUND, which shows a network-error toast.
 */
package com.dorlanex;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * desc 电站图表详情
 */
public class StationDetailChartActivity extends BaseActivity {
	private static final String Tag="StationDetailChartActivity";//Tag标识，日志Log使用
	
	/**
	 * The query types also serve as Handler message codes, so each must differ from HTTP_NOT_FOUND
	 * (404) and from cancelquery.
	 */
	public static final int QUERY_HYEAR=0;//按历史年查询
	public static final int QUERY_YEAR=1;//按年查询
	public static final int QUERY_MONTH=2 ;//按月查询
	public static final int QUERY_DAY=3;//按日查询
	private static final int cancelquery = -1;//取消查询
	
	
	
	private Button btn_chart_hyear;//历史年查询按钮
	private Button btn_chart_year;//年查询按钮
	private Button btn_chart_month;//月查询按钮
	private Button btn_chart_day;//日查询按钮
	
	private ImageButton imgbtn_chart_left;//查询时间左切换按钮
	private ImageButton imgbtn_chart_right;//查询时间右切换按钮
	
	private EditText total_energy;//用于显示当前查询条件下总能量
	private LinearLayout chartlayout;//图表
	private String stationId;
	private Calendar c = null;
	private TextView lbl_chart_seltime;//用于显示当前查询时间
	/**
	 * Totals of the last query in KWh, written by the worker thread and read by the handler; mEDay
	 * comes from its own fetch, and the other three are summed from the bar values.
	 */
	private double mEDay=0;
	private double mEMonth=0;
	private double mEYear=0;
	private double mEHyear=0;
	private ProgressDialog progressDialog = null;
	 /**
	  * Receives a query type, posted once at the end of each query, or HTTP_NOT_FOUND, which a
	  * fetch may post earlier; any message closes the progress dialog, so an early error closes it
	  * before the chart message arrives.
	  */
	 private Handler handler = new Handler() {  
		 public void handleMessage(Message msg) {  
			 try
			 {
				if(progressDialog!=null)
	            	progressDialog.cancel();
	            Log.i(Tag,"query complete");
	            if(msg.what==QUERY_DAY)
	            {
	            	total_energy.setText(
	            			StringUtil.FormatDouble(mEDay) + " KWh");
	            	DrawLineChart();
	            }
	            if(msg.what==QUERY_MONTH||msg.what==QUERY_YEAR||msg.what==QUERY_HYEAR)
	            {
	            	if(msg.what==QUERY_MONTH)
	            	{
	            		// From 10000 on, the total shows in MWh. For example, 12345 shows as 12.345 MWh.
	            		if(mEMonth<10000)
		            		total_energy.setText(
		            				StringUtil.FormatDouble(mEMonth) + " KWh");
		            	else
		            		total_energy.setText(
		            				StringUtil.FormatDouble(mEMonth/1000) + " MWh");
	            	}
	            	else if(msg.what==QUERY_YEAR)
	            	{
	            		if(mEYear<10000)
		            		total_energy.setText(
		            				StringUtil.FormatDouble(mEYear) + " KWh");
		            	else
		            		total_energy.setText(
		            				StringUtil.FormatDouble(mEYear/1000) + " MWh");
	            	}
	            	else if(msg.what==QUERY_HYEAR)
	            	{
	            		if(mEHyear<10000)
		            		total_energy.setText(
		            				StringUtil.FormatDouble(mEHyear) + " KWh");
		            	else
		            		total_energy.setText(
		            				StringUtil.FormatDouble(mEHyear/1000) + " MWh");
	            	}
	            	
	            	
	            	// The totals were summed before getTitle rescaled the values, so they are
	            	// still in KWh here; this 10000 switch is separate from the 1000 peak that
	            	// picks the axis unit.
	            	DrawBarChart();
	            }
	            else if(msg.what==HttpURLConnection.HTTP_NOT_FOUND){
	            	Log.e(Tag,"internet not access");
	            	Toast t=Toast.makeText(getApplicationContext(),res.getString(R.string.networkError), Toast.LENGTH_SHORT);
	            	t.setGravity(Gravity.CENTER, 0, 0);
	            	t.show();
	            }
	            else if(msg.what ==cancelquery)
	            {
	            	Log.i(Tag,"取消查询");
	            }
	            super.handleMessage(msg);
	        }
			catch (Exception e) {
				Log.e(Tag,"handleMessage:"+e.toString());
			}
		} 
	} ;

	public void onCreate(Bundle savedInstanceState) {        
	    super.onCreate(savedInstanceState);       
	    setContentView(R.layout.activity_station_detail_chart);
	    try
	    {
			lbl_chart_seltime=(TextView) this.findViewById(R.id.lbl_chart_seltime);
		    btn_chart_hyear=(Button)this.findViewById(R.id.btn_chart_hyear);
		    btn_chart_year=(Button)this.findViewById(R.id.btn_chart_year);
		    btn_chart_month=(Button)this.findViewById(R.id.btn_chart_month);
		    btn_chart_day=(Button)this.findViewById(R.id.btn_chart_day);
		    total_energy=(EditText)this.findViewById(R.id.total_energy);
		    // Focus is turned off so the total can be shown but not edited.
		    total_energy.setFocusable(false);
		    
		    btn_chart_hyear.setTextColor(Color.WHITE);
		    btn_chart_year.setTextColor(Color.WHITE);
		    btn_chart_month.setTextColor(Color.WHITE);
		    btn_chart_day.setTextColor(Color.WHITE);
		    
		    imgbtn_chart_left=(ImageButton)this.findViewById(R.id.imgbtn_chart_left);
		    imgbtn_chart_right=(ImageButton)this.findViewById(R.id.imgbtn_chart_right);
			
			btn_chart_hyear.setOnClickListener(new ClickListener());
			btn_chart_year.setOnClickListener(new ClickListener());
			btn_chart_month.setOnClickListener(new ClickListener());
			btn_chart_day.setOnClickListener(new ClickListener());
			imgbtn_chart_left.setOnClickListener(new ClickListener());
			imgbtn_chart_right.setOnClickListener(new ClickListener());		    
			// The date label opens the picker of the chart on show (year 0, month 1, day 2); history has none.
			lbl_chart_seltime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(QueryType!=QUERY_HYEAR)
						showDialog(QueryType-1);
				}
			});
			// The station id is read once from shared app state, and every later query uses it.
			stationId=Constant.curStationId;	
			chartlayout=(LinearLayout)findViewById(R.id.ll_chart_center);
			chartlayout.setDrawingCacheEnabled(false);
			// The screen always opens on the day chart.
			QueryType=QUERY_DAY;
			// Builds today as yyyy-MM-dd with zero padding, so month 3 and day 5 become 03 and 05;
			// Date.getYear counts from 1900 and getMonth from 0.
			if(date==null||date.trim()==""){
				
				long l=System.currentTimeMillis();
				Date d=new Date(l);
				int year=d.getYear()+1900;
				int month=d.getMonth()+1;
				int day=d.getDate();
				date=year+"-";
				if(month<10)
					date+="0";
				date+=month+"-";
				
				if(day<10)
					date+="0";
				date+=day;
				
				lbl_chart_seltime.setText(date);
			}
			
			// The first query fetches today's day chart.
			query();
	    }
	    catch(Exception e){
	    	Log.e(Tag,"onCreate"+e.toString());
	    	Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Chart inputs are filled by the worker thread in QueryData or QueryBarData and read on the UI
	 * thread by the draw methods; xValues and yValues serve the day line chart, values the bar
	 * charts.
	 */
	private double[] xValues;
	private double[] yValues;
	private String head;
	private String xTitle;
	private String yTitle;
	private double[] values;
	private double xMin=0d;
	private double xMax=0d;
	private double yMin=0d;
	private double yMax=0d;
	/**
	 * Holds the period being queried: yyyy-MM-dd for days, and yyyy-MM or yyyy as set by the UI
	 * for months and years, which QueryBarData then extends to a full yyyy-MM-dd.
	 */
	private String date="";
	private String title="";
	/**
	 * Draws the day line chart only when yValues and all three titles are present; otherwise it
	 * shows a no-data toast and keeps the chart already shown.
	 */
	private void DrawLineChart()
	{
		try 
		{
			if(yValues!=null&&!StringUtil.IsEmptyOrNull(head)&&!StringUtil.IsEmptyOrNull(xTitle)&&!StringUtil.IsEmptyOrNull(yTitle))
				
				view=DrawUtil.DrawLineView(head, xTitle, yTitle, title, xValues, yValues, xMin, xMax, yMin, yMax, this);
			else
			{
				Toast t=Toast.makeText(getApplicationContext(),res.getString(R.string.tip_nodata), Toast.LENGTH_SHORT);
			    	t.setGravity(Gravity.CENTER, 0, 0);
			    	t.show();
			}
				
			if (view!=null)
			{
				
				// The old chart is removed first so the layout holds a single chart, which makes
				// the index 0; view is then cleared so a later call without data cannot add it
				// again.
				chartlayout.removeAllViews();
				int index=chartlayout.getChildCount();
				chartlayout.addView(view,index);
				view=null;
				
			}
		} catch (Exception e) {
			Log.e(Tag,"DrawLineChart"+e.toString());
		}
	}
	/**
	 * Works like DrawLineChart for the bar charts; values must be non-empty, and QueryType is
	 * passed on to DrawUtil with the data.
	 */
	private void DrawBarChart()
	{
		try 
		{
			if(values!=null&&values.length>0&&!StringUtil.IsEmptyOrNull(head)&&!StringUtil.IsEmptyOrNull(xTitle)&&!StringUtil.IsEmptyOrNull(yTitle))
				view=DrawUtil.DrawBarView(head, xTitle, yTitle, title, values, xMin, xMax, yMin, yMax, this,QueryType);
			else
			{		
				Toast t=Toast.makeText(getApplicationContext(),res.getString(R.string.tip_nodata), Toast.LENGTH_SHORT);
			    	t.setGravity(Gravity.CENTER, 0, 0);
			    	t.show();
			}
				
			
			if (view!=null)
			{			
				chartlayout.removeAllViews();
				int index=chartlayout.getChildCount();
				chartlayout.addView(view,index);
				view=null;				
			}
		} catch (Exception e) {
			Log.e(Tag,"DrawBarChart"+e.toString());
		}
	}
	/**
	 * Runs on the worker thread for the day chart: it resets the bounds, fetches the day total and
	 * the line data in parallel, turns each time into an x value and rescales y.
	 */
	private void QueryData() throws JSONException, ParseException, InterruptedException {
		xMin=0d;
		xMax=0d;
		yMax=0d;
		yMin=0d;
		head=res.getString(R.string.tv_stationdetail_kw_QueryHead);
		xTitle=res.getString(R.string.tv_stationdetail_kw_QueryXTitle);
		
		title=(String) lbl_chart_seltime.getText();
		
		// The day total is fetched on its own thread alongside the line-chart fetch, and awaited
		// before the handler shows mEDay.
		Thread eday=new Thread(new Runnable() {
            @Override
            public void run() {            	
            	// Runs at the same time as getKwLineChart below; its results reach the handler
            	// only through mEDay and the error message.
            	String edayString=new GoodWeService().GetEDayForMobile(stationId, date);
            	if(edayString!="ERROR"&&!StringUtil.IsEmptyOrNull(edayString)){
            		JSONObject jsonObject=null;
        				try {
        					jsonObject = new JSONObject(edayString);				
        				} catch (JSONException e) {				
        					e.printStackTrace();
        				}
        			String string=null;
					try {
						// If the reply did not parse, jsonObject is still null and this throws,
						// which lands in the catch below.
						string = jsonObject.getString("EDay");
						mEDay=Double.parseDouble(string);
					} catch (Exception e) {
						// a reply without a day total is reported like an unreachable server
						handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
						e.printStackTrace();
					}
            	}
            	else
            	{
            		handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
					Log.e(Tag,"internet not access");
            	}
            }
		});
		eday.start();
		String jsonStr=new GoodWeService().getKwLineChart(stationId, date);
		// join ensures mEDay is set before QueryData returns and query() posts the day message.
		eday.join();
		// Any error or empty reply skips parsing. The line data is dropped, so the day message that
		// follows keeps the current chart instead of redrawing it with reset bounds.
		if(jsonStr=="ERROR"||StringUtil.IsEmptyOrNull(jsonStr)){
			yValues=null;
			handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
			Log.e(Tag,"internet not access");
			return;
		}
		JSONArray jsonArray=new JSONArray(jsonStr);
		int count=jsonArray.length();
		// x counts ten-minute steps, 144 per day, and the axis ends at 145.
		xMax=145d;
		xValues=new double[count];
		yValues=new double[count];
		
		yMax=0d;
		yMin=0d;
		for(int i=0;i<count;i++)
		{				
			JSONObject json=(JSONObject)jsonArray.opt(i);
			String key=json.getString("HourNum");
			String vl=json.getString("HourPower");
			
			// "HH:mm" 转换为以10分钟为单位的横坐标
			double keyval=0.0d;
			try
			{
				String[] strs=key.split(":");
				if(strs!=null)
				{
					// For example, 13:30 gives (13*60+30)*0.1 = 81. A time that fails to parse
					// leaves keyval at 0, so that point sits at the left edge.
					keyval=(Double.parseDouble(strs[0])*60+Double.parseDouble(strs[1]))*0.1;
				}
			} catch (Exception e1)
			{
				
				Log.e(Tag, e1.toString());
			}
			
			xValues[i]=keyval;
			yValues[i]=Double.parseDouble(vl);
			// Only positive readings count toward yMin and yMax, and the first positive one seeds
			// both.
			if(yValues[i]>0&&yMin<=0&&yMax<=0)
			{	
				yMin=yValues[i];
				yMax=yValues[i];
			}
			
			if(yValues[i]<=yMin&&yValues[i]>0)
				yMin=yValues[i];
			else if (yValues[i]>yMax&&yValues[i]>0)
			{
				yMax=yValues[i];
			}
				
			
		}
		// yMin is forced to 0, so the axis always starts at zero.
		yMin=0d;
		// getTitle rescales yValues and yMax in place and returns the axis title with its unit.
		yTitle=getTitle("line",yMax);
		
		// Adds about a tenth as headroom, rounded up to a whole unit: 2.5 becomes 2.5+ceil(0.25) =
		// 3.5, while 0 stays 0.
		yMax+=(int)Math.ceil(yMax/10);
	}

	/**
	 * Puts a unit chosen from maxvalue in place of the ? in the axis title and, for the larger
	 * units, divides the chart array and yMax to match: line power 2500 becomes 2.5 kw, and bar
	 * energy 4800 becomes 4.8 MWh. The arrays must already be filled when this runs.
	 */
	private String getTitle(String type,double maxvalue)
	{
		if(type=="line")
		{
			String title=res.getString(R.string.tv_stationdetail_kw_QueryYTitle);
			if(maxvalue<=1000)
			{
				return title.replace("?", "w");
			}
			else if(maxvalue>1000&&maxvalue<=1000000)
			{
				for (int i = 0; i < yValues.length; i++) {
					
					yValues[i]=yValues[i]/1000;
				}
				// maxvalue is a copy of the old yMax, so this division does not change the value
				// already tested.
				yMax=yMax/1000;
				return title.replace("?", "kw");
			}
			else if(maxvalue>1000000)
			{
				for (int i = 0; i < yValues.length; i++) {
					yValues[i]=yValues[i]/1000000;
				}
				yMax=yMax/1000000;
				return title.replace("?", "mw");
			}
		}
		else if(type=="bar")
		{
			String title=res.getString(R.string.tv_stationdetail_power_QueryYTitle);
			if(maxvalue<=1000)
				return title.replace("?", "KWh");
			else if(maxvalue>1000){
				yMax=yMax/1000;
				for (int i = 0; i < values.length; i++) {					
					values[i]=values[i]/1000;
				}
				return title.replace("?", "MWh");
			}
		}
		// Reached when type is neither line nor bar, or when maxvalue is NaN and fails every
		// comparison.
		return null;
	}

	/**
	 * Runs on the worker thread for the history, year or month bars: it picks the titles, widens
	 * date to a full day, fetches, then fills values, the period total and the x range.
	 */
	private void QueryBarData() throws JSONException, ParseException {
		xMin=0d;
		xMax=0d;
		yMax=0d;
		yMin=0d;
		if(QueryType==QUERY_HYEAR)
		{
			head=res.getString(R.string.tv_stationdetail_power_QueryYearHead);
			xTitle=res.getString(R.string.tv_stationdetail_power_QueryYearXTitle);
			
		}
		else if(QueryType==QUERY_YEAR)
		{
			head=res.getString(R.string.tv_stationdetail_power_QueryMonthHead);
			xTitle=res.getString(R.string.tv_stationdetail_power_QueryMonthXTitle);
		}
		else if(QueryType==QUERY_MONTH)
		{
			head=res.getString(R.string.tv_stationdetail_power_QueryDayHead);
			xTitle=res.getString(R.string.tv_stationdetail_power_QueryDayXTitle);
			
		}
		
		title=(String) lbl_chart_seltime.getText();
		
		// History always asks with today's date.
		if(QueryType == QUERY_HYEAR){
			String dt = new SimpleDateFormat("yyyy-MM-dd").format((new GregorianCalendar()).getTime());
			date=dt;
		}
		
		// Year and month dates arrive from the UI as yyyy or yyyy-MM; padding them to the first
		// day gives the service, and the arrow buttons' yyyy-MM-dd parser, a full date.
		if(QueryType == QUERY_YEAR)
		{
			date+="-01-01";
		}
		if(QueryType == QUERY_MONTH)
		{
			date+="-01";
		}
		String jsonStr=new GoodWeService().getPowerBarChart(stationId, QueryType+"", date);
		// An empty or malformed reply instead makes the JSONArray constructor throw; query() logs
		// that and still posts the type message.
		if(jsonStr=="ERROR")
		{
			values=null;
			handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
			Log.e(Tag,"internet not access");
			return;
		}
		JSONArray jsonArray=new JSONArray(jsonStr);
		String key="";
		String vl="";
		int count=0;
		// Each period names its key and value fields differently, and its total is reset before
		// the loop adds to it.
		if(QueryType == QUERY_HYEAR)
		{
			mEHyear=0;
			key="YearNum";
			vl="YearEnergy";
			count=jsonArray.length();
		}
		else if(QueryType == QUERY_YEAR)
		{	
			mEYear=0;
			key="MonthNum";
			vl="MonthEnergy";
			count=jsonArray.length();
		}
		else if(QueryType == QUERY_MONTH)
		{
			mEMonth=0;
			key="DayNum";
			vl="DayEnergy";
			count=jsonArray.length();
		}
		
		
		values=new double[count];
		for(int i=0;i<count;i++)
		{
			JSONObject json=(JSONObject)jsonArray.opt(i);
			String k=json.getString(key);
			String tvl=json.getString(vl);
			values[i]=Double.parseDouble(tvl);
			// The total is summed in KWh, before getTitle may scale the values down.
			if(QueryType==QUERY_MONTH)
			mEMonth+=values[i];
			else if(QueryType==QUERY_YEAR)
			mEYear+=values[i];
			else if(QueryType==QUERY_HYEAR)
				mEHyear+=values[i];
			// The first entry's key sets xMin and seeds yMax, and the last entry's key sets xMax;
			// months 1 to 12 give 1 and 12, then 0 and 12 after the step below.
			if(i==0)
			{
				xMin=Integer.parseInt(k);
				yMax=values[i];
			}
			if(i==jsonArray.length()-1)
				xMax=Integer.parseInt(k);
			if(values[i]>yMax)
				yMax=values[i];
		}
		//开区间，柱子有宽度
		if(xMin>0)
			xMin=xMin-1;
		yMin=0d;
		yTitle=getTitle("bar",yMax);
		// Same headroom step as in the line chart, applied after rescaling.
		yMax+=(int)Math.ceil(yMax/10);
		
	}
	
	/**
	 * Builds the picker for the id that the date label passes to showDialog; each picker writes
	 * the chosen period to date, and updates the label and queries only when the pick is not after
	 * the current period.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DialogBuilder.YEAR_DIALOG:
			dialog = DialogBuilder.GetDatePicker(this, new OnDateSetListener() {				
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					date=String.valueOf(year);
					int y=new GregorianCalendar().get(GregorianCalendar.YEAR);
					if(year<=y)
					{
						lbl_chart_seltime.setText(date);
						query();
					}
					
	             
				}
			} ,DialogBuilder.YEAR_DIALOG);
			break;
		case DialogBuilder.YEAR_MONTH_DIALOG:
			dialog = DialogBuilder.GetDatePicker(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is 0-based, and month 9 and below gets a leading zero, so 7
					// becomes 08.
					int month=monthOfYear+1;
					date=year+"-"+((month>9)?month:("0"+month));
					Calendar cal=new GregorianCalendar();
					int y=cal.get(GregorianCalendar.YEAR);
					int m=cal.get(GregorianCalendar.MONTH)+1;
					
					// Accepts any earlier year, or this year up to the current month.
					if(year<y||(year==y&&month<=m))
					{
						lbl_chart_seltime.setText(date);
						query();
					}
				}
			}, DialogBuilder.YEAR_MONTH_DIALOG);
			break;
			case DialogBuilder.YEAR_MONTH_DAY_DIALOG:
			{
				// The day picker opens on today.
				c = Calendar.getInstance();
				dialog = new DatePickerDialog(this, new OnDateSetListener() {				
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) 
					{
						
						date=year+"-";
						// month is 0-based here, so month<9 means the shown month is below 10: 8
						// gives 09.
						if(month<9)
							date+="0"+(month+1)+"-";
						else
							date+=(month+1)+"-";
						if(dayOfMonth<10)
							date+="0"+dayOfMonth;
						else
							date+=dayOfMonth;
						Calendar cal = new GregorianCalendar();
						Date d=cal.getTime();
						try {
							Date qd=(new SimpleDateFormat( "yyyy-MM-dd" )).parse(date);
							// The picked date parses to its midnight, so today compares before now
							// and passes, while any later day fails.
							if(qd.compareTo(d)<=0)
							{
								lbl_chart_seltime.setText(date);
								query();
							}
						} catch (ParseException e) {
							e.printStackTrace();
							Log.i(Tag,e.toString());
						}
					}
				} ,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
			}
		}
		return dialog;
	}
	
	/**
	 * Period buttons switch QueryType and jump to the current period, and the arrow buttons step
	 * date one period back or forward.
	 */
	class ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {			
			if (v instanceof Button) {
				
				Button btn = (Button) v;
				if (btn == btn_chart_hyear) {
					QueryType=QUERY_HYEAR;
					// History has no date to show or step, because QueryBarData sets date itself.
					lbl_chart_seltime.setText(res.getString(R.string.btn_chart_hyear));
					query();
				}
				else if(btn==btn_chart_year)
				{
					QueryType=QUERY_YEAR;
					long  l=System.currentTimeMillis();
					Date d=new Date(l);
					int year=d.getYear()+1900;
				
					date=String.valueOf(year);
					lbl_chart_seltime.setText(date);
					query();
					
				}else if(btn==btn_chart_month)
				{
					QueryType=QUERY_MONTH;
					
					long  l=System.currentTimeMillis();
					Date d=new Date(l);
					int year=d.getYear()+1900;
					int month=d.getMonth()+1;
				
					date=year+"-";
					if(month<10)
						date+="0"+month;
					else
						date+=month;
				
					lbl_chart_seltime.setText(date);
					query();
					
				}
				else if(btn==btn_chart_day)
				{
					QueryType=QUERY_DAY;
					long  l=System.currentTimeMillis();
					Date d=new Date(l);
					int year=d.getYear()+1900;
					int month=d.getMonth()+1;
					int day=d.getDate();
					date=year+"-";
					if(month<10)
						date+="0"+month+"-";
					else
						date+=month+"-";
					
					if(day<10)
						date+="0"+day;
					else
						date+=day;
					lbl_chart_seltime.setText(date);
					query();
				}
				
				
			} else if (v instanceof ImageButton) {
				ImageButton ibtn = (ImageButton) v;
				try {
				
				    // date must be yyyy-MM-dd here; for months and years QueryBarData has already
				    // padded it, and if the parse throws the click is only logged.
				    Date queryDate=(new SimpleDateFormat( "yyyy-MM-dd" )).parse(date);
				  
					GregorianCalendar gc=new GregorianCalendar();
					gc.setTime(queryDate);
					if (ibtn == imgbtn_chart_left) {						
						switch(QueryType){
						// History is not shifted and, in the switch below, not queried.
						case QUERY_MONTH:gc.add(Calendar.MONTH,-1);break;
						case QUERY_YEAR:gc.add(Calendar.YEAR,-1);break;
						case QUERY_DAY:gc.add(Calendar.DATE, -1);break;
                        default:break;						
						}
						int year=gc.get(GregorianCalendar.YEAR);
						int month=gc.get(GregorianCalendar.MONTH)+1;
						int day=gc.get(GregorianCalendar.DATE);
						
						
						switch(QueryType)
						{
						
						case QUERY_HYEAR:break;
						case QUERY_MONTH:
							date=year+"-"+((month>9)?month:("0"+month));
							lbl_chart_seltime.setText(date);
							query();
						
							break;
						case QUERY_YEAR:
							
							date=String.valueOf(year);
							lbl_chart_seltime.setText(date);
							query();							
							break;
						case QUERY_DAY:
							date=year+"-";
							if(month<10)
								date+="0"+month+"-";
							else
								date+=month+"-";
							if(day<10)
								date+="0"+day;
							else
								date+=day;
							lbl_chart_seltime.setText(date);
							query();
							break;
							default:break;
						}
						
						
					} else if (ibtn == imgbtn_chart_right) {//向右
						
						// Forward steps are checked against the current period before they are
						// accepted.
						switch(QueryType){
						case QUERY_MONTH:gc.add(Calendar.MONTH,1);break;
						case QUERY_YEAR:gc.add(Calendar.YEAR,1);break;
						case QUERY_DAY:gc.add(Calendar.DATE, 1);break;
                        default:break;
						
						}
						int year=gc.get(GregorianCalendar.YEAR);
						
						switch(QueryType)
						{
						
						case QUERY_HYEAR:break;
						case QUERY_MONTH:
							int month1=gc.get(Calendar.MONTH)+1;
							Calendar cal= new GregorianCalendar();
							int y1=cal.get(GregorianCalendar.YEAR);
							int m1 = cal.get(Calendar.MONTH)+1;
							if(year<y1||(year==y1&&month1<=m1))
							{
								date=year+"-"+((month1>9)?month1:("0"+month1));
								lbl_chart_seltime.setText(date);
								query();
							}
							break;
						case QUERY_YEAR:
							Calendar cal1= new GregorianCalendar();
							int y=cal1.get(Calendar.YEAR);
							if(year<=y)
							{
								date=String.valueOf(year);
								lbl_chart_seltime.setText(date);
								query();
							}
							break;
						case QUERY_DAY:
							int month=gc.get(Calendar.MONTH)+1;
							int day=gc.get(Calendar.DATE);
							Date d=new GregorianCalendar().getTime();
							// gc keeps the parsed midnight, so stepping onto today passes and
							// stepping past it does not.
							if(gc.getTime().compareTo(d)<=0)
							{
								date=year+"-";
								if(month<10)
									date+="0"+month+"-";
								else
									date+=month+"-";
								if(day<10)
									date+="0"+day;
								else
									date+=day;
								lbl_chart_seltime.setText(date);
								query();
							}
							break;
							default:break;
						}
						
						
					}
				} catch (Exception e) {
					Log.e(Tag,"onClick"+e.toString());
				}
				
			}
		}
	}
	/**
	 * Read by both threads; query() reads it again in finally, so the posted message carries the
	 * type held when the fetch ends.
	 */
	public int QueryType=QUERY_DAY;
	/**
	 * 按当前查询类型开始查询电站数据
	 */
	private void query() {
		// Each call creates a new progress dialog and keeps it in progressDialog, which the
		// handler cancels.
		progressDialog = ProgressDialog.show(this, "", res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		new Thread(new Runnable() {
            @Override
            public void run() {
            	try {          		
     				if(QueryType==QUERY_HYEAR||QueryType==QUERY_MONTH||QueryType==QUERY_YEAR)
     					QueryBarData();
     				else if(QueryType==QUERY_DAY)
     					QueryData();
     			} catch (Exception e) {
     				Log.e(Tag,"query"+e.toString());
     			}
            	finally
            	{
            		// Sent even when the fetch threw, so the dialog closes and the draw methods
            		// decide from whatever the fields hold.
            		handler.sendEmptyMessage(QueryType);
            	}
            }
		}).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		
		// Back during a query posts cancelquery, which closes the dialog and logs in the handler;
		// the worker thread keeps running, and the key still goes on to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing())   
		{  
			handler.obtainMessage(cancelquery).sendToTarget();	
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Holds a built chart only between its creation and its insertion in the draw methods.
	 */
	public View view=null;
}
