/*
 * Shows the home tab: an auto-turning banner of local images with a row of page indicators, plus
 * shortcut rows that open the order screen on a chosen tab. After the views are bound, initView
 * loads the image ids, builds one indicator per image, gives the ids to the banner and hooks page
 * changes, so swipes and item clicks both repaint the indicators through setIndicatorBackground.
 * progressLogic asks the CountPresenter for order counts, and setCountData turns the
 * waiting-shipment count into a badge and forwards the same text to the host activity through
 * mListener.
 */
package com.dalvivik.client.business.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.OrderCountResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.CountPresenter;
import com.dalvivik.client.business.presenter.p.IHomeView;
import com.dalvivik.client.business.ui.activity.OrderHomeActivity_;
import com.dalvivik.client.business.view.LocalImageHolderView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 主页
 */
@EFragment(R.layout.fragment_home_page)
public class HomeFragment extends BaseTabFragment<CountPresenter>
        implements IHomeView,OnItemClickListener {


    @ViewById
    LinearLayout llytPayedOrder;
    @ViewById
    RelativeLayout llytOrderDeliverying;
    @ViewById
    RelativeLayout llytOrderComplete;
    @ViewById
    RelativeLayout llytOrderUnpayed;
    @ViewById
    RelativeLayout llytOrderPayed;
    /** 广告栏 */
    private CBLoopViewPager mCbLoopViewPager;
    @ViewById
    BGABadgeImageView IvOrderUnpayed;
    @ViewById(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    /**
     * Number of banner images; loadLocalImages looks up resources newgg1 through newgg4 for this
     * value of 4.
     */
    private final int BannerNum = 4;
    /**
     * Indicator views in page order, created by setIndicators; null until initView has run.
     */
    private ImageView[] mIndicators = null;
    @ViewById(R.id.index_product_images_indicator)
    LinearLayout mIndicatorLayout = null;
    /**
     * Drawable ids for the banner, one per page; both the banner pages and the indicator count
     * come from this list.
     */
    private ArrayList<Integer> mLocalImages = new ArrayList<>();

    @AfterViews
    void initView() {
        // Clearing first keeps the list at BannerNum entries if the views are bound again, instead
        // of appending a second set to the field that outlives the view.
        mLocalImages.clear();
        loadLocalImages();
        // Must run after loadLocalImages, because one indicator is built per loaded image.
        setIndicators();
        //设置翻页的效果，不需要翻页效果可用不设
        mConvenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, mLocalImages).setOnItemClickListener(this);
        // The pager has to be fetched before setPageListener, which registers the page listener on
        // it.
        mCbLoopViewPager = mConvenientBanner.getViewPager();
        setPageListener();
    }

    /**
     * Each order shortcut opens the order screen with TAB_POSITION picking its tab: 0 for all
     * orders, 1 to 4 for the status rows in the order of the cases below.
     */
    @Click({
            R.id.llytOrderUnpayed, R.id.llytOrderPayed,
            R.id.llytOrderComplete, R.id.llytOrderDeliverying,
            R.id.llytPayedOrder}
    )
    void buttonClick(View view) {//设置点击事件
        switch (view.getId()) {
            case R.id.llytOrderUnpayed ://待发货
                OrderHomeActivity_.intent(getActivity()).TAB_POSITION(1).start();
                break;
            case R.id.llytOrderPayed ://已发货
                OrderHomeActivity_.intent(getActivity()).TAB_POSITION(2).start();
                break;
            case R.id.llytOrderComplete ://已完成
                OrderHomeActivity_.intent(getActivity()).TAB_POSITION(3).start();
                break;
            case R.id.llytOrderDeliverying ://待审核
                OrderHomeActivity_.intent(getActivity()).TAB_POSITION(4).start();
                break;
            case R.id.llytPayedOrder ://全部订单
                OrderHomeActivity_.intent(getActivity()).TAB_POSITION(0).start();
                break;
        }
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its IHomeView, whose setCountData is the callback
        // for the counts.
        mPresenter = new CountPresenter(getActivity(), this);
    }

    /**
     * 进行数据请求
     */
    @Override
    protected void progressLogic() {
        mPresenter.getCountData();
    }


    @Override
    public void setCountData(ResultBean resultBean) {
        OrderCountResponse orderCountResponse = (OrderCountResponse) resultBean.getModel();
        OrderCountResponse.OrderCount bean = orderCountResponse.getOrderCount();
        String countStr = "";
        // The count arrives as a string; exactly "0" hides the badge and sends an empty string to
        // the listener, while any other value is parsed, so a non-numeric value throws
        // NumberFormatException here.
        if (!bean.getWaitingShipmentOrderCount().equals("0")){//待发货订单数量不为零
            int count = Integer.valueOf(bean.getWaitingShipmentOrderCount());
            // Caps the badge text, e.g. 150 shows "99+" while 42 shows "42".
            if (count>99){//大于99
                countStr = "99+";
            }else{
                countStr = ""+count;
            }
            IvOrderUnpayed.showTextBadge(countStr);
        }else{
            IvOrderUnpayed.hiddenBadge();
        }
        // Runs on both branches, so the host activity's badge also gets the empty text when the
        // count is zero.
        mListener.refreshAwaitSend(countStr);
    }

    /**
     * 加载图片资源
     */
    private void loadLocalImages() {
        //本地图片例子
        for (int position = 0; position < BannerNum; position++)
            mLocalImages.add(getResId("newgg" + (position + 1), R.mipmap.class));
        // The transformer is created by reflection from its simple name under the library package;
        // a lookup or construction failure is only printed, and the pager then keeps its default
        // paging.
        String simpleName = CubeOutTransformer.class.getSimpleName();
        try {
            Class<?> aClass = Class.forName(
                            "com.ToxicBakery.viewpager.transforms." + simpleName);

            ABaseTransformer abt = (ABaseTransformer) aClass.newInstance();
            mConvenientBanner.getViewPager().setPageTransformer(true, abt);
            //部分3D特效需要调整滑动速度
            if (simpleName.equals("StackTransformer")) {
                mConvenientBanner.setScrollDuration(3000);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a static int field by name from a generated resource class, e.g. getResId("newgg1",
     * R.mipmap.class) gives that drawable's id; a missing or inaccessible field is printed and
     * yields -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            // The object argument is ignored for a static field, so passing the Field itself
            // works.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 初始化下标
     */
    private void setIndicators() {
        mIndicators = new ImageView[mLocalImages.size()];
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1.0 splits the row equally, so four indicators each take a
            // quarter of the layout width; each indicator after the first gets a 5-pixel left
            // margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            if (i != 0)
                params.leftMargin = 5;
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            if (i == 0)
                mIndicators[i].setBackgroundResource(R.mipmap.android_activities_cur);
            else
                mIndicators[i].setBackgroundResource(R.mipmap.android_activities_bg);
            mIndicatorLayout.addView(imageView);
        }
    }

    /**
     * 设置选中的tip的背景
     */
    private void setIndicatorBackground(int selectItemsIndex) {
        // Highlights only the indicator at selectItemsIndex and resets the others; an index
        // outside 0 to length-1 leaves every indicator unhighlighted.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex)
                mIndicators[i].setBackgroundResource(R.mipmap.android_activities_cur);
            else
                mIndicators[i].setBackgroundResource(R.mipmap.android_activities_bg);
        }
    }

    //实现ConvenientBanner点击事件
    @Override
    public void onItemClick(int position) {
        setIndicatorBackground(position);
    }

    private void setPageListener() {
        mCbLoopViewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the indicator row in step with both swipes and auto-turning.
                        setIndicatorBackground(position);
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }
    //开始自动翻页
    @Override
    public void onResume() {
        // Turning starts here and stops in onPause, so the banner only advances while the fragment
        // is resumed; the argument is the delay between turns in milliseconds.
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(3000);
    }
    //停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }

}
