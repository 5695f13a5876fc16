/*
 * Request body carrying the old and new password next to the inherited token. No hashing happens
 * here, so callers pass digests they have already computed.
 */
package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

/**
 * Password change body; both passwords are MD5 digests.
 */
public class PassWordRequest extends BaseRequest {

    private String newPassword;
    private String oldPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
