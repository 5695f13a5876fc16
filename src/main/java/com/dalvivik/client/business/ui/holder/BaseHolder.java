/*
 * Base for view holders that build their view once, when constructed, through initView, and then
 * fill it from a data object on each bindData call, which forwards to refreshView.
 */
package com.dalvivik.client.business.ui.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<Data> {

    protected Context mContext;
    private View mConvertView;
    protected int position;

    public BaseHolder(Context mContext) {
        this.mContext = mContext;
        // initView runs inside this constructor, before any field a subclass sets in its own
        // constructor exists.
        mConvertView = initView();
    }

    public void bindData(Data data) {
        refreshView(data);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 初始化布局
     */
    protected abstract View initView();

    /**
     * 刷新布局
     */
    protected abstract void refreshView(Data data);

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
