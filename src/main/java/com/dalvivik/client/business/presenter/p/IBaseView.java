package com.dalvivik.client.business.presenter.p;

/**
 * MVP接口
 */
public interface IBaseView {
}
