/*
 * Holds the reply of the approval-count endpoint: the numbers of pending, accepted and refused
 * approvals. Each is kept as the string the JSON carries, so callers parse them before doing
 * arithmetic.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

/**
 * 审批数量
 */
public class ApprovalCountResponse extends BaseBean {

    /**
     * Field names must match the JSON keys, because Gson maps by field name.
     */
    private String pendingApprovalCount;
    private String acceptApprovalCount;
    private String refusedApprovalCount;

    public String getPendingApprovalCount() {
        return pendingApprovalCount;
    }

    public void setPendingApprovalCount(String pendingApprovalCount) {
        this.pendingApprovalCount = pendingApprovalCount;
    }

    public String getAcceptApprovalCount() {
        return acceptApprovalCount;
    }

    public void setAcceptApprovalCount(String acceptApprovalCount) {
        this.acceptApprovalCount = acceptApprovalCount;
    }

    public String getRefusedApprovalCount() {
        return refusedApprovalCount;
    }

    public void setRefusedApprovalCount(String refusedApprovalCount) {
        this.refusedApprovalCount = refusedApprovalCount;
    }
}
