/*
 * An empty generic class implementing the base view interface; it declares no callbacks.
 */
package com.dalvivik.client.business.presenter.p;

import com.dalvivik.client.business.data.BaseBean;

public class IMyDalvivikView <T extends BaseBean> implements IBaseView {
}
