/*
 * Inflates a RecyclerView, attaches a new adapter over the shared static list and fills that list
 * from dbjava's block table through Refresh. The list object is never replaced, only cleared and
 * refilled, so every adapter built on it sees the same rows.
 */
package com.n.callblocker.callBlock;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment listing the numbers in the call block list. Like BlockedCallLog, the list and its
 * adapter are static so that Refresh can reload them without holding an instance.
 */
public class BlockedCallNoList extends Fragment {

    static BlockedCallLog_Adapter mAdapter;
    private static List<BlockedCallLog_Object> numbers = new ArrayList<BlockedCallLog_Object>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.app_callblock_log, container, false);
        // A fresh adapter is made for each created view and replaces the static one, so Refresh
        // notifies the most recently created view.
        mAdapter = new BlockedCallLog_Adapter(numbers);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        Refresh(getContext());
        return list;
    }

    /**
     * Reloads the numbers; valid once the fragment's view has been created.
     */
    public static void Refresh(Context con) {
        // Cleared first so that repeated refreshes do not duplicate rows.
        numbers.clear();
        Cursor c = new dbjava(con).viewBlockeddata();
        while (c.moveToNext()) {
            // Only the num column is read; date and time stay null, so the cards show the number
            // alone.
            numbers.add(new BlockedCallLog_Object(c.getString(c.getColumnIndex("num")), null, null));
        }
        c.close();
        mAdapter.notifyDataSetChanged();
    }
}
