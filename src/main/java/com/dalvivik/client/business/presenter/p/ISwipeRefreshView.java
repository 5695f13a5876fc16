/*
 * Contract for pull-to-refresh screens: a refresh indicator, error and empty states, and a
 * load-finished signal.
 */
package com.dalvivik.client.business.presenter.p;

/**
 * MVP接口
 */
public interface ISwipeRefreshView extends IBaseView {

    void showRefresh();

    void hideRefresh();

    void showErrorView(Throwable e);

    void showEmptyView(boolean isSwitchToErrorPage);

    void getDataFinish();
}
