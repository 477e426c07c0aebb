/*
 * Shows one station's details as four activity-backed tabs: home, chart, device and map. The
 * custom title shows the station name read from Constant.curStationdName. onCreate builds the
 * TabHost and must run before onCheckedChanged, which maps each RadioGroup button id to a tab tag
 * and leaves the title as it is.
 */
package com.dorlanex;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.talterio.common.Constant;

public class PVStationDetailActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup mainTab;
	private TabHost tabhost;
	private TextView Tabtitle;
	private Intent Home;
	private Intent Chart;
	private Intent Map;
	private Intent Device;
	private TabHost.TabSpec thome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, or the call throws.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 设置标题样式
		setContentView(R.layout.activity_pvstationdetail_main);

		// 设置标题背景
		Window window = getWindow();
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);

		Tabtitle = (TextView) window.findViewById(R.id.tv_theme_title);
		
		Tabtitle.setTextColor(Color.WHITE);
		// The title is read once here, so a later change to Constant.curStationdName only shows if
		// the activity is created again.
		Tabtitle.setText(Constant.curStationdName);

		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		mainTab.setOnCheckedChangeListener(this);
		tabhost = getTabHost();

		Home = new Intent(this, StationDetailHomeActivity.class);
		// The Home spec is built step by step and kept in the thome field, while the other tabs
		// use one chained builder call.
		thome = tabhost.newTabSpec("Home");
		thome.setContent(Home);
		tabhost.addTab(thome
				.setIndicator(
						this.getResources().getString(R.string.tab_home_q),
						this.getResources().getDrawable(R.drawable.tab_home_sel)));

		Chart = new Intent(this, StationDetailChartActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("Chart")
				.setIndicator(
						this.getResources().getString(R.string.tab_chart),
						this.getResources().getDrawable(R.drawable.tab_chart))
				.setContent(Chart));

		Device = new Intent(this, StationDeviceActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("Device")
				.setIndicator(
						this.getResources().getString(R.string.tab_device),
						this.getResources().getDrawable(R.drawable.tab_device))
				.setContent(Device));

		Map = new Intent(this, MapsActivity.class);
		// The map intent gets "Flag" with a capital F, a different key from the "flag" extra used
		// in MyStationMainActivity.
		Map.putExtra("Flag", true);
		tabhost.addTab(tabhost
				.newTabSpec("Map")
				.setIndicator(
						this.getResources().getString(R.string.tab_map),
						this.getResources().getDrawable(R.drawable.tab_map))
				.setContent(Map));

		tabhost.setCurrentTabByTag("Home");

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_home:

			tabhost.setCurrentTabByTag("Home");

			break;
		case R.id.tab_chart:

			tabhost.setCurrentTabByTag("Chart");

			break;

		case R.id.tab_device:

			tabhost.setCurrentTabByTag("Device");

			break;
		// Only the map case sets MapsActivity.isfresh, so it is set to true every time the map tab
		// is picked.
		case R.id.tab_map:
			MapsActivity.isfresh =true;
			tabhost.setCurrentTabByTag("Map");
			break;
		}

	}

}
