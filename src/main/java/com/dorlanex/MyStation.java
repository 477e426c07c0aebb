/*
 * Shows a list of stations for Constant.USERNAME and the activity's roleType. A worker thread
 * fetches the station list from the service and parses each JSON entry into a row map keyed by
 * station id. It then replaces each row's picture address with a Bitmap: downloaded over HTTP,
 * taken from the soft-reference cache, or the default drawable. The result goes to the handler,
 * which closes the progress dialog and hands the map to the list adapter on the UI thread. The
 * adapter and the click listener both find a row by the position of its key in the map's key set,
 * so the same unchanged map must back both.
 */
package com.dorlanex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talterio.common.Constant;
import com.talterio.common.StringUtil;
import com.talterio.service.impl.GoodWeService;
import com.dorlanex.ui.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyStation extends BaseActivity {
	private static final String Tag = "MyStation";
	/**
	 * Negative, so it cannot clash with QUERY_COMPLETE (0) or HTTP_NOT_FOUND (404) in the
	 * handler's what codes.
	 */
	private static final int cancelquery = -1;
	private ProgressDialog progressDialg;
	private TextView textview;
	private ListView listview;
	/**
	 * What code for the finished load; its message carries the row map, or null, as obj.
	 */
	private int QUERY_COMPLETE = 0;
	/**
	 * Row-map keys, also used as JSON field names in initData. Code reads them by index: 0 is the
	 * picture (a String address, later a Bitmap), 1 the name and 8 the station id. Reordering this
	 * array changes every lookup in the class.
	 */
	private String allTextView[] = new String[] { "station_pic",
			"stationName", "capacity", "currentPower", "value_dayIncome",
			"value_totalIncome", "value_eDayTotal", "value_eTotal", "stationId" };
	/* 图片缓存：地址 -> 图片 */
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mystation);
		listview = (ListView) findViewById(R.id.listview_json);
		// with "flag" set, onResume loads the list
		if (!getIntent().getBooleanExtra("flag", false))
			initView();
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

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// With flag true, onCreate skips loading and every onResume reloads, including on return
		// from the detail screen. With flag false, only onCreate loads.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			boolean flag = b.getBoolean("flag");
			if (flag) {
				initView();
			}
		}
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

	// 初始化视图，获取数据
	private void initView() {
		// The dialog is cancelable, so the user can dismiss it while the worker keeps running; the
		// handler cancels it again when any message arrives.
		progressDialg = ProgressDialog.show(MyStation.this, "",
				res.getString(R.string.str_HistoryMainActivity_WaitQuery));
		progressDialg.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null if initData or getImageUrl throws. The finally block still posts
				// QUERY_COMPLETE, which is what closes the dialog on failure, and showView then
				// ignores the null.
				Map<String, Map<String, Object>> pmap = null;
				try {
					pmap = getImageUrl(initData());
				} catch (Exception e) {
					Log.e(Tag, e.toString());
				} finally {
					handler.obtainMessage(QUERY_COMPLETE, pmap).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Runs on the UI thread. QUERY_COMPLETE carries the row map, HTTP_NOT_FOUND and 20130205 close the screen
	 * after a toast, and cancelquery only logs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Every message closes the dialog, including the error codes that come before the
				// final QUERY_COMPLETE.
				if (progressDialg != null) {
					progressDialg.cancel();
				}
				// After an HTTP_NOT_FOUND or 20130205 message, a QUERY_COMPLETE still arrives with an empty
				// map. It may be handled before finish takes effect.
				if (msg.what == QUERY_COMPLETE) {
					@SuppressWarnings("unchecked")
					Map<String, Map<String, Object>> pmap = (Map<String, Map<String, Object>>) msg.obj;
					showView(pmap);
					Log.i(Tag, "query complete");
				} else if (msg.what == HttpURLConnection.HTTP_NOT_FOUND) {
					Log.e(Tag, "internet not access");
					Toast t = Toast.makeText(getApplicationContext(),
							res.getString(R.string.networkError),
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					finish();
				} else if (msg.what == 20130205) {
					Toast t = Toast.makeText(getApplicationContext(),
							res.getString(R.string.empty), Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					finish();
				} else if (msg.what == cancelquery) {
					Log.i(Tag, "取消查询");
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				Log.e(Tag, e.toString());
			}
		}
	};

	/** 界面显示结果数据 */
	private void showView(final Map<String, Map<String, Object>> map) {
		// A null map leaves any earlier adapter in place. An empty map installs an adapter with
		// zero rows.
		if (map != null) {
			MyStationListAdapter myadapter = new MyStationListAdapter(
					this, map);
			listview.setAdapter(myadapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int groupPosition, long id) {
					// The clicked position is mapped back to a station through the same key-set
					// order getView uses. The intent carries no extras: the id and name travel
					// through Constant's static fields.
					Constant.curStationId = (String)
					 map.get(map.keySet().toArray()[groupPosition])
					.get(allTextView[8]);
					Constant.curStationdName = (String) map.get(map.keySet().toArray()[groupPosition]).get(allTextView[1]);
					Intent intent = new Intent();
					intent.setClass(MyStation.this,
							PVStationDetailActivity.class);
					MyStation.this.startActivity(intent);
				}

			});
		}
	}

	/**
	 * Runs on the worker thread. Returns an empty map when the service answers "ERROR", when the
	 * array is empty, or when parsing fails. The first two cases also post HTTP_NOT_FOUND or 20130205 to the
	 * handler.
	 */
	private Map<String, Map<String, Object>> initData() {
		// A new map on each call, so a reload replaces the rows rather than adding to them.
		Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
		// When present, the userName extra overwrites the shared Constant.USERNAME, which this
		// request and later ones then use.
		if (getIntent().hasExtra("userName"))
			Constant.USERNAME = getIntent().getStringExtra("userName");
		GoodWeService server = new GoodWeService();
		String jsonStr = server.getMyStationList(Constant.USERNAME,
				this.roleType);
		JSONArray jsonArray;
		try {
			if (jsonStr == "ERROR") {
				handler.obtainMessage(HttpURLConnection.HTTP_NOT_FOUND).sendToTarget();
				Log.e(Tag, "internet not access");
			} else {
				jsonArray = new JSONArray(jsonStr);
				if (jsonArray.length() <= 0) {
					handler.obtainMessage(20130205).sendToTarget();
					Log.i(Tag, "20130205");
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A missing field makes getString throw. The catch below then returns the
						// rows already added, so one bad entry drops itself and every entry after
						// it.
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						Map<String, Object> m = new HashMap<String, Object>();
						m.put(allTextView[0],
								jsonObject.getString("station_pic"));
						m.put(allTextView[1],
								jsonObject.getString("stationName"));
						m.put(allTextView[2], jsonObject.getString("capacity"));
						m.put(allTextView[3],
								jsonObject.getString("currentPower"));
						m.put(allTextView[4],
								jsonObject.getString("value_dayIncome"));
						m.put(allTextView[5],
								jsonObject.getString("value_totalIncome"));
						m.put(allTextView[6],
								jsonObject.getString("value_eDayTotal"));
						m.put(allTextView[7],
								jsonObject.getString(allTextView[7]));
						m.put(allTextView[8], jsonObject.getString("stationId"));
						// Rows are keyed by station id, so stations that share a name keep a row
						// each. HashMap does not keep the server order.
						map.put(jsonObject.getString("stationId"), m);
					}
				}
			}
		} catch (Exception e) {
			Log.e(Tag, e.toString());
		}
		return map;
	}

	private Map<String, Map<String, Object>> getImageUrl(Map<String, Map<String, Object>>... params) {
		// Only the first argument is read; its row maps are changed in place and the same map is
		// returned.
		Map<String, Map<String, Object>> map = params[0];
		if (map != null && map.size() > 0) {
			Bitmap bitmap = null;
			Object[] keys = map.keySet().toArray();
			for (Object key : keys) {
				// each station starts without a picture, so a failed load falls back to cache or default
				bitmap = null;
				Map<String, Object> childMap = map.get(key);
				// A blank address becomes the cache key DefaultImage, so all stations without a
				// picture share one cache entry.
				String url = (String) childMap.get(allTextView[0]);
				if (StringUtil.IsEmptyOrNull(url))
					url = "DefaultImage";
				else
					url = url.trim();

				if (!StringUtil.IsEmptyOrNull(url) && url != "DefaultImage") {
					bitmap = this.getBitmapByUrl(url);
				}

				// Network first, cache second: the cache is read only when the download fails or
				// returns bytes BitmapFactory cannot decode, which give null.
				if (bitmap == null) {
					if (imageCache.containsKey(url)
							&& imageCache.get(url) != null) {
						SoftReference<Bitmap> softReference = imageCache
								.get(url);
						bitmap = softReference.get();
					}
				}
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(res,
							R.drawable.img_01);
				}
				// The entry is rewritten with the bitmap now in use, even the default drawable. A
				// later failed load of the same address then gets that bitmap back from the cache.
				imageCache.remove(url);
				imageCache.put(url, new SoftReference<Bitmap>(bitmap));

				// The String address is replaced by a Bitmap under the same key, the type getView
				// casts index 0 to.
				childMap.remove(allTextView[0]);
				childMap.put(allTextView[0], bitmap);
			}
			return map;
		} else
			return map;
	}

	public Bitmap getBitmapByUrl(String url) {
		Bitmap bitmap = null;
		// A new client is created for each image.
		HttpClient hc = new DefaultHttpClient();
		if (!StringUtil.IsEmptyOrNull(url)) {

			// Segment 0 is skipped and only the last segment is URL-encoded. For example,
			// "/upload/pics/a b.png" splits into "", "upload", "pics", "a b.png" and becomes
			// "/upload/pics/a+b.png" before Constant.picUrl is put in front. A single segment such
			// as "x.png" gives "/x.png".
			String[] params = url.split("/");
			String s = "";
			for (int i = 1; i < params.length - 1; i++) {
				s += "/" + params[i];
			}
			try {
				s += "/" + URLEncoder.encode(params[params.length - 1], "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			s = Constant.picUrl + s;

			HttpGet hg = new HttpGet(s);

			try {
				// The body is decoded whatever the status code; a body that is not an image leaves
				// bitmap null.
				HttpResponse hr = hc.execute(hg);
				// 获取图片
				InputStream is = hr.getEntity().getContent();
				// 将数据转成二进制
				byte[] data = readStream(is);
				// 使用Bit工厂讲二进制转成图片
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Exception e) {
				Log.e(Tag, e.toString());
			}
		}
		return bitmap;
	}
	/**
	 * Rounds the initial size up to a power of two when it is at most 8, and to a multiple of 8
	 * above that. For example, 5 goes 1, 2, 4, 8 and gives 8, while 10 gives (10+7)/8*8 = 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels){ 
		int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels); 
		int roundedSize; 
		if(initialSize<=8){ roundedSize =1; 
		while(roundedSize<initialSize){ roundedSize <<=1; } 
		}else{ roundedSize =(initialSize+7)/8*8; 
		} 
		return roundedSize; 
		} 
		/**
		 * -1 means no limit for either argument. For example, take a 1000x800 image with
		 * maxNumOfPixels 100000 and minSideLength -1: lowerBound is ceil(sqrt(8)) = 3 and
		 * upperBound is 128, so the result is 3, which computeSampleSize turns into 4. When the
		 * side limit gives a bound below the pixel bound, the pixel bound wins.
		 */
		private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength,int maxNumOfPixels){ 
			double w = options.outWidth; 
			double h = options.outHeight; 
			int lowerBound =(maxNumOfPixels ==-1)?1:(int)Math.ceil(Math.sqrt(w * h / maxNumOfPixels)); 
			int upperBound =(minSideLength ==-1)?128:(int)Math. min(Math.floor(w / minSideLength),Math.floor(h / minSideLength)); 
			if(upperBound < lowerBound ){ 
				return lowerBound ; 
			}
			if((maxNumOfPixels ==-1)&&(minSideLength ==-1)){ 
				return 1; 
			}else if(minSideLength ==-1){ 
				return lowerBound ; 
			}else{
				return upperBound; 
			} 
		}
	/**
	 * Reads to the end in 1 KB chunks and closes the input stream, so the caller must not read it
	 * again.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outstream.write(buffer, 0, len);
		}
		outstream.close();
		inStream.close();
		return outstream.toByteArray();
	}

	/** 自定义适配器 */
	class MyStationListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Map<String, Map<String, Object>> mp;
		private Context context;

		public MyStationListAdapter(Context context,
				Map<String, Map<String, Object>> mp) {
			this.context = context;
			this.mp = mp;
		}

		@Override
		public int getCount() {
			return mp.keySet().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("namexx", position + "");
			// A fresh row is inflated on every call; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.group_child, null);

			ImageView imageView = (ImageView) view
					.findViewById(R.id.stationpic);
			TextView value_capacity = (TextView) view
					.findViewById(R.id.value_caption);
			TextView value_power = (TextView) view
					.findViewById(R.id.value_power);
			TextView value_daypower = (TextView) view
					.findViewById(R.id.value_daypower);
			TextView value_totalpower = (TextView) view
					.findViewById(R.id.value_totalpower);
			TextView value_dayincome = (TextView) view
					.findViewById(R.id.value_dayincome);
			TextView value_totalincome = (TextView) view
					.findViewById(R.id.value_totalincome);

			TextView stationname = (TextView) view
					.findViewById(R.id.stationname);

			// Position maps to a station through the HashMap's key-set order, the same order the
			// click listener uses.
			Map<String, Object> key_value = mp.get(mp.keySet().toArray()[position]);

			// Index 0 holds a Bitmap here because getImageUrl replaced the address before the map
			// reached the adapter.
			imageView.setImageBitmap((Bitmap) key_value.get(allTextView[0]));
			value_capacity.setText((String) key_value.get(allTextView[2]));
			value_power.setText((String) key_value.get(allTextView[3]));
			value_dayincome.setText((String) key_value.get(allTextView[4]));
			value_totalincome.setText((String) key_value.get(allTextView[5]));
			value_daypower.setText((String) key_value.get(allTextView[6]));
			value_totalpower.setText((String) key_value.get(allTextView[7]));

			stationname.setText((String) key_value.get(allTextView[1]));
			return view;
		}

	}

}
