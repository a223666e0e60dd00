/*
 * Shows the log of blocked calls as a list. onViewCreated connects a RecyclerView to an adapter
 * built over a static list, then getData fills that list from the database rows (number, calldate,
 * calltime) and tells the adapter to redraw. Refresh runs the same load from outside the fragment.
 * Because the list and the adapter are static, Refresh reaches whichever view was set up most
 * recently.
 */
package com.n.callblocker.callBlock;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n.callblocker.R;
import com.n.callblocker.database.dbjava;

import java.util.ArrayList;
import java.util.List;

public class BlockedCallLog extends Fragment {

    RecyclerView recyclerView;
    /**
     * Static and assigned only in onViewCreated, so Refresh must not run before any view of this
     * fragment has been created.
     */
    static BlockedCallLog_Adapter mAdapter;
    static dbjava db;
    static String Tag = "CallBlockerReceiver ";
    static String tag = "CallBlock ";

    /**
     * Stores page and title in the argument bundle under typeId and typeTitle. On an exception it
     * logs and may return null or an instance without arguments.
     */
    public static BlockedCallLog newInstance(int page, String title) {
        BlockedCallLog tabInstance = null;
        try {
            tabInstance = new BlockedCallLog();
            Bundle args = new Bundle();
            args.putInt("typeId", page);
            args.putString("typeTitle", title);

            tabInstance.setArguments(args);
        } catch (Exception e) {
            Log.e(Tag, tag + " newInstance Er:" + e);
        }
        return tabInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_callblock_log, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("CallBlocker");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter gets the same list object that getData clears and refills, so a later
        // notifyDataSetChanged shows the reloaded rows without passing in a new list.
        mAdapter = new BlockedCallLog_Adapter(dataValue);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        getData(getContext());
    }

    private static List<BlockedCallLog_Object> dataValue = new ArrayList<BlockedCallLog_Object>();

    private static void getData(Context con) {
        Cursor c = null;
        try {
            // Clearing first stops repeated loads from stacking duplicate rows.
            dataValue.clear();
            db = new dbjava(con);
            c = db.viewBlockedLogdata();
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String num = c.getString(c.getColumnIndex("number"));
                        String cdat = c.getString(c.getColumnIndex("calldate"));
                        String ctim = c.getString(c.getColumnIndex("calltime"));
                        BlockedCallLog_Object obj = new BlockedCallLog_Object(num, cdat, ctim);
                        dataValue.add(obj);
                    } while (c.moveToNext());
                } else {
                    System.err.println("db Empty..!");
                }
            } else {
                System.err.println("database empty..!");
            }
        } catch (Exception e) {
            System.err.println("Exec: " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Runs after the cursor is closed and also after a caught exception, so the view shows
        // whatever rows were read, possibly none.
        mAdapter.notifyDataSetChanged();
    }

    public static void Refresh(Context conte)
    {
        getData(conte);
    }

}
