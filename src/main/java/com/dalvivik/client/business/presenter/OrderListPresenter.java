/*
 * Loads the paged order list and sends ship, agree-cancel and refuse-cancel actions from list
 * rows. Page state lives in mCurrentPage: getOrderList sends it with a fixed page size and
 * flattens the orders out of every payment order in the reply. It then fills or appends to the
 * view, and advances the page only when a full page came back. resetCurrentPage must be called
 * before a fresh first-page load, since nothing else moves the page back. Row actions carry the
 * row position through to the view callbacks so the view can update that row.
 */
package com.dalvivik.client.business.presenter;

import android.app.Activity;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.OrderDetailRequest;
import com.dalvivik.client.business.data.request.OrderRequest;
import com.dalvivik.client.business.presenter.p.IOrderListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListPresenter extends BasePresenter<IOrderListView> {

    /**
     * A 1-based page number sent with each list request; it only grows, by one after each full
     * page, until resetCurrentPage sets it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as the rows value and also used as the full-page threshold that decides whether more
     * data may exist.
     */
    private static final int PAGE_SIZE = 15;

    public OrderListPresenter(Activity mContext, IOrderListView view) {
        super(mContext, view);
    }


    public void resetCurrentPage() {
        this.mCurrentPage = 1;
    }

    /**
     * The position is captured in the observer and handed back with the result; onError is empty,
     * so a failed request produces no view callback.
     */
    public void getSendStatus(String orderNo, final int position) {
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderNo(orderNo);
        request.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(request);
        dalvivik.getSendStatus(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        mView.sendResult(bean, position);
                    }
                });
    }


    /**
     * 同意取消
     */
    public void getAgreeStatus(String orderNo, String paymentNo, final int position) {
        OrderRequest requestBody = new OrderRequest();
        requestBody.setOrderNo(orderNo);
        requestBody.setPaymentNo(paymentNo);
        // "0" marks agreement; getRefuseStatus sends "1" to the same endpoint.
        requestBody.setAuditStatus("0");
        requestBody.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(requestBody);
        dalvivik.getAgreeStatus(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        mView.agreeResult(bean, position);
                    }
                });
    }


    /**
     * 拒绝取消
     */
    public void getRefuseStatus(String orderNo, String paymentNo, final int position) {
        OrderRequest requestBody = new OrderRequest();
        requestBody.setOrderNo(orderNo);
        requestBody.setPaymentNo(paymentNo);
        requestBody.setAuditStatus("1");
        requestBody.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(requestBody);
        dalvivik.getAgreeStatus(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultBean bean) {


                        // Reports through agreeResult, the same callback the agree action uses, so
                        // the view receives both outcomes the same way.
                        mView.agreeResult(bean, position);
                    }
                });
    }


    public void getOrderList(String status, final boolean isLoadMore) {
        OrderRequest requestBean = new OrderRequest();
        requestBean.setOrderStatus(status);
        // Page numbers and sizes go out as strings, for example rows "15" and page "2" on the
        // second load.
        requestBean.setRows(PAGE_SIZE + "");
        requestBean.setPage(mCurrentPage + "");
        requestBean.setToken(DalvivikApplication.getUserInfo().getToken());

        TypedString jsonBody = beanToTypeString(requestBean);

        dalvivik.getOrderListData(jsonBody).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        mView.getDataFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorView(new Throwable("网络错误，请重试"));
                    }

                    @Override
                    public void onNext(ResultBean orderInfo) {
                        if (orderInfo.getCode() == AppConfig.Http.HTTP_OK &&
                                orderInfo.getModel() != null) {
                            // Casts the model to OrderBean, so the reply for this endpoint must
                            // carry that type or a ClassCastException is thrown here.
                            List<OrderBean.OrderListPaymentOrderModel> paymentList =
                                    ((OrderBean) orderInfo.getModel()).getPaymentOrderList();

                            List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel> data = new ArrayList<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel>();
                            // Counts orders, not payment orders: two payment orders holding 8 and
                            // 7 orders give 15 entries and count as a full page.
                            for (final OrderBean.OrderListPaymentOrderModel orderListPaymentOrderModel : paymentList) {
                                data.addAll(orderListPaymentOrderModel.getOrderList());
                            }
                            if (data.isEmpty()) {
                                // The argument is true on a first load and false on load-more;
                                // hasNoMoreData runs in both cases.
                                mView.showEmptyView(!isLoadMore);
                                mView.hasNoMoreData();
                            } else if (data.size() < PAGE_SIZE) {
                                loadData(isLoadMore, data);
                                mView.hasNoMoreData();
                            } else if (data.size() >= PAGE_SIZE) {
                                loadData(isLoadMore, data);
                                mView.hasMoreData();
                                // The page advances only after a full page, so the next load-more
                                // asks for the following page; a page 1 load returning 15 results
                                // moves it to 2.
                                ++mCurrentPage;
                            }
                            // Runs here for every successful reply; onCompleted calls
                            // getDataFinish again when the stream ends.
                            mView.getDataFinish();
                        } else {
                            // A 500 code yields a server-exception message; any other failure,
                            // including HTTP_OK with no model, yields a retry message.
                            mView.showErrorView(orderInfo.getCode() == 500 ? new Throwable("服务器异常") : new Throwable("请求失败，请重试"));
                        }
                    }
                });
    }

    /**
     * A first load replaces the list through fillData; a load-more appends through
     * appendMoreDataToView.
     */
    private void loadData(boolean isLoadMore, List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel> data) {
        if (!isLoadMore) {
            mView.fillData(data);
        } else {
            mView.appendMoreDataToView(data);
        }
    }
}
