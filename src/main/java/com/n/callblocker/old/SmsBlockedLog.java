/*
 * Reads the blocked-SMS log table through dbjava each time the screen resumes and formats each row
 * as three lines: number, text and date. The rows go into a plain list, with the row count shown
 * in the header view.
 */
package com.n.callblocker.old;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

/**
 * Shows the blocked-SMS log, kept when auto delete is set, with the number of entries above it.
 */
public class SmsBlockedLog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocked_log);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so newly blocked SMS appear.
		ArrayList<String> data = new ArrayList<String>();
		Cursor c = new dbjava(this).viewSMSBlockedLogdata();
		while (c.moveToNext()) {
			data.add("Number: " + c.getString(c.getColumnIndex("number"))
					+ "\n SMS: " + c.getString(c.getColumnIndex("sms"))
					+ "\n Date: " + c.getString(c.getColumnIndex("smsdati")));
		}
		c.close();
		((TextView) findViewById(R.id.textView2)).setText("( " + data.size() + " )");
		((ListView) findViewById(R.id.listView1)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data));
	}
}
