/*
 * Binds three check boxes to the "BLOCK" preferences. Each box is set from its stored value and
 * then gets this activity as its listener, and onCheckedChanged writes every change at once. The
 * call setting is a boolean, while the two SMS settings are stored as words: Enabled or Disabled,
 * and AutoDelete or Disabled.
 */
package com.n.callblocker.old;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.n.callblocker.R;

/**
 * Sets, in the "BLOCK" preferences that the receivers read, whether a blocked call or SMS is
 * notified and whether a blocked SMS is kept in the app's own log.
 */
public class Setti extends Activity implements CompoundButton.OnCheckedChangeListener {

	SharedPreferences mpref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setti);
		mpref = getSharedPreferences("BLOCK", MODE_PRIVATE);

		// The defaults are the ones the receivers use when nothing is set.
		show(R.id.callNotification, mpref.getBoolean("Notification", true));
		show(R.id.smsNotification, mpref.getString("notifcationStat", "Disabled").equals("Enabled"));
		show(R.id.smsAutoDelete, mpref.getString("notifcationDelete", "Disabled").equals("AutoDelete"));
	}

	private void show(int id, boolean checked) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(checked);
		// The listener is attached after setChecked, so loading the stored state does not write it
		// straight back.
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean on) {
		SharedPreferences.Editor editor = mpref.edit();
		if (box.getId() == R.id.callNotification) {
			editor.putBoolean("Notification", on);
		} else if (box.getId() == R.id.smsNotification) {
			editor.putString("notifcationStat", on ? "Enabled" : "Disabled");
		} else {
			editor.putString("notifcationDelete", on ? "AutoDelete" : "Disabled");
		}
		editor.commit();
	}
}
