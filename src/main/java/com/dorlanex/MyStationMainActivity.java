/*
 * Builds a four-tab screen whose tabs each host an activity, under a custom title bar, and
 * switches tabs from a RadioGroup rather than from the TabHost's own indicators. onCreate must run
 * first, because it sets up the title TextView, the TabHost and the four Intents that
 * onCheckedChanged later uses. Each radio selection picks a tab by its tag and rewrites the title,
 * and the map and refresh selections also set the static MapsActivity.isfresh flag.
 */
package com.dorlanex;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

public class MyStationMainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup station_main_tab;
	private TabHost tabhost;
	private TextView Tabtitle;
	private Intent Refresh;
	private Intent List;
	private Intent Map;
	private Intent Help;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws because the
		// window already has content.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 设置标题样式
		setContentView(R.layout.activity_my_station_main);
		// 设置标题背景
		Window window = getWindow();
		// The custom title layout is set after the content, and the title TextView is then looked
		// up on the window, not in the activity layout.
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		Tabtitle = (TextView) window.findViewById(R.id.tv_theme_title);
		Tabtitle.setText(this.getResources().getString(
				R.string.lbl_login_appname));
		Tabtitle.setTextColor(Color.WHITE);

		station_main_tab = (RadioGroup) findViewById(R.id.station_main_tab);
		station_main_tab.setOnCheckedChangeListener(this);
		tabhost = getTabHost();

		// The Refresh tab hosts HelpActivity; the refresh case only uses its tag to leave List and
		// come back to it.
		Refresh = new Intent(this, HelpActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("Refresh")
				.setIndicator(
						this.getResources().getString(R.string.tab_refresh),
						this.getResources().getDrawable(R.drawable.tab_refresh))
				.setContent(Refresh));

		List = new Intent(this, MyStation.class);
		// The List intent starts with "flag" false, and only the refresh case sets it to true,
		// just around its switch back to List.
		List.putExtra("flag", false);
		tabhost.addTab(tabhost
				.newTabSpec("List")
				.setIndicator(
						this.getResources().getString(R.string.tab_list),
						this.getResources().getDrawable(R.drawable.tab_device))
				.setContent(List));

		Map = new Intent(this, MapsActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("Map")
				.setIndicator(
						this.getResources().getString(R.string.tab_map),
						this.getResources().getDrawable(R.drawable.tab_map))
				.setContent(Map));

		Help = new Intent(this, HelpActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("Help")
				.setIndicator(
						this.getResources().getString(R.string.tab_help),
						this.getResources().getDrawable(R.drawable.tab_help))
				.setContent(Help));

		// The screen opens on List with the station-list title, the same state the tab_list case
		// produces.
		tabhost.setCurrentTabByTag("List");
		Tabtitle.setText(this.getResources().getString(
				R.string.title_activity_mystation));

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_list:
			tabhost.setCurrentTabByTag("List");
			Tabtitle.setText(this.getResources().getString(
					R.string.title_activity_mystation));
			break;
		case R.id.tab_map_station:
			MapsActivity.isfresh = true;
			tabhost.setCurrentTabByTag("Map");
			Tabtitle.setText(this.getResources().getString(
					R.string.title_activity_maps));
			break;
		case R.id.tab_help:
			tabhost.setCurrentTabByTag("Help");
			Tabtitle.setText(this.getResources().getString(
					R.string.title_activity_help));
			break;
		// Refresh switches to the Refresh tab and straight back to List, with "flag" true for that
		// second switch and false again afterwards. It then checks the tab_list button, which
		// calls this listener again through the tab_list case.
		case R.id.tab_refresh:
			RadioButton temptab = (RadioButton) findViewById(R.id.tab_list);
			tabhost.setCurrentTabByTag("Refresh");
			List.putExtra("flag", true);
			tabhost.setCurrentTabByTag("List");
			List.putExtra("flag", false);
			temptab.setChecked(true);
			MapsActivity.isfresh = true;
			Tabtitle.setText(this.getResources().getString(
					R.string.title_activity_mystation));
			break;
		}

	}
}
