/*
 * A BaseAdapter that inflates a call log card for each row, reusing recycled views. It fills the
 * card's three text views and its icon from the CallLog_DataObject at that position. The list
 * passed in is kept as the same object, so changes to it show once the list view is notified.
 */
package com.n.callblocker.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.n.callblocker.R;
import com.n.callblocker.callLog.CallLog_DataObject;

import java.util.ArrayList;

/**
 * Shows CallLog's rows on call log cards; a row whose call type has no image number shows none.
 */
public class ItemListBaseAdapter extends BaseAdapter {

	/**
	 * Indexed by image number, 1 outgoing, 2 incoming and 3 missed, so an image number above 3
	 * would fall outside the table.
	 */
	private static final int[] IMAGES = { 0, android.R.drawable.sym_call_outgoing,
			android.R.drawable.sym_call_incoming, android.R.drawable.sym_call_missed };

	private ArrayList<CallLog_DataObject> items;
	private LayoutInflater inflater;

	public ItemListBaseAdapter(Context context, ArrayList<CallLog_DataObject> results) {
		items = results;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching to the parent, because the list view adds the row itself.
			convertView = inflater.inflate(R.layout.app_calllog_card, parent, false);
		}
		CallLog_DataObject item = items.get(position);
		((TextView) convertView.findViewById(R.id.tvtitle)).setText(item.getNumber());
		((TextView) convertView.findViewById(R.id.tvdesc)).setText(item.getItemDescription());
		((TextView) convertView.findViewById(R.id.tvdescip)).setText(item.getCallInfo());
		((ImageView) convertView.findViewById(R.id.imgdesc)).setImageResource(IMAGES[item.getImageNumber()]);
		return convertView;
	}
}
