/*
 * Contract for a paged list screen: it replaces or appends a page of rows and is told whether more
 * pages remain.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.BaseBean;

import java.util.List;

public interface IBaseListView<T extends BaseBean> extends ISwipeRefreshView {
    void fillData(List<T> data);

    void appendMoreDataToView(List<T> data);

    void hasMoreData();

    void hasNoMoreData();
}
