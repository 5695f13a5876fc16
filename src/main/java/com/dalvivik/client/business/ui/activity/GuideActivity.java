/*
 * Shows the guide images in a ViewPager and keeps a row of dot indicators in step with the visible
 * page. init hands the pics array to GuidePagerAdapter, registers this activity as the page
 * listener, and then calls initPoint to bind one dot per image. onPageSelected moves the enabled
 * dot through setCurDot, which relies on points and currentIndex having been set up by initPoint.
 */
package com.dalvivik.client.business.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.GuidePagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description：引导说明
 */
@EActivity(R.layout.activity_guide)
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Its length sets both the page count and how many children of ll_dots are used as dots.
     */
    private final static int[] pics = {
            R.mipmap.ic_guide_01,
            R.mipmap.ic_guide_02,
            R.mipmap.ic_guide_03
    };

    @ViewById
    ViewPager mPager;

    private GuidePagerAdapter mAdapter;

    private ImageView[] points;

    private int currentIndex;

    @Override
    protected void initPresenter() {

    }

    @Override
    String getTopBarTitle() {
        return null;
    }


    @AfterViews
    void init() {
        mPager.setPageMargin(30);

        mAdapter = new GuidePagerAdapter(this, pics);
        mPager.setOnPageChangeListener(this);
        mPager.setAdapter(mAdapter);

        initPoint();
    }

    /**
     * 初始化指示点
     */
    private void initPoint() {
        LinearLayout linearLayout;
        linearLayout = (LinearLayout) findViewById(R.id.ll_dots);

        points = new ImageView[pics.length];

        for (int i = 0; i < pics.length; i++) {

            // ll_dots must hold at least pics.length ImageView children, because each child is
            // cast and used as a dot.
            points[i] = (ImageView) linearLayout.getChildAt(i);
            points[i].setEnabled(false);

            points[i].setTag(i);

        }

        currentIndex = 0;

        // The enabled state marks the current page, and only the first dot starts enabled.
        points[currentIndex].setEnabled(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        setCurDot(position);
    }


    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {

        // Ignores out-of-range positions and reselection of the current page, so exactly one dot
        // stays enabled; moving from 0 to 2 enables dot 2 and disables dot 0.
        if (positon < 0 || positon > pics.length - 1||currentIndex == positon) {
            return;
        }

        points[positon].setEnabled(true);
        points[currentIndex].setEnabled(false);

        currentIndex = positon;
    }


}
