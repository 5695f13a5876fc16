/*
 * Contract for an order detail screen: it gets the detail reply, an interaction outcome flag with
 * a message, and error text.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.bean.ResultBean;

public interface IDetailOrderView extends IBaseView {
    void onInteractionHook(boolean isSuccess, String msg);

    void setDetailOrder(ResultBean resultBean);

    void showErrorView(String msg);
}
