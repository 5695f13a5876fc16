/*
 * Request body for an audit decision, sent with the inherited token. It has setters only, so its
 * values leave the object only when it is serialized.
 */
package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

/**
 * Audit decision: auditStatus "0" passes, "1" refuses with approvalReason.
 */
public class ApprovalAuditRequest extends BaseRequest {

    private String approvalReason;
    private String auditStatus;
    /**
     * approvalId and taskId together name the approval, as they do in ApprovalDetailRequest.
     */
    private String approvalId;
    private String taskId;

    public void setApprovalReason(String approvalReason) {
        this.approvalReason = approvalReason;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
