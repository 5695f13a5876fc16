package com.dalvivik.client.business.data;

import java.io.Serializable;

/**
 * Base of every reply model. Serializable, because models travel in Intents and Bundles.
 * success is the server's outcome flag, "0" meaning the operation went through.
 */
public class BaseBean implements Serializable {

    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
