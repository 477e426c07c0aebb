/*
 * Shows the server's map page in a JavaScript-enabled WebView, with a progress bar visible from
 * the start of each page load until it finishes. The static isfresh flag decides whether onResume
 * loads the page: onCreate sets it, and each load clears it, so returning to the screen does not
 * reload the page unless something sets the flag again.
 */
package com.dorlanex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talterio.common.Constant;
import com.dorlanex.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the server's map page: the stations of the signed-in user, or only the current station
 * when opened from a station's tabs (extra "Flag"). The page is loaded when the screen shows with
 * isfresh set.
 */
public class MapsActivity extends BaseActivity {
	private static final String Tag = "MapsActivity";
	/* 由选项卡设置，显示时重新加载地图 */
	public static boolean isfresh = false;
	private WebView webView;
	private ProgressBar initProgressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		initProgressBar = (ProgressBar) findViewById(R.id.initProgressBar);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				initProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				initProgressBar.setVisibility(View.GONE);
			}
		});
		// 首次显示时加载
		isfresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isfresh) {
			// The URL is built at resume time, so a Constant.curStationId or USERNAME changed
			// since onCreate is used.
			webView.loadUrl(getMapUrl());
			isfresh = false;
		}
	}

	/** 地图页地址：单个电站或用户的全部电站 */
	private String getMapUrl() {
		// The station id is appended without encoding; only the user name is URL-encoded.
		if (getIntent().getBooleanExtra("Flag", false))
			return Constant.webUrl + "/Map?stationId=" + Constant.curStationId;
		try {
			return Constant.webUrl + "/Map?userName="
					+ URLEncoder.encode(Constant.USERNAME, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(Tag, e.toString());
			// Falls back to the raw user name if encoding throws.
			return Constant.webUrl + "/Map?userName=" + Constant.USERNAME;
		}
	}
}
