/*
 * Drives the order-detail screen: it loads one order and sends agree-cancel, refuse-cancel and
 * ship actions. Each call builds a request bean, stamps it with the logged-in user's token,
 * converts it to a JSON body and subscribes to the matching network observable, with results
 * observed on the main thread. Action replies are mapped from their success flag to a boolean and
 * a message for onInteractionHook, while the detail load hands the whole result to setDetailOrder.
 */
package com.dalvivik.client.business.presenter;

import android.app.Activity;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.OrderDetailRequest;
import com.dalvivik.client.business.data.request.OrderRequest;
import com.dalvivik.client.business.presenter.p.IDetailOrderView;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailOrderPresenter extends BasePresenter<IDetailOrderView> {

    public DetailOrderPresenter(Activity activity, IDetailOrderView view) {
        super(activity, view);
    }

    /**
     * Needs a logged-in user, because the token comes from DalvivikApplication.getUserInfo(); the
     * request is subscribed on the io scheduler and results are observed on the main thread, so
     * the view methods run there.
     */
    public void requestGetDetailOrder(String orderPk, String orderNo) {

        OrderDetailRequest requestModel = new OrderDetailRequest();
        requestModel.setOrderNo(orderNo);
        requestModel.setOrderPk(orderPk);
        requestModel.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(requestModel);
        dalvivik.getOrderDetail(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResultBean<OrderDetailResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message can be null for exceptions created without one; the view
                        // receives it as is.
                        mView.showErrorView(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultBean<OrderDetailResponse> orderDetailResponseResultBean) {
                        // Passes the result through without checking its code or model, so the
                        // view must handle error replies itself.
                        mView.setDetailOrder(orderDetailResponseResultBean);
                    }
                });
    }

    public void agreenCancel(String orderNo, String paymentNo) {
        OrderRequest requestBean = new OrderRequest();
        requestBean.setOrderNo(orderNo);
        requestBean.setPaymentNo(paymentNo);
        // Audit status "0" marks agreement; refuseCancel sends "1" to the same endpoint, and that
        // is the only difference between the two requests.
        requestBean.setAuditStatus("0");
        requestBean.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(requestBean);
        // Unlike the detail load, no subscribeOn is applied, so the observable returned by
        // getAgreeStatus decides which thread starts the request.
        dalvivik.getAgreeStatus(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onInteractionHook(false, "请求失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        // Passing true makes the shared handler use the agree wording on success.
                        handleAgreenOrRefuseCallback(true, bean);
                    }
                });
    }

    public void refuseCancel(String orderNo, String paymentNo) {
        OrderRequest requestBean = new OrderRequest();
        requestBean.setOrderNo(orderNo);
        requestBean.setPaymentNo(paymentNo);
        requestBean.setAuditStatus("1");
        requestBean.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(requestBean);
        dalvivik.getAgreeStatus(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onInteractionHook(false, "请求失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        handleAgreenOrRefuseCallback(false, bean);
                    }
                });
    }


    /**
     * Requires a non-null model with a non-null success value. "0" reports success, with the
     * wording picked by isAgreenCacel. "1" reports a failed transaction, and any other value, such
     * as "2", reports an abnormal transaction state. For example, a refuse call answered with "0"
     * yields onInteractionHook(true, "拒绝取消成功").
     */
    public void handleAgreenOrRefuseCallback(boolean isAgreenCacel, ResultBean resultBean) {
        BaseBean baseBean = resultBean.getModel();
        if (baseBean.getSuccess().equals("0")) {
            mView.onInteractionHook(true, isAgreenCacel ? "同意取消成功" : "拒绝取消成功");
        } else if (baseBean.getSuccess().equals("1")) {
            mView.onInteractionHook(false, "交易失败");
        } else {
            mView.onInteractionHook(false, "交易处于异常状态");
        }
    }

    public void delivery(String orderNo) {
        // Only the order number is set, so orderPk stays null and is left out of the body.
        OrderDetailRequest requestBean = new OrderDetailRequest();
        requestBean.setOrderNo(orderNo);
        requestBean.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString jsonBody = beanToTypeString(requestBean);
        dalvivik.getSendStatus(jsonBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onInteractionHook(false, "请求失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ResultBean model) {
                        BaseBean baseBean = model.getModel();
                        // Uses the same three-way mapping as handleAgreenOrRefuseCallback, except
                        // that "1" here reports that the order was already shipped.
                        if (baseBean.getSuccess().equals("0")) {
                            mView.onInteractionHook(true, "发货成功");
                        } else if (baseBean.getSuccess().equals("1")) {
                            mView.onInteractionHook(false, "已经发过货了");
                        } else {
                            mView.onInteractionHook(false, "交易处于异常状态");
                        }

                    }
                });
    }
}
