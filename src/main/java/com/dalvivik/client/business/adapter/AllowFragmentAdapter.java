/*
 * Supplies a two-tab pager with approval list fragments. Position 0 gets a fragment whose "status"
 * argument is "0" and position 1 gets one with "1", titled pending and approved. The tab count
 * comes from the title array, so titles and pages stay in step.
 */
package com.dalvivik.client.business.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvivik.client.business.ui.fragment.allow.AllowFragment;
import com.dalvivik.client.business.ui.fragment.allow.AllowFragment_;

public class AllowFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Both titles carry a fixed "(0)" count, and nothing in this class updates them.
     */
    private final String[] TITLES = { "待审批(0)", "已审批(0)" };
    public AllowFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                AllowFragment newAllowFragment = new AllowFragment_();
                Bundle newArgs = new Bundle();
                newArgs.putSerializable("status","0");
                newAllowFragment.setArguments(newArgs);
                fragment = newAllowFragment;
                break;
            case 1:
                AllowFragment completeAllowFragment = new AllowFragment_();
                Bundle args = new Bundle();
                args.putSerializable("status","1");
                completeAllowFragment.setArguments(args);
                fragment = completeAllowFragment;
                break;
            // Only reached for positions past the titles, and getCount keeps the pager from asking
            // for those.
            default:fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
