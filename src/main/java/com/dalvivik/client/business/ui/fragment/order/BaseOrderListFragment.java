/*
 * Shared order list that builds its own view. It asks OrderListPresenter for orders filtered by
 * the status code each subclass returns from getStatus. It pages through them with pull-to-refresh
 * at the top and load-more at the bottom. The presenter's callbacks move the LoaddingLayout
 * between loading, content, empty and error. Subclasses may attach adapter listeners in
 * bindAdapterAttr and change the empty text; the result callbacks do nothing here and are
 * overridden by tabs that offer order actions.
 */
package com.dalvivik.client.business.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.order.OrderBigListAdapter;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.OrderListPresenter;
import com.dalvivik.client.business.presenter.p.IOrderListView;
import com.dalvivik.client.business.ui.fragment.base.BaseRefreshFragment;
import com.dalvivik.client.business.view.LoadMoreListView;
import com.dalvivik.client.sdk.LoaddingLayout;

import java.util.List;

public abstract class BaseOrderListFragment<T extends BaseBean> extends BaseRefreshFragment<OrderListPresenter>
        implements LoadMoreListView.OnLoadMoreListener, IOrderListView<T> {

    /**
     * Kept across view re-creation, so the list, the adapter and the loaded rows survive when the
     * fragment's view is destroyed and rebuilt.
     */
    protected View mRootView;
    LoadMoreListView loadMoreListView;
    LoaddingLayout ll_layer;
    protected OrderBigListAdapter adapter;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views. Later calls return the same root after
        // detaching it from its old parent, because a view that still has a parent cannot be added
        // to another container.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_order_list, container, false);
            findView();
            init();
        } else {
            removeParentView(mRootView);
        }
        return mRootView;
    }

    private void findView() {
        loadMoreListView = (LoadMoreListView) mRootView.findViewById(R.id.loadMoreListView);
        ll_layer = (LoaddingLayout) mRootView.findViewById(R.id.ll_layer);
        ll_layer.showLoaddingView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super and relies on getView() already returning the root; with a reused
        // root, the guard in initRefreshLayout keeps the header from being configured twice.
        initRefreshLayout();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * bindAdapterAttr runs after the adapter exists but before it is set on the list, so
     * subclasses can attach listeners first.
     */
    protected final void init() {
        loadMoreListView.setLoadMoreListener(this);
        adapter = new OrderBigListAdapter(loadMoreListView, getActivity());
        bindAdapterAttr();
        loadMoreListView.setAdapter(adapter);
        ll_layer.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadData();
            }
        });
    }

    protected void bindAdapterAttr() {

    }

    /**
     * Status code sent with every request, the same for page one and for later pages.
     */
    protected abstract String getStatus();

    /**
     * Resets the page counter, then requests page one with append set to false.
     */
    @Override
    public void onRefresh() {
        if (xPesenter != null) {
            xPesenter.resetCurrentPage();
            xPesenter.getOrderList(getStatus(), false);
        }
    }

    @Override
    protected void initPresenter() {
        xPesenter = new OrderListPresenter(getActivity(), this);
    }

    @Override
    public void sendResult(ResultBean resultBean, int postion) {

    }

    @Override
    public void agreeResult(ResultBean resultBean, int position) {

    }

    /**
     * isFirstLoad is cleared on any first-page success, including pull-to-refresh reloads.
     */
    @Override
    public void fillData(List<T> data) {
        isFirstLoad = false;
        adapter.updateWithClear(data);
        loadMoreListView.loadComplete();
        refreshComplete();
        ll_layer.showContentView();

    }

    @Override
    public void appendMoreDataToView(List<T> data) {
        adapter.update(data);
        loadMoreListView.loadComplete();
        refreshComplete();
        ll_layer.showContentView();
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
     * An empty first page clears stale rows and shows getEmptyTips() on the layer; an empty later
     * page keeps the rows, collapses the footer and shows the same text in a toast.
     */
    @Override
    public void showEmptyView(boolean isRefresh) {
        if (isRefresh) {
            refreshComplete();
            if (adapter != null) {
                adapter.clearAllData();
            }
            ll_layer.showEmptyView(getEmptyTips());
        } else {
            loadMoreListView.loadComplete();
            loadMoreListView.moveFooterViewHeight();
            showShortPrompt(getEmptyTips());
        }
    }

    protected String getEmptyTips() {
        return "暂无订单";
    }

    @Override
    public void showErrorView(Throwable throwable) {
        String emptyMsg = "请求失败，请重试";
        if (throwable != null && throwable.getMessage() != null) {
            // The exception's message, where it has one, takes the place of the default retry text.
            emptyMsg = throwable.getMessage();
        }
        loadMoreListView.loadComplete();
        refreshComplete();
        ll_layer.showErrorView(emptyMsg);
    }

    @Override
    public void showRefresh() {

    }

    @Override
    public void hideRefresh() {

    }

    /**
     * ll_layer is null until onCreateView has run, which a visibility hint can precede.
     */
    @Override
    public void startLoadData() {
        if (ll_layer != null) {
            ll_layer.showLoaddingView();
        }
        onRefresh();
    }

    @Override
    public void loadMore() {
        xPesenter.getOrderList(getStatus(), true);
    }

    /**
     * The instanceof test also rejects a null parent; only a ViewGroup parent can drop the child.
     */
    private void removeParentView(View view) {
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }

}
