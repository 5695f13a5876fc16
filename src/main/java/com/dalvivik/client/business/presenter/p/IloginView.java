/*
 * Login screen contract: it receives the login reply, or an error message string.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.bean.ResultBean;

public interface IloginView extends IBaseView {
    void setLoginInfo(ResultBean resultBean);
    void showLoginError(String msg);
}
