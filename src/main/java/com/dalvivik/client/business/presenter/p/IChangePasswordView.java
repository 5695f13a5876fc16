/*
 * Receives the server reply to a password change sent by PassWordPresenter.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.bean.ResultBean;

public interface IChangePasswordView extends IBaseView {
    void setPassWordCallBack(ResultBean resultBean);
}
