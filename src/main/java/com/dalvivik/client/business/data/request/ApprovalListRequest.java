package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

/**
 * Approval list body: approvalStatus "0" pending, "1" handled; rows and page page through it.
 */
public class ApprovalListRequest extends BaseRequest {

    private String approvalStatus;
    private String rows;
    private String page;

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
