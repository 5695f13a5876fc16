package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

/**
 * One approval, named by its id and its task.
 */
public class ApprovalDetailRequest extends BaseRequest {

    private String approvalId;
    private String taskId;

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
