/*
 * Shows a paged list of exception records for one inverter, whose serial and state arrive as
 * intent extras. onCreate attaches a footer "load more" button and a scroll listener, then
 * initView fetches the first page on a worker thread, parses the JSON array into records, builds
 * the adapter and sends message 0 so the main-thread handler attaches it. Each button press waits
 * two seconds, fetches the next page on another worker thread, appends rows through the adapter,
 * then posts back to refresh the list and re-enable the button. pageIndex is shared by these
 * threads, and datasize (the server's total count) decides when onScroll drops the footer.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.entity.InverterExceptionInfo;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InverterExceptionActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	private static final String Tag = "InverterExceptionActivity";

	// 定义异常信息列表
	private ListView exceptioninfo_listView;
	// 获取当前可见项的最后一个索引
	private int visibleLastIndex = 0;
	// 获取当前可见项总数
	private int visibleItemCount;
	// 定义值适配器
	private MyAdapter adapter;

	// 定义等待进度框
	private ProgressDialog progressDialog;

	/**
	 * Footer row holding the load-more button; the button is disabled while a page is in flight.
	 */
	private View loadMoreView;
	private Button exceptioninfo_loadmore;

	// 逆变器SN
	private String inverterSN;
	// 逆变器状态
	private String inverterState;

	// 每页显示记录数
	private final String pageSize = "3";
	/**
	 * Next page to request, kept as a decimal string: it starts at "1", is advanced by one right
	 * after each request and stepped back by one when the response fails to parse.
	 */
	private String pageIndex = "1";
	/**
	 * Total record count reported by the server in the first element's totalcount field; until a
	 * response arrives it equals the page size.
	 */
	private int datasize = 3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exceptioninfo_main);
		// 实例化底部“加载更多”视图
		loadMoreView = getLayoutInflater().inflate(
				R.layout.activity_exception_loadmore, null);
		exceptioninfo_loadmore = (Button) loadMoreView
				.findViewById(R.id.exceptioninfo_loadmore);
		exceptioninfo_listView = (ListView) findViewById(R.id.exceptioninfo_listView);

		// Missing extras leave these fields null; they are then passed to the service and copied
		// into every row as null.
		Intent intent = getIntent();
		inverterSN = intent.getStringExtra("inverter_inverterSN");
		inverterState = intent.getStringExtra("inverter_inverterState");

		// Swapping the text and disabling the button stops a second press from starting an
		// overlapping page request until the post-back below re-enables it.
		exceptioninfo_loadmore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				exceptioninfo_loadmore.setText(res
						.getString(R.string.exceptioninfo_loading));
				exceptioninfo_loadmore.setEnabled(false);

				// The request starts only after a fixed 2000 ms delay on the main-thread handler,
				// so the loading text stays visible at least that long.
				handler.postDelayed(new Runnable() {
					public void run() {
						// 网络请求放在子线程，结果回到主线程更新列表
						new Thread(new Runnable() {
							public void run() {
								loadMoreData();
								// notifyDataSetChanged runs only after loadMoreData has returned,
								// so rows appended on the worker thread appear in one refresh; the
								// button is restored even when the page failed to parse.
								handler.post(new Runnable() {
									public void run() {
										// 当数据发生改变是，自动更新适配器中的方法
										adapter.notifyDataSetChanged();
										exceptioninfo_loadmore.setText(res
												.getString(R.string.exceptioninfo_loadmore));
										exceptioninfo_loadmore.setEnabled(true);
									}
								});
							}
						}).start();
					}
				}, 2000);
			}
		});
		// 添加底部视图，必须在setAdapter 前面，否则报错。
		exceptioninfo_listView.addFooterView(loadMoreView);
		// The listener is registered before the first page loads, so the footer check in onScroll
		// runs from the first layout on.
		exceptioninfo_listView.setOnScrollListener(this);
		initView();
	}

	private void initView() {
		// 新建线程查询第一页异常信息
		progressDialog = ProgressDialog.show(this, "",
				res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		new Thread(new Runnable() {
			public void run() {
				GoodWeService iService = new GoodWeService();
				String jsonStr = iService
						.getInverterExceptionInfo(inverterSN, pageSize,
								pageIndex);
				// Advancing before parsing means the next press asks for page 2 ("1" becomes "2");
				// the catch block undoes this on failure.
				pageIndex = ((Integer.parseInt(pageIndex) + 1)) + "";
				try {
					List<InverterExceptionInfo> infos = new ArrayList<InverterExceptionInfo>();
					JSONArray jsonArray = new JSONArray(jsonStr);
					// An empty array leaves datasize unchanged and still produces an adapter over
					// an empty list.
					if (jsonArray.length() > 0) {
						datasize = Integer.parseInt(((JSONObject) jsonArray
								.opt(0)).getString("totalcount"));
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = (JSONObject) jsonArray.opt(i);
						InverterExceptionInfo in = new InverterExceptionInfo();
						in.setExceptioninfo_inverterSN(inverterSN);
						in.setExceptioninfo_inverterState(inverterState);
						in.setExceptioninfo_inverterDate(obj
								.getString("CreationDate"));
						in.setExceptioninfo_inverterCode(obj
								.getString("ErrorCode"));
						in.setExceptioninfo_inverterInfo(obj
								.getString("ErrorMessage"));
						infos.add(in);
					}
					adapter = new MyAdapter(infos);
					// The adapter is built here but attached on the main thread by the handler's
					// case 0.
					handler.sendEmptyMessage(0);
				} catch (JSONException e) {
					// 查询失败，回退页码
					pageIndex = ((Integer.parseInt(pageIndex) - 1)) + "";
					e.printStackTrace();
					// The 404 code is reused as a failure signal: the handler closes the dialog,
					// shows a network-error toast and finishes the activity.
					handler.sendEmptyMessage(HttpURLConnection.HTTP_NOT_FOUND);
				}
			}
		}).start();

	}

	/**
	 * Created during construction on the main thread, so every message and posted Runnable runs
	 * there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// progressDialog is always set in initView before the worker thread starts, so
				// this branch attaches the adapter.
				if (progressDialog != null) {
					exceptioninfo_listView.setAdapter(adapter);
					progressDialog.cancel();
					Log.e(Tag, "adapter ok");
				}
				break;
			case HttpURLConnection.HTTP_NOT_FOUND:
				progressDialog.cancel();
				Toast t = Toast.makeText(getApplicationContext(),
						res.getString(R.string.networkError), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				finish();
				break;
			}
			super.handleMessage(msg);
		};
	};

	// 滚动时记录可见项，数据全部加载后移除底部视图
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// 当Item的总数，等于数据库中的总数，就移除底部视图
		if (totalItemCount == datasize + 1) {
			exceptioninfo_listView.removeFooterView(loadMoreView);
		}
	}

	/**
	 * Runs on a worker thread and appends to the existing adapter; on a parse failure nothing is
	 * appended and the page index is restored, so the next press requests the same page again.
	 */
	private void loadMoreData() {
		adapter.getCount();
		try {
			GoodWeService iService = new GoodWeService();
			String jsonStr = iService
					.getInverterExceptionInfo(inverterSN, pageSize, pageIndex);
			// Same advance as in initView: after the first page the value moves from "2" to "3",
			// and so on.
			pageIndex = ((Integer.parseInt(pageIndex) + 1)) + "";
			JSONArray jsonArray = new JSONArray(jsonStr);
			if (jsonArray.length() > 0) {
				datasize = Integer.parseInt(((JSONObject) jsonArray.opt(0))
						.getString("totalcount"));
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				InverterExceptionInfo in = new InverterExceptionInfo();
				in.setExceptioninfo_inverterSN(inverterSN);
				in.setExceptioninfo_inverterState(inverterState);
				in.setExceptioninfo_inverterDate(obj
						.getString("CreationDate"));
				in.setExceptioninfo_inverterCode(obj.getString("ErrorCode"));
				in.setExceptioninfo_inverterInfo(obj.getString("ErrorMessage"));
				adapter.addExceptionInfoItem(in);
			}
		} catch (JSONException e) {
			// 查询失败，回退页码
			pageIndex = ((Integer.parseInt(pageIndex) - 1)) + "";
			e.printStackTrace();
		}
	}

	// 设置ListView滚动状态监听函数
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
	}

	// 适配器
	class MyAdapter extends BaseAdapter {
		List<InverterExceptionInfo> listItems;

		public MyAdapter(List<InverterExceptionInfo> listItems) {
			this.listItems = listItems;
		}

		public int getCount() {
			return listItems.size();
		}

		public Object getItem(int position) {
			return listItems.get(position);
		}

		/**
		 * Positions double as ids because rows are only appended, never reordered.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused as is; all five text fields are rewritten below so no
			// text from its previous record remains.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.activity_exceptioninfo, null);
			}
			TextView value_exceptioninfo_inverterSN = (TextView) convertView
					.findViewById(R.id.value_exceptioninfo_inverterSN);
			value_exceptioninfo_inverterSN.setText(listItems.get(position)
					.getExceptioninfo_inverterSN());
			TextView value_exceptioninfo_inverterDate = (TextView) convertView
					.findViewById(R.id.value_exceptioninfo_inverterDate);
			value_exceptioninfo_inverterDate.setText(listItems.get(position)
					.getExceptioninfo_inverterDate());
			TextView value_exceptioninfo_inverterState = (TextView) convertView
					.findViewById(R.id.value_exceptioninfo_inverterState);
			value_exceptioninfo_inverterState.setText(listItems.get(position)
					.getExceptioninfo_inverterState());

			TextView value_exceptioninfo_inverterCode = (TextView) convertView
					.findViewById(R.id.value_exceptioninfo_inverterCode);
			value_exceptioninfo_inverterCode.setText(listItems.get(position)
					.getExceptioninfo_inverterCode());
			TextView value_exceptioninfo_inverterInfo = (TextView) convertView
					.findViewById(R.id.value_exceptioninfo_inverterInfo);
			value_exceptioninfo_inverterInfo.setText(listItems.get(position)
					.getExceptioninfo_inverterInfo());
			return convertView;
		}

		public void addExceptionInfoItem(InverterExceptionInfo item) {
			listItems.add(item);
		}
	}
}
