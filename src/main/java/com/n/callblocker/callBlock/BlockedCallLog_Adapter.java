/*
 * Binds a list of BlockedCallLog_Object rows to inflated call log cards in a RecyclerView.
 * ViewHolder caches the card's three text views, so each bind only sets text. The adapter keeps
 * the caller's list itself, so a caller that changes that list must call notifyDataSetChanged for
 * the cards to follow.
 */
package com.n.callblocker.callBlock;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.n.callblocker.R;

import java.util.List;

/**
 * Shows each blocked number, with its date and time when it is a blocked call, on a call log card.
 */
public class BlockedCallLog_Adapter extends RecyclerView.Adapter<BlockedCallLog_Adapter.ViewHolder> {

    private List<BlockedCallLog_Object> data;

    public BlockedCallLog_Adapter(List<BlockedCallLog_Object> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_calllog_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Rows from the block list carry null date and time, so only the number carries content.
        BlockedCallLog_Object row = data.get(position);
        viewHolder.number.setText(row.getNumber());
        viewHolder.date.setText(row.getDate());
        viewHolder.time.setText(row.getTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView number, date, time;

        public ViewHolder(View view) {
            super(view);
            // These ids are the same ones ItemListBaseAdapter fills: tvtitle holds the number,
            // tvdesc the date and tvdescip the time.
            number = (TextView) view.findViewById(R.id.tvtitle);
            date = (TextView) view.findViewById(R.id.tvdesc);
            time = (TextView) view.findViewById(R.id.tvdescip);
        }
    }
}
