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

	private static final int[] IMAGES = { 0, android.R.drawable.sym_call_outgoing,
			android.R.drawable.sym_call_incoming, android.R.drawable.sym_call_missed };

	private ArrayList<CallLog_DataObject> itemDetailsrrayList;
	private LayoutInflater l_Inflater;

	public ItemListBaseAdapter(Context context, ArrayList<CallLog_DataObject> results) {
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return itemDetailsrrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.app_calllog_card, parent, false);
		}
		CallLog_DataObject item = itemDetailsrrayList.get(position);
		((TextView) convertView.findViewById(R.id.tvtitle)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tvdesc)).setText(item.getItemDescription());
		((TextView) convertView.findViewById(R.id.tvdescip)).setText(item.getPrice());
		((ImageView) convertView.findViewById(R.id.imgdesc)).setImageResource(IMAGES[item.getImageNumber()]);
		return convertView;
	}
}
