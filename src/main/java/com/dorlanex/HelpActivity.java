/*
 * Help screen with one button that starts WarrantyActivity.
 */
package com.dorlanex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorlanex.ui.BaseActivity;

/**
 * Help tab; its button opens the warranty query.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		Button warranty = (Button) findViewById(R.id.button_help_warranty);
		warranty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries no extras, so WarrantyActivity starts with no serial number
				// from this screen.
				startActivity(new Intent(HelpActivity.this, WarrantyActivity.class));
			}
		});
	}
}
