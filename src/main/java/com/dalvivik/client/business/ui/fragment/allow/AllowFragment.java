/*
 * Shows a pageable, pull-to-refresh list of approvals for the status passed as a fragment
 * argument. AndroidAnnotations injects the views and the argument, then calls init once the views
 * exist. The presenter is made on attach, and the first load starts when the fragment becomes
 * visible. The presenter answers through fillData, appendMoreDataToView, showEmptyView and
 * showErrorView, which move the LoaddingLayout between loading, content, empty and error. A
 * matching string posted on the default EventBus reloads the list from page one.
 */
package com.dalvivik.client.business.ui.fragment.allow;

import android.os.Bundle;
import android.view.View;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.allow.AllowListAdapter;
import com.dalvivik.client.business.data.bean.ApprovalListResponse;
import com.dalvivik.client.business.presenter.allow.AllowListPrsenter;
import com.dalvivik.client.business.presenter.p.IBaseListView;
import com.dalvivik.client.business.ui.activity.AllowDetailActivity_;
import com.dalvivik.client.business.ui.fragment.base.BaseRefreshFragment;
import com.dalvivik.client.business.utils.eventbus.EventConstants;
import com.dalvivik.client.business.view.LoadMoreListView;
import com.dalvivik.client.sdk.LoaddingLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_order_list)
public class AllowFragment extends BaseRefreshFragment<AllowListPrsenter>
        implements LoadMoreListView.OnLoadMoreListener, IBaseListView {
    @FragmentArg
    String status;
    @ViewById
    LoaddingLayout ll_layer;
    @ViewById
    LoadMoreListView loadMoreListView;
    private AllowListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, so a list behind the detail screen
        // still hears that an approval changed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every String posted to the default EventBus arrives here on the main thread, which the view
     * work in startLoadData needs; only the allow-list refresh constant triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String event) {
        if (EventConstants._REFRESH_ALLOWLIST.equals(event)) {
            startLoadData();
        }
    }

    /**
     * Runs after the views are bound, the earliest point where initRefreshLayout can find the pull
     * view through getView().
     */
    @AfterViews
    protected final void init() {
        initRefreshLayout();
        loadMoreListView.setLoadMoreListener(this);
        adapter = new AllowListAdapter(getActivity());
        loadMoreListView.setAdapter(adapter);
        ll_layer.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadData();
            }
        });
    }

    /**
     * Resets the page counter, then false asks for page one to replace the rows rather than be
     * appended.
     */
    @Override
    public void onRefresh() {
        if (xPesenter != null) {
            xPesenter.resetCurrentPage();
            xPesenter.getAllowListData(status, false);
        }
    }

    @ItemClick(R.id.loadMoreListView)
    void onItemClick(ApprovalListResponse.ApprovalListModel bean) {
        AllowDetailActivity_.intent(this).approvalId(bean.getApprovalId())
                .taskId(bean.getTaskId())
                .approvalStatus(bean.getApprovalStatus()).start();
    }

    @Override
    protected void initPresenter() {
        xPesenter = new AllowListPrsenter(getActivity(), this);
    }



    @Override
    public void showRefresh() {

    }

    @Override
    public void hideRefresh() {

    }

    /**
     * ll_layer is checked because a visibility hint can call this before the views are injected.
     */
    @Override
    public void startLoadData() {
        if (ll_layer != null) {
            ll_layer.showLoaddingView();
        }
        onRefresh();
    }

    /**
     * true asks the presenter for the next page, which is appended to the rows already shown.
     */
    @Override
    public void loadMore() {
        xPesenter.getAllowListData(status, true);
    }

    /**
     * Replaces every row and ends both the pull header and the footer spinner, so neither stays
     * stuck.
     */
    @Override
    public void fillData(List data) {
        adapter.updateWithClear(data);
        refreshComplete();
        loadMoreListView.loadComplete();
        ll_layer.showContentView();
    }

    @Override
    public void appendMoreDataToView(List data) {
        adapter.update(data);
        refreshComplete();
        ll_layer.showContentView();
        loadMoreListView.loadComplete();
    }

    @Override
    public void getDataFinish() {

    }

    @Override
    public void hasNoMoreData() {
        loadMoreListView.setHasMore(false);
    }

    @Override
    public void hasMoreData() {
        loadMoreListView.setHasMore(true);
    }

    /**
     * isRefresh marks an empty first page, which clears stale rows and shows the empty layer; an
     * empty later page keeps the rows, collapses the footer and only shows a toast.
     */
    @Override
    public void showEmptyView(boolean isRefresh) {
        if (isRefresh) {
            refreshComplete();
            if (adapter != null) {
                adapter.clearAllData();
            }
            ll_layer.showEmptyView("您还没有相关审批");
        } else {
            loadMoreListView.loadComplete();
            loadMoreListView.moveFooterViewHeight();
            showShortPrompt("您没有更多相关审批");
        }
    }

    /**
     * Shared by first-page and load-more failures, so the error layer covers the list even when
     * rows were already shown.
     */
    @Override
    public void showErrorView(Throwable throwable) {
        loadMoreListView.loadComplete();
        refreshComplete();
        String emptyMsg = "请求失败，请重试";
        // The exception's message, where it has one, takes the place of the default retry text.
        if (throwable != null && throwable.getMessage() != null) {
            emptyMsg = throwable.getMessage();
        }
        ll_layer.showErrorView(emptyMsg);
    }
}
