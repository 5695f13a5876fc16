/*
 * A paged list view contract matching IBaseListView's page callbacks. It adds agreeResult and
 * sendResult, each of which passes a server reply together with an int position.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.ResultBean;

import java.util.List;

public interface IOrderListView<T extends BaseBean> extends ISwipeRefreshView {
    void agreeResult(ResultBean resultBean, int position);

    void sendResult(ResultBean resultBean, int position);

    void fillData(List<T> data);

    void appendMoreDataToView(List<T> data);

    void hasMoreData();

    void hasNoMoreData();
}
