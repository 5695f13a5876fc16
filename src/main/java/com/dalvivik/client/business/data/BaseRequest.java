package com.dalvivik.client.business.data;

/**
 * Base of every request body: the token that login issued.
 */
public class BaseRequest {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
