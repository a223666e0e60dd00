/*
 * Builds the dashboard's pager with a FragmentPagerAdapter on the child fragment manager and links
 * the tab strip to it, so the tab titles come from getPageTitle. TITLES drives both the page count
 * and the titles. Page 0 is the block list fragment, and every other position is a BlockedCallLog
 * built from its position and title.
 */
package com.n.callblocker.callBlock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n.callblocker.R;

/**
 * The dashboard: two tabs, the blocked numbers and the blocked calls.
 */
public class CallBlock extends Fragment {

    private static final String[] TITLES = {"Blocked Numbers", "Blocked Calls"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_block, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The child manager makes the tab fragments belong to this fragment, so they are destroyed
        // with it when the activity replaces its content.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Adding a title to TITLES adds a page that is a BlockedCallLog with that index.
                return position == 0 ? new BlockedCallNoList() : BlockedCallLog.newInstance(position, TITLES[position]);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return view;
    }
}
