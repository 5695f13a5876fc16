/*
 * Holds the login reply's four strings beside the inherited success flag; each field is a bare
 * getter and setter pair with no validation.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

/**
 * Login reply. It is stored as the user's info, and its sessionId goes out as a cookie.
 */
public class LoginBean extends BaseBean {

    /**
     * Read back from the stored user info for each request body's token, as
     * CountPresenter.tokenBody does through DalvivikApplication.getUserInfo().
     */
    private String token;
    private String sessionId;
    private String userRole;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
