/*
 * Loads the approval list one page at a time. The size of each page decides whether the list view
 * replaces or extends its rows, and whether more pages remain. mCurrentPage is the state shared
 * between calls: getAllowListData sends it, a full page advances it, and resetCurrentPage sets it
 * back to the first page. Replies are observed on the Android main thread and reported through
 * IBaseListView callbacks.
 */
package com.dalvivik.client.business.presenter.allow;

import android.app.Activity;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.ApprovalListResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.ApprovalListRequest;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.presenter.p.IBaseListView;

import java.util.List;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AllowListPrsenter extends BasePresenter<IBaseListView> {

    /**
     * A page of exactly this many rows means more may follow; fewer rows marks the last page.
     */
    private final static int PAGE_SIZE = 15;
    /**
     * The 1-based page number sent with the next request; it advances only after a full page
     * arrives.
     */
    private int mCurrentPage = 1;

    public AllowListPrsenter(Activity context, IBaseListView view) {
        super(context, view);
    }

    /**
     * Call this before a fresh, non-load-more request. getAllowListData never resets the page
     * itself, so without this a refresh would ask for the next page instead of the first.
     */
    public void resetCurrentPage() {
        mCurrentPage = 1;
    }

    /**
     * isLoadMore chooses between append and replace and decides how an empty page is shown; the
     * page number comes from mCurrentPage, not from an argument.
     */
    public void getAllowListData(String approvalStatus, boolean isLoadMore) {

        ApprovalListRequest approvalListRequest = new ApprovalListRequest();
        approvalListRequest.setApprovalStatus(approvalStatus);
        approvalListRequest.setToken(DalvivikApplication.getUserInfo().getToken());
        approvalListRequest.setRows(String.valueOf(PAGE_SIZE));
        approvalListRequest.setPage(mCurrentPage + "");
        TypedString typedString = beanToTypeString(approvalListRequest);
        dalvivik.getAllowListData(typedString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<ResultBean<ApprovalListResponse>>() {
                    @Override
                    public void call(ResultBean<ApprovalListResponse> approvalListResponseResultBean) {
                    }
                })
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorView(new Throwable("请求失败，请重试"));
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // Example with PAGE_SIZE 15: page 1 returns 15 rows, so they fill the
                        // view, more data is flagged and the page becomes 2. The load-more call
                        // then gets 7 rows, which are appended; no more data is flagged and the
                        // page stays 2. A list longer than 15 matches no branch, so only
                        // getDataFinish runs.
                        if (resultBean.getCode() == AppConfig.Http.HTTP_OK && resultBean.getModel() != null) {
                            ApprovalListResponse approvalListResponse = (ApprovalListResponse) resultBean.getModel();
                            List<ApprovalListResponse.ApprovalListModel> approvalList = approvalListResponse.getApprovalList();
                            if (approvalList.isEmpty()) {
                                // An empty first load passes true here; an empty load-more page
                                // passes false.
                                mView.showEmptyView(!isLoadMore);
                                mView.hasNoMoreData();
                            } else if (approvalList.size() < PAGE_SIZE) {
                                loadData(isLoadMore, approvalList);
                                mView.hasNoMoreData();
                            } else if (approvalList.size() == PAGE_SIZE) {
                                loadData(isLoadMore, approvalList);
                                mView.hasMoreData();
                                mCurrentPage++;
                            }
                            mView.getDataFinish();
                        } else {
                            // This path and onError show only the error view; getDataFinish is not
                            // called on either.
                            String msg;
                            if (resultBean.getCode() == 500) {
                                msg = "服务器异常";
                            } else {
                                msg = "请求失败，请稍后重试";
                            }
                            mView.showErrorView(new Throwable(msg));
                        }
                    }
                });
    }

    private void removeDuplicate(List<ApprovalListResponse.ApprovalListModel> models) {
    }

    private void loadData(boolean isLoadMore, List<ApprovalListResponse.ApprovalListModel> approvalList) {
        if (!isLoadMore) {
            mView.fillData(approvalList);
        } else {
            mView.appendMoreDataToView(approvalList);
        }
    }

}
