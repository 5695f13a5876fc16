/*
 * Declares the remote API as a Retrofit 1 interface. Each method POSTs a JSON string built by the
 * caller to a path under the endpoint set in MainRetrofit. The reply is converted into a
 * ResultBean that wraps the response type named in the method's generic argument. MainFactory
 * hands out one shared implementation of this interface, so every caller goes through the same
 * client, cookie header and cache. Methods return RxJava Observables, so the HTTP call runs when a
 * subscriber attaches, not when the method is invoked. Callers choose threads and handle errors
 * through that subscription.
 */
package com.dalvivik.client.business.core;

import com.dalvivik.client.business.data.AppVersionCompareResponse;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.ApprovalCountResponse;
import com.dalvivik.client.business.data.bean.ApprovalDetailResponse;
import com.dalvivik.client.business.data.bean.ApprovalListResponse;
import com.dalvivik.client.business.data.bean.LoginBean;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.data.bean.OrderCountResponse;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;
import com.dalvivik.client.business.data.bean.ResultBean;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * Every method carries the same Content-Type header and takes a TypedString body, so the caller
 * must serialize the request fields to JSON before the call; Retrofit sends the string as given.
 * Replies that only report success or failure (password change, approval audit, cancel decision,
 * shipping) are typed as ResultBean<BaseBean>, while queries name a specific response bean.
 */
public interface Dalvivik {

    /**
     * 登陆接口
     */
    @Headers("Content-Type: application/json")
    @POST("/login/doLogin.json")
    public Observable<ResultBean<LoginBean>> getLoginData(@Body TypedString json);

    /**
     * 获取店老板订单列表
     */
    @Headers("Content-Type: application/json")
    @POST("/orders/getSellerOrderList.json")
    public Observable<ResultBean<OrderBean>> getOrderListData(@Body TypedString body);

    /**
     * 获取更改登录密码结果
     */
    @Headers("Content-Type: application/json")
    @POST("/mydl/password/modifyPassword.json")
    public Observable<ResultBean<BaseBean>> getChangePasswordResult(@Body TypedString body);

    /**
     * 获取审批列表
     */
    @Headers("Content-Type: application/json")
    @POST("/mydl/approval/getApprovalList.json")
    public Observable<ResultBean<ApprovalListResponse>> getAllowListData(@Body TypedString body);

    /**
     * 获取审批数量
     */
    @Headers("Content-Type: application/json")
    @POST("/mydl/approval/getApprovalCount.json")
    public Observable<ResultBean<ApprovalCountResponse>> getAllowCountData(@Body TypedString body);

    /**
     * 获取店老板订单数量
     */
    @Headers("Content-Type: application/json")
    @POST("/orders/getSellerOrderCount.json")
    public Observable<ResultBean<OrderCountResponse>> getHomeCountData(@Body TypedString body);

    /**
     * 获取审批详情结果
     */
    @Headers("Content-Type: application/json")
    @POST("/mydl/approval/getApprovalDetail.json")
    public Observable<ResultBean<ApprovalDetailResponse>> getAllowDetailResult(@Body TypedString body);

    /**
     * 走审批结果
     */
    @Headers("Content-Type: application/json")
    @POST("/mydl/approval/auditApproval.json")
    public Observable<ResultBean<BaseBean>> getAllowAuditapproveResult(@Body TypedString body);

    /**
     * 获取订单详情
     */
    @Headers("Content-Type: application/json")
    @POST("/orders/getSellerOrderDetail.json")
    public Observable<ResultBean<OrderDetailResponse>> getOrderDetail(@Body TypedString body);

    /**
     * 同意或取消取消订单
     */
    @Headers("Content-Type: application/json")
    @POST("/orders/oper/auditCancel.json")
    public Observable<ResultBean<BaseBean>> getAgreeStatus(@Body TypedString body);

    /**
     * 发货
     */
    @Headers("Content-Type: application/json")
    @POST("/orders/oper/deliver.json")
    public Observable<ResultBean<BaseBean>> getSendStatus(@Body TypedString body);

    /**
     * 版本号
     */
    @Headers("Content-Type: application/json")
    @POST("/common/version/compareAppVersion.json")
    public Observable<ResultBean<AppVersionCompareResponse>> getVersion(@Body TypedString body);
}
