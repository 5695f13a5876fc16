/*
 * Builds the order detail screen from three holders added in a fixed order, asks
 * DetailOrderPresenter for the detail, and binds the reply into all three. The loading layer shows
 * progress, content or an error, and its retry sends the request again. Clicks on the bottom
 * holder's buttons come to onClick, which reads the last bound detail. The result of each action
 * comes back through onInteractionHook.
 */
package com.dalvivik.client.business.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.DetailOrderPresenter;
import com.dalvivik.client.business.presenter.p.IDetailOrderView;
import com.dalvivik.client.business.ui.holder.detailorder.OrderAboveHolder;
import com.dalvivik.client.business.ui.holder.detailorder.OrderDownHolder;
import com.dalvivik.client.business.ui.holder.detailorder.OrderMiddleHolder;
import com.dalvivik.client.sdk.LoaddingLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * One order's detail, stacked from the three detail holders. Its ship, agree and refuse buttons
 * act on the shown order, and the detail is loaded again after a successful action.
 */
@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity<DetailOrderPresenter> implements IDetailOrderView, View.OnClickListener {

    @Extra
    String orderNo;

    /**
     * The order's id, sent as orderPk.
     */
    @Extra
    String orderFrom;

    @ViewById
    LoaddingLayout ll_layer;

    @ViewById
    LinearLayout ll_container;

    private OrderAboveHolder aboveHolder;
    private OrderMiddleHolder middleHolder;
    private OrderDownHolder downHolder;
    private OrderDetailResponse detailResponse;

    @AfterViews
    void init() {
        aboveHolder = new OrderAboveHolder(this);
        middleHolder = new OrderMiddleHolder(this);
        // The bottom holder also gets this activity as its click listener, which is how its action
        // buttons reach onClick.
        downHolder = new OrderDownHolder(this, this);
        ll_container.addView(aboveHolder.getConvertView());
        ll_container.addView(middleHolder.getConvertView());
        ll_container.addView(downHolder.getConvertView());
        ll_layer.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        // The presenter must exist before loadDetail, because that method calls mPresenter.
        initPresenter();
        loadDetail();
    }

    /**
     * The loading view is shown first, so a retry after an error replaces the error view while the
     * request runs.
     */
    private void loadDetail() {
        ll_layer.showLoaddingView();
        mPresenter.requestGetDetailOrder(orderFrom, orderNo);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DetailOrderPresenter(this, this);
    }

    @Override
    String getTopBarTitle() {
        return getResources().getString(R.string.order_detail);
    }

    @Override
    public void setDetailOrder(ResultBean result) {
        // A reply counts as loaded only with HTTP_OK and a model. Otherwise its description goes
        // to the error layer, whose retry reloads the detail.
        if (result.getCode() == AppConfig.Http.HTTP_OK && result.getModel() != null) {
            // Kept for onClick, which takes the order and payment numbers from it.
            detailResponse = (OrderDetailResponse) result.getModel();
            aboveHolder.bindData(detailResponse);
            middleHolder.bindData(detailResponse);
            downHolder.bindData(detailResponse);
            ll_layer.showContentView();
        } else {
            showErrorView(result.getDescription());
        }
    }

    @Override
    public void showErrorView(String msg) {
        ll_layer.showErrorView(msg);
    }

    /**
     * The message is shown either way, but only a success reloads, so the holders show the changed
     * order.
     */
    @Override
    public void onInteractionHook(boolean isSuccess, String msg) {
        showShortPrompt(msg);
        if (isSuccess) {
            loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the order from the last successful load. Agree and refuse send orderNo with
        // paymentNo; ship sends orderNo only.
        OrderDetailResponse.OrderDetailEntity order = detailResponse.getOrderDetail();
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.btn_agree_deal:
                mPresenter.agreenCancel(order.getOrderNo(), order.getPaymentNo());
                break;
            case R.id.btn_refuse_deal:
                mPresenter.refuseCancel(order.getOrderNo(), order.getPaymentNo());
                break;
            case R.id.btn_send_goods:
                mPresenter.delivery(order.getOrderNo());
                break;
        }
    }
}
