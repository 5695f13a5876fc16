/*
 * Contract for a screen that receives count data as a raw ResultBean.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.ResultBean;

public interface IHomeView <T extends BaseBean> extends IBaseView {
    void setCountData(ResultBean resultBean);
}
