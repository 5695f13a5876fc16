/*
 * Request body naming one order by number and by primary key; either may be left null, and the
 * delivery and send-status calls set only the number.
 */
package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

public class OrderDetailRequest extends BaseRequest {
    private String orderNo;

    private String orderPk;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPk() {
        return orderPk;
    }

    public void setOrderPk(String orderPk) {
        this.orderPk = orderPk;
    }
}
