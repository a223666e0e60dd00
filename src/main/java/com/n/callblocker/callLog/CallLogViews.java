/*
 * Queries the system call log through the activity's content resolver, sorted by date with the
 * newest first. Each row becomes a CallLog_DataObject, and the list is handed to CallLog_Adapter
 * on a RecyclerView. The query runs once for each created view, on the main thread.
 */
package com.n.callblocker.callLog;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n.callblocker.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the phone's call log, newest first. Tapping a call offers to block its number.
 */
public class CallLogViews extends Fragment {

    /**
     * The image number of each call type: CallLog's outgoing (2) is 1, incoming (1) is 2,
     * missed (3) is 3; other types get none.
     */
    private static final int[] IMAGE_OF_TYPE = {0, 2, 1, 3};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.app_callblock_log, container, false);
        ArrayList<CallLog_DataObject> calls = new ArrayList<CallLog_DataObject>();
        Cursor c = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                CallLog.Calls.DATE + " DESC");
        // The null check in the loop condition lets a provider that returns no cursor give an
        // empty list instead of failing.
        while (c != null && c.moveToNext()) {
            int type = c.getInt(c.getColumnIndex(CallLog.Calls.TYPE));
            CallLog_DataObject call = new CallLog_DataObject();
            call.setNumber(c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)));
            // The stored millisecond timestamp is shown through Date.toString, so it appears in
            // the default time zone.
            call.setItemDescription(new Date(c.getLong(c.getColumnIndex(CallLog.Calls.DATE))).toString());
            // The duration is read as a string and shown as stored, so 30 gives "Duration: 30
            // sec".
            call.setCallInfo("Duration: " + c.getString(c.getColumnIndex(CallLog.Calls.DURATION)) + " sec");
            // The bound check gives types beyond the table, such as 5, image number 0; a missed
            // call, type 3, gets 3.
            call.setImageNumber(type < IMAGE_OF_TYPE.length ? IMAGE_OF_TYPE[type] : 0);
            calls.add(call);
        }
        if (c != null) {
            c.close();
        }
        // The adapter's updateUI restarts Main through this context, so it must be the activity.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new CallLog_Adapter(getActivity(), calls));
        return list;
    }
}
