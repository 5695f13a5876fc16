/*
 * Hosts two approval tabs, pending and processed, in a ViewPager, and shows each tab's count in
 * its label. The counts start from the mAwaitCheckCount and mHasCheckCount extras. Each onResume
 * then asks CountPresenter for fresh numbers, and setCountData rewrites both labels. The presenter
 * is created lazily in onResume, so no count request is made before the screen resumes.
 */
package com.dalvivik.client.business.ui.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.AllowFragmentAdapter;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.ApprovalCountResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.CountPresenter;
import com.dalvivik.client.business.presenter.p.IHomeView;
import com.dalvivik.client.business.utils.DensityUtil;
import com.dalvivik.client.business.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_allow_home)
public class AllowHomeActivity extends BaseActivity<CountPresenter> implements IHomeView {


    @ViewById
    ViewPager mPager;
    @ViewById
    PagerSlidingTabStrip tabStrip;
    @Extra
    int mAwaitCheckCount;
    @Extra
    int mHasCheckCount;

    private AllowFragmentAdapter adapter;


    @AfterViews
    void init() {
        // Turns off Umeng's automatic per-activity duration tracking; page timing is reported
        // instead by the onPageStart and onPageEnd calls in BaseActivity.
        MobclickAgent.openActivityDurationTrack(false);

        tabStrip.setTextSelectedColor(getResources().getColor(R.color.color_499BD7));
        tabStrip.setTextSize(DensityUtil.dip2px(this, 13));
        tabStrip.setTextColor(getResources().getColor(R.color.color_000000));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(this, 0));
        tabStrip.setDividerPadding(DensityUtil.dip2px(this, 8));
        // This second padding call replaces the earlier 0dp value, so the tabs end up with 3dp
        // padding on each side.
        tabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(this, 3));


        initViewPager();
        // initViewPager must run first, because getLabel looks labels up by tab position on a
        // strip that is bound to the pager.
        onCheckCountNotify(0,mAwaitCheckCount);
        onCheckCountNotify(1,mHasCheckCount);
    }



    private void initViewPager() {
        if (adapter == null)
            adapter = new AllowFragmentAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        // Keeps up to two pages on each side alive, so switching tabs does not rebuild them.
        mPager.setOffscreenPageLimit(2);
        mPager.setCurrentItem(0, false);
        tabStrip.setViewPager(mPager);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CountPresenter(this, this);
    }

    @Override
    String getTopBarTitle() {
        return getResources().getString(R.string.my_allow);
    }

    // 审批数量通知,0待审批 1已审批
    public void onCheckCountNotify(int position, int count) {
        // For example, position 0 with count 4 gives "待审批(4)", while any other position uses the
        // processed label.
        tabStrip.getLabel(position).setText((position == 0 ? "待审批("+count+")" : "已审批("+count+")"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter==null) {
            initPresenter();
        }

        mPresenter.getAllowCountData();

    }

    @Override
    public void setCountData(ResultBean result) {
        if (result.getCode() == AppConfig.Http.HTTP_OK&&result.getModel()!=null){
            ApprovalCountResponse data=(ApprovalCountResponse)result.getModel();
            mAwaitCheckCount=Integer.parseInt(data.getPendingApprovalCount());
            // The processed count is accepted plus refused, so "3" and "2" give 5. Each count
            // string goes through Integer.parseInt, which throws NumberFormatException if the
            // string is not numeric.
            mHasCheckCount=Integer.parseInt(data.getAcceptApprovalCount())+Integer.parseInt(data.getRefusedApprovalCount());
            onCheckCountNotify(0,mAwaitCheckCount);
            onCheckCountNotify(1,mHasCheckCount);
            Log.w("TAG","CALLBACK = "+mHasCheckCount);
        }
    }
}
