/*
 * Backs a five-tab order pager, mapping each tab position to its own order list fragment: all,
 * awaiting shipment, awaiting buyer receipt, completed and cancelled. Titles and pages share
 * positions, so adding a tab means extending the title array and the switch together.
 */
package com.dalvivik.client.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvivik.client.business.ui.fragment.order.OrderAllFragment;
import com.dalvivik.client.business.ui.fragment.order.OrderDealCancelFragment;
import com.dalvivik.client.business.ui.fragment.order.OrderDealCompleteFragment;
import com.dalvivik.client.business.ui.fragment.order.OrderWaitRcevFragment;
import com.dalvivik.client.business.ui.fragment.order.OrderWaitSendFragment;

public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = { "全部", "待发货", "待买家收货", "交易完成", "已取消" };
    public OrderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * Each call builds a fresh fragment; FragmentPagerAdapter only calls this when it holds no
     * fragment for that position yet.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new OrderAllFragment();
                break;
            case 1:
                fragment = new OrderWaitSendFragment();
                break;
            case 2:
                fragment = new OrderWaitRcevFragment();
                break;
            case 3:
                fragment = new OrderDealCompleteFragment();
                break;
            case 4:
                fragment = new OrderDealCancelFragment();
                break;
            // A blank fragment covers positions beyond the five titles.
            default:fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
