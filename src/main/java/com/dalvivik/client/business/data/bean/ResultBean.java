package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

/**
 * Envelope of every reply: code 200 means the request was served, and model then holds its data.
 */
public class ResultBean<T extends BaseBean> {

    private int code;
    private String description;
    private T model;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
