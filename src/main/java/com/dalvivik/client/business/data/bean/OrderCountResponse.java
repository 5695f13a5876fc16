/*
 * Holds the reply of the seller order-count endpoint: one nested OrderCount with the number of
 * orders in each of five states. The states are pending payment, awaiting shipment, awaiting
 * receipt, finished and cancelled. Each count is a string as sent, so a caller adding them up must
 * parse each one and handle null.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

/**
 * Homepage Reponse
 */
public class OrderCountResponse extends BaseBean {

    /**
     * Null when the JSON has no orderCount object, so callers check it before reading any count.
     */
    private OrderCount orderCount;

    public OrderCount getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(OrderCount orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Static, so it can be built without an enclosing response; extending BaseBean gives it
     * whatever fields BaseBean declares.
     */
    public static class OrderCount extends BaseBean {

        private String pendingPaymentOrderCount;
        private String waitingShipmentOrderCount;
        private String waitingReceiveOrderCount;
        private String finishedOrderCount;
        private String cancelledOrderCount;

        public String getPendingPaymentOrderCount() {
            return pendingPaymentOrderCount;
        }

        public void setPendingPaymentOrderCount(String pendingPaymentOrderCount) {
            this.pendingPaymentOrderCount = pendingPaymentOrderCount;
        }

        public String getWaitingShipmentOrderCount() {
            return waitingShipmentOrderCount;
        }

        public void setWaitingShipmentOrderCount(String waitingShipmentOrderCount) {
            this.waitingShipmentOrderCount = waitingShipmentOrderCount;
        }

        public String getWaitingReceiveOrderCount() {
            return waitingReceiveOrderCount;
        }

        public void setWaitingReceiveOrderCount(String waitingReceiveOrderCount) {
            this.waitingReceiveOrderCount = waitingReceiveOrderCount;
        }

        public String getFinishedOrderCount() {
            return finishedOrderCount;
        }

        public void setFinishedOrderCount(String finishedOrderCount) {
            this.finishedOrderCount = finishedOrderCount;
        }

        public String getCancelledOrderCount() {
            return cancelledOrderCount;
        }

        public void setCancelledOrderCount(String cancelledOrderCount) {
            this.cancelledOrderCount = cancelledOrderCount;
        }
    }
}
