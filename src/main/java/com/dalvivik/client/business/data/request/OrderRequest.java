/*
 * One request body shared by order list paging and cancel audits, sent with the inherited token.
 * It has setters only, so the values leave it only through serialization, and unset fields stay
 * null.
 */
package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

/**
 * Order list and cancel-audit body. auditStatus "0" agrees to a buyer's cancel request, "1" refuses it.
 */
public class OrderRequest extends BaseRequest {

    private String orderNo;
    private String paymentNo;
    private String auditStatus;
    private String orderStatus;
    /**
     * rows and page are strings, so the page size and page number go out as text, e.g. "10" and
     * "1".
     */
    private String rows;
    private String page;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
