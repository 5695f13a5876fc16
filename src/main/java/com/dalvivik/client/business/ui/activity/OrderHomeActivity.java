/*
 * Styles the tab strip, attaches the order fragment adapter to the pager, moves to the requested
 * tab and only then binds the strip to the pager. initPresenter is empty, so this screen has no
 * presenter of its own.
 */
package com.dalvivik.client.business.ui.activity;

import android.support.v4.view.ViewPager;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.OrderFragmentAdapter;
import com.dalvivik.client.business.utils.DensityUtil;
import com.dalvivik.client.business.view.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The five order tabs, opened on the tab TAB_POSITION names: 0 all, 1 awaiting shipment,
 * 2 awaiting receipt, 3 completed, 4 cancelled.
 */
@EActivity(R.layout.activity_order_home)
public class OrderHomeActivity extends BaseActivity {

    @ViewById
    ViewPager mPager;
    @ViewById
    PagerSlidingTabStrip tabStrip;
    @Extra
    int TAB_POSITION;

    @AfterViews
    void init() {
        tabStrip.setTextSelectedColor(getResources().getColor(R.color.color_499BD7));
        // Sizes are converted from dp because the strip's setters take pixels; for example, 13 dp
        // at density 2.0 gives (int)(26 + 0.5) = 26 px.
        tabStrip.setTextSize(DensityUtil.dip2px(this, 13));
        tabStrip.setTextColor(getResources().getColor(R.color.color_000000));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(this, 3));
        tabStrip.setDividerPadding(DensityUtil.dip2px(this, 8));

        mPager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager()));
        // Keeps two pages on each side of the current one alive, so from the middle tab all five
        // fragments can be resident at once.
        mPager.setOffscreenPageLimit(2);
        // Set without animation and before setViewPager, so the strip's first updateLabels already
        // highlights this tab.
        mPager.setCurrentItem(TAB_POSITION, false);
        tabStrip.setViewPager(mPager);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    String getTopBarTitle() {
        return getResources().getString(R.string.order_sell_title);
    }
}
