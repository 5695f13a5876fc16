/*
 * Receives the approval detail and audit submission replies from AllowPresenter.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.bean.ResultBean;

public interface IAllowView extends IBaseView {
    void setAllowDetailData(ResultBean resultBean);

    void setAllowReasonCallBackData(ResultBean resultBean);
}
