/*
 * Shows the SMS block list through load, which re-reads dbjava's table into a new ArrayAdapter and
 * updates the count. load runs on each resume and after every edit or delete. Both dialogs pass
 * the tapped row's text to dbjava as the number to change, so the list text must equal the stored
 * number. In each dialog the negative button is the one that acts, and the positive one only
 * closes it.
 */
package com.n.callblocker.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;

/**
 * Lists the SMS block list with its count. Tapping a number edits it, holding it deletes it.
 */
public class SmsBlockedNo extends Activity {

	dbjava db;
	TextView tv;
	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocked_log);

		tv = (TextView) findViewById(R.id.textView2);
		lv = (ListView) findViewById(R.id.listView1);
		db = new dbjava(this);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
				// Read before the dialog opens and passed to updateSMSNumber as the old value.
				final String item = lv.getItemAtPosition(index).toString();
				// Inflated with no parent, because the dialog gives the view its place.
				View promptsView = LayoutInflater.from(SmsBlockedNo.this).inflate(R.layout.inputalert, null);
				final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
				userInput.setText(item);
				new AlertDialog.Builder(SmsBlockedNo.this)
						.setTitle("Update Number")
						.setView(promptsView)
						.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// load then re-reads the table, so the list and the count show the
								// change.
								db.updateSMSNumber(item, userInput.getText().toString());
								load();
							}
						})
						.setPositiveButton("Cancel", null)
						.show();
			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int index, long id) {
				final String item = lv.getItemAtPosition(index).toString();
				new AlertDialog.Builder(SmsBlockedNo.this)
						.setTitle("Delete Number")
						.setMessage(item)
						.setIcon(R.drawable.ic_launcher)
						.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								db.deleteSMSNo(item);
								load();
							}
						})
						.setPositiveButton("No", null)
						.show();
				// Returning true consumes the long press, so the tap listener does not also fire
				// and open the edit dialog.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Numbers changed on other screens show up on return.
		load();
	}

	private void load() {
		ArrayList<String> data = new ArrayList<String>();
		Cursor c = db.viewSMSBlockeddata();
		while (c.moveToNext()) {
			data.add(c.getString(c.getColumnIndex("num")));
		}
		c.close();
		tv.setText("( " + data.size() + " )");
		// A new adapter each time replaces the shown list outright instead of changing it in
		// place.
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data));
	}
}
