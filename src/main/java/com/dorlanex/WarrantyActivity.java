/*
 * Warranty lookup by serial number. A query starts from the keyboard's search action, from
 * onStartQuery, or from the code a scanner activity returns; each path hides the list, shows the
 * progress bar and runs QueryTask with the field's text. QueryTask fetches the reply from
 * GoodWeService off the UI thread. Back on the UI thread it hides the progress bar and passes the
 * reply to showResult, turning any exception into a network-error toast. showResult builds
 * label/value rows from the JSON reply and binds them to the list with a slide-in animation.
 */
package com.dorlanex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talterio.scaner.ScanerActivity;
import com.talterio.service.impl.GoodWeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyActivity extends Activity {

	private ListView lv;
	private EditText edit_SN;
	/**
	 * Request code that onActivityResult matches to pick out the scanner's result; 10 only has to
	 * agree between the two calls.
	 */
	private static final int SCAN_REQUEST = 10;
	private ImageButton btn_back;
	private TextView title;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_warranty);
		// 自定义顶部栏
		Window window = getWindow();
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);
		// 设置顶部title
		title = (TextView)window.findViewById(R.id.tv_theme_title);
		title.setText(getResources().getString(R.string.title_activity_warranty));
		title.setTextColor(Color.WHITE);

		lv = (ListView) findViewById(R.id.listView_warranty);
		edit_SN = (EditText) findViewById(R.id.editText_query_sn);
		//按搜索键发送查询
		edit_SN.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			 @Override
		     public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 // Only the search action starts a query; returning false lets other actions get
				 // default handling. pb is assigned at the end of onCreate, which has finished
				 // before any action can fire.
				 if(actionId == EditorInfo.IME_ACTION_SEARCH){
					lv.setVisibility(View.INVISIBLE);
					pb.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					//隐藏软键盘
					imm.hideSoftInputFromWindow(edit_SN.getWindowToken(), 0);
					new QueryTask().execute(edit_SN.getEditableText().toString());	
					return true;
				 }
				 return false;
		}});
		btn_back = (ImageButton) window.findViewById(R.id.imageButton_title_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		// Every query path sets this bar's visibility, so it has to be assigned here before any of
		// them can run.
		pb = (ProgressBar)findViewById(R.id.progressBar_waranty);
	}

	/**
	 * Hides the old result before the scanner opens; the query itself starts in onActivityResult.
	 */
	public void onStartScan(View v) {
		lv.setVisibility(View.INVISIBLE);
		startActivityForResult(new Intent(this, ScanerActivity.class),
				SCAN_REQUEST);
	}

	/**
	 * Takes a View so it can serve as a click handler, and repeats the steps of the search-action
	 * path.
	 */
	public void onStartQuery(View v) {
		lv.setVisibility(View.INVISIBLE);
		pb.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(edit_SN.getWindowToken(), 0);
		
		(new QueryTask()).execute(edit_SN.getEditableText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a result carrying an intent starts a query, and the scanned code goes into the
		// field first so showResult shows that same serial. With no intent, the list stays hidden
		// as onStartScan left it.
		if (requestCode == SCAN_REQUEST) {
			if (data != null) {
				edit_SN.setText(data.getStringExtra("code"));
				lv.setVisibility(View.INVISIBLE);
				pb.setVisibility(View.VISIBLE);
				(new QueryTask()).execute(edit_SN.getEditableText().toString());
			}
		}
	}

	private class QueryTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; only the first argument, the serial number, is sent.
			return GoodWeService.getWarrantyMessage(params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress bar is hidden in every outcome, exceptions included, before any
				// result or toast is shown.
				if (pb.isShown()) {
					pb.setVisibility(View.INVISIBLE);
				}
				showResult(result);
			} catch (JSONException e) {
				if (pb.isShown()) {
					pb.setVisibility(View.INVISIBLE);
				}
				e.printStackTrace();
				Toast.makeText(WarrantyActivity.this, getString(R.string.lbl_warrantylist_neterror), Toast.LENGTH_SHORT).show();
			}catch (Exception e){
				if (pb.isShown()) {
					pb.setVisibility(View.INVISIBLE);
				}
				e.printStackTrace();
				Toast.makeText(WarrantyActivity.this, getString(R.string.lbl_warrantylist_neterror), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showResult(String jsonResult) throws JSONException, Exception {
		// An ERROR reply from the service gets a toast and leaves the list hidden.
		if (jsonResult.equals("ERROR")) {
			Toast.makeText(WarrantyActivity.this,
					getString(R.string.lbl_warrantylist_neterror),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jo = new JSONObject(jsonResult);
			// All four keys must be present, or getString throws JSONException and the caller
			// shows the network-error toast; trimming makes whitespace-only values count as empty.
			String OutputDate = jo.getString("OutputDate").trim();
			String WarrantyYears = jo.getString("WarrantyYears").trim();
			String EndDate = jo.getString("EndDate").trim();
			String ErrorMessage = jo.getString("ErrorMessage").trim();
			
			// from names the map keys and to the matching TextView ids in warranty_list_item,
			// pairing Item with the label view and Value with the value view.
			String[] from = { "Item", "Value" };
			int[] to = { R.id.textView_warranty_item, R.id.textView_warranty_value};

			List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();
			
			Map<String, String> s = new HashMap<String, String>();
			s.put(from[0], getString(R.string.lbl_warrantylist_sn));
			// The serial row shows the field's current text, which can differ from the value
			// queried if the field was edited while the task ran.
			s.put(from[1], edit_SN.getEditableText().toString());
			list.add(s);

			Map<String, String> m = new HashMap<String, String>();
			m.put(from[0], getString(R.string.lbl_warrantylist_outputdate));
			// Empty values are shown as NA; e.g. an OutputDate of "  " trims to length 0 and
			// displays NA.
			m.put(from[1], (OutputDate.length()==0)?"NA":OutputDate);
			list.add(m);

			Map<String, String> n = new HashMap<String, String>();
			n.put(from[0], getString(R.string.lbl_warrantylist_warrantyyears));
			n.put(from[1], (WarrantyYears.length()==0)?"NA":WarrantyYears);
			list.add(n);

			Map<String, String> _m = new HashMap<String, String>();
			_m.put(from[0], getString(R.string.lbl_warrantylist_enddate));
			_m.put(from[1], (EndDate.length()==0)?"NA":EndDate);
			list.add(_m);

			// Any non-blank ErrorMessage adds a fifth row with a fixed not-found text; the
			// message's own text is not displayed.
			if(ErrorMessage.trim().length() != 0){
				Map<String, String> e = new HashMap<String, String>();
				e.put(from[0], getString(R.string.lbl_warrantylist_error));
				e.put(from[1], getString(R.string.lbl_warrantylist_snnotfound));
				list.add(e);
			}
			lv.setVisibility(View.VISIBLE);
			SimpleAdapter adapter = new SimpleAdapter(WarrantyActivity.this,
					list, R.layout.warranty_list_item, from, to);
			lv.setAdapter(adapter);
			// The list is made visible before the 700 ms slide-in animation plays on it.
			YoYo.with(Techniques.SlideInUp).duration(700).playOn(lv);
		}
	}

}
