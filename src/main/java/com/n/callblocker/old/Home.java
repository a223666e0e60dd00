/*
 * Builds the main tabbed screen: five tabs, each showing one activity through an intent and marked
 * by an icon, plus an image button that opens Setti. The tab specs are built in one order and
 * added in another, so the Num tab comes first, followed by Blocked_Nos, Blocked_Log, SmsBlockedNo
 * and SmsBlockedLog.
 */
package com.n.callblocker.old;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.n.callblocker.R;

public class Home extends TabActivity {

	private static final String tab0 = "";
	private static final String tab1 = "";
	private static final String tab2 = "";

	ImageView iv;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		iv = (ImageView) findViewById(R.id.imageButton1);
		// Opens Setti without finishing, so pressing back returns to these tabs.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(getApplicationContext(), Setti.class);
				startActivity(inte);

			}
		});

		TabHost tabHost = getTabHost();

		TabHost.TabSpec tabSpec0 = tabHost.newTabSpec(tab0);
		tabSpec0.setIndicator(tab0, getResources().getDrawable(
				R.drawable.ic_launcher));
		// Each tab's content is a separate activity that the TabHost starts from this intent.
		Intent tabSpec0Intent = new Intent(this, Blocked_Nos.class);
		tabSpec0.setContent(tabSpec0Intent);

		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(tab1);
		tabSpec1.setIndicator(tab1, getResources().getDrawable(
				R.drawable.callblockedlist));
		Intent tabSpec1Intent = new Intent(this, Blocked_Log.class);
		tabSpec1.setContent(tabSpec1Intent);

		TabHost.TabSpec tabSpec2 = tabHost.newTabSpec(tab2);
		tabSpec2.setIndicator(tab2, getResources().getDrawable(
				R.drawable.smsblock));
		Intent tabSpec2Intent = new Intent(this, SmsBlockedNo.class);
		tabSpec2.setContent(tabSpec2Intent);

		TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("");
		tabSpec3.setIndicator("", getResources().getDrawable(
				R.drawable.smsblocklist));
		Intent tabSpec3Intent = new Intent(this, SmsBlockedLog.class);
		tabSpec3.setContent(tabSpec3Intent);

		TabHost.TabSpec tabSpec4 = tabHost.newTabSpec("");
		tabSpec4.setIndicator("", getResources().getDrawable(
				R.drawable.blacklist));
		Intent tabSpec4Intent = new Intent(this, Num.class);
		tabSpec4.setContent(tabSpec4Intent);

		// The order of addTab sets each tab's position; every tag and label here is the same
		// string, so the tabs differ only by icon and position.
		tabHost.addTab(tabSpec4);
		tabHost.addTab(tabSpec0);
		tabHost.addTab(tabSpec1);
		tabHost.addTab(tabSpec2);
		tabHost.addTab(tabSpec3);
	}
}
