/*
 * Adds a pull-to-refresh header and toast helpers on top of BaseFragment, and turns every
 * visibility event into a load through startLoadData. Subclasses call initRefreshLayout once their
 * view exists. After that, pulling the header calls onRefresh, and subclasses close the header
 * with refreshComplete when data or an error arrives. The subclass's presenter lives in xPesenter.
 */
package com.dalvivik.client.business.ui.fragment.base;

import android.view.View;
import android.widget.Toast;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.view.pullrefresh.PtrClassicFrameLayout;
import com.dalvivik.client.business.view.pullrefresh.PtrDefaultHandler;
import com.dalvivik.client.business.view.pullrefresh.PtrFrameLayout;
import com.dalvivik.client.business.view.pullrefresh.PtrHandler;

public abstract class BaseRefreshFragment<P extends BasePresenter> extends BaseFragment {

    protected P xPesenter;
    private PtrClassicFrameLayout pullRefreshView;

    /**
     * Cleared by BaseOrderListFragment once its first page arrives.
     */
    protected boolean isFirstLoad = true;

    @Override
    protected void progressLogic() {
        startLoadData();
    }

    /**
     * Needs getView() to be non-null, so it must be called after the view is created; the null
     * check makes repeat calls, such as with a reused root view, do nothing. The header triggers
     * onRefresh only when the content cannot scroll further up.
     */
    protected final void initRefreshLayout() {
        if (pullRefreshView == null) {
            pullRefreshView = (PtrClassicFrameLayout) getView().findViewById(R.id.pullRefreshView);
            pullRefreshView.autoRefresh(false);
            pullRefreshView.setLastUpdateTimeRelateObject(this);
            pullRefreshView.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onRefresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });

            // Tunes the pull gesture: drag resistance is 1.7, a refresh starts past 1.2 header
            // heights, and closing the header and the minimum loading time are both 1000.
            pullRefreshView.setResistance(1.7f);
            pullRefreshView.setRatioOfHeaderHeightToRefresh(1.2f);
            pullRefreshView.setDurationToCloseHeader(1000);
            pullRefreshView.setLoadingMinTime(1000);
        }
    }

    protected final void disableRefreshing() {
        if (pullRefreshView != null) {
            pullRefreshView.setEnabled(false);
        }
    }

    protected final void enableSwipeRefresh(boolean enable) {
        pullRefreshView.setEnabled(enable);
    }

    /**
     * Requires initRefreshLayout to have run first, since pullRefreshView is null until then.
     */
    protected final void refreshComplete() {
        pullRefreshView.refreshComplete();
    }

    public abstract void onRefresh();

    public void showLongPrompt(String promptContent) {
        Toast.makeText(getActivity().getApplicationContext(), promptContent, Toast.LENGTH_LONG).show();
    }

    public void showShortPrompt(String promptContent) {
        Toast.makeText(getActivity().getApplicationContext(), promptContent, Toast.LENGTH_SHORT).show();
    }

    public void showLongPrompt(int resId) {
        showLongPrompt(getString(resId));
    }

    public void showShortPrompt(int resId) {
        showShortPrompt(getString(resId));
    }


    public abstract void startLoadData();

}
