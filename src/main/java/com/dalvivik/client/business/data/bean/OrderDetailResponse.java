/*
 * Models the body of an order-detail reply as plain data holders. An outer response extends
 * BaseBean and wraps one order entity. That entity nests invoice, delivery address and operation
 * log entities, and reuses the merchandise and promotion models from OrderBean. No method computes
 * anything: each setter stores its argument and each getter returns the field unchanged, so every
 * value reaches the caller as it was filled in. Amounts, counts and status flags are all held as
 * text, and three fields are typed Object, so the reading code does all parsing and
 * interpretation.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseBean, so it also carries whatever fields BaseBean declares; the order itself sits in
 * the single field below.
 */
public class OrderDetailResponse extends BaseBean {

    /**
     * Null until setOrderDetail runs; readers must check it before reaching into the nested
     * entity.
     */
    private OrderDetailEntity orderDetail;

    /**
     * Stores the reference itself, so later changes to the passed entity show through
     * getOrderDetail.
     */
    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }

    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    /**
     * Static nested class, so it can be created without an outer response instance and holds no
     * reference back to its wrapper.
     */
    public static class OrderDetailEntity {


        private String cancelStatus;
        private String receiveStatus;
        private String comment;
        /**
         * Typed Object rather than String, so it holds whatever value was stored; callers must
         * check its runtime type before casting or formatting it.
         */
        private Object orderId;
        private String orderNo;
        private String paymentNo;
        private String placeOrderTime;
        private String sellerId;
        private String sellerName;
        private String buyerId;
        private String buyerName;
        private String payType;
        /**
         * Object-typed like orderId; no time format is enforced here.
         */
        private Object payTime;
        private String payChannel;
        /**
         * Also Object-typed, unlike the String status fields around it, so compare it by its
         * runtime type rather than assuming a string.
         */
        private Object orderStatus;
        /**
         * Monetary and count fields from here through orderDiscountAmount are strings, so
         * arithmetic needs an explicit parse, and a non-numeric or null value fails at that parse
         * rather than here.
         */
        private String totalPrice;
        private String orderMerchCount;
        /**
         * A text flag, not a boolean; this class does not check which values it holds.
         */
        private String isUseCoupon;
        private String couponFeeCount;
        private String orderDiscountAmount;
        private String errorStatus;
        /**
         * Stored as one string rather than a list; any splitting into items happens in the reading
         * code.
         */
        private String buttomList;
        private InvoiceEntity invoice;
        private DeliverAddressEntity deliverAddress;
        /**
         * The element type is borrowed from OrderBean's nested order-list models, so detail and
         * list data share one item shape, and changing that model changes both.
         */
        private List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel> promotionList;
        private List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel> merchList;
        /**
         * Operation history entries, kept in whatever order the list was filled with, since
         * nothing here sorts them.
         */
        private List<LogEntity> log;

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPaymentNo(String paymentNo) {
            this.paymentNo = paymentNo;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setButtomList(String buttomList) {
            this.buttomList = buttomList;
        }

        public void setOrderStatus(Object orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setCancelStatus(String cancelStatus) {
            this.cancelStatus = cancelStatus;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setOrderMerchCount(String orderMerchCount) {
            this.orderMerchCount = orderMerchCount;
        }

        public void setIsUseCoupon(String isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public void setCouponFeeCount(String couponFeeCount) {
            this.couponFeeCount = couponFeeCount;
        }

        public void setOrderDiscountAmount(String orderDiscountAmount) {
            this.orderDiscountAmount = orderDiscountAmount;
        }

        public void setInvoice(InvoiceEntity invoice) {
            this.invoice = invoice;
        }

        public void setDeliverAddress(DeliverAddressEntity deliverAddress) {
            this.deliverAddress = deliverAddress;
        }

        public void setPromotionList(List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel> promotionList) {
            this.promotionList = promotionList;
        }

        /**
         * Stores the list reference as passed; a null list stays null rather than becoming empty.
         */
        public void setMerchList(List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel> merchList) {
            this.merchList = merchList;
        }

        public void setLog(List<LogEntity> log) {
            this.log = log;
        }

        public Object getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPaymentNo() {
            return paymentNo;
        }

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getPayType() {
            return payType;
        }

        public Object getPayTime() {
            return payTime;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getComment() {
            return comment;
        }

        public String getButtomList() {
            return buttomList;
        }

        public Object getOrderStatus() {
            return orderStatus;
        }

        public String getCancelStatus() {
            return cancelStatus;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getOrderMerchCount() {
            return orderMerchCount;
        }

        public String getIsUseCoupon() {
            return isUseCoupon;
        }

        public String getCouponFeeCount() {
            return couponFeeCount;
        }

        public String getOrderDiscountAmount() {
            return orderDiscountAmount;
        }

        public InvoiceEntity getInvoice() {
            return invoice;
        }

        public DeliverAddressEntity getDeliverAddress() {
            return deliverAddress;
        }

        public List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel> getPromotionList() {
            return promotionList;
        }

        public List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel> getMerchList() {
            return merchList;
        }

        public List<LogEntity> getLog() {
            return log;
        }

        /**
         * The only nested entity that implements Serializable, so it alone can go through Java
         * serialization; the enclosing entity and the other nested types do not implement it, and
         * serializing them would throw NotSerializableException.
         */
        public static class InvoiceEntity implements Serializable {

            private String invoiceType;
            /**
             * Object-typed, so the header can be any shape, while the other invoice fields are
             * strings.
             */
            private Object invoiceHeader;
            private String companyName;
            private String taxpayerRegistrationNumber;

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public void setInvoiceHeader(Object invoiceHeader) {
                this.invoiceHeader = invoiceHeader;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setTaxpayerRegistrationNumber(String taxpayerRegistrationNumber) {
                this.taxpayerRegistrationNumber = taxpayerRegistrationNumber;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public Object getInvoiceHeader() {
                return invoiceHeader;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getTaxpayerRegistrationNumber() {
                return taxpayerRegistrationNumber;
            }
        }

        /**
         * Holds the recipient, address text and mobile number as three independent strings;
         * nothing here validates or formats them.
         */
        public static class DeliverAddressEntity {

            private String deliverPerson;
            private String deliverAddress;
            private String deliverMobile;

            public void setDeliverPerson(String deliverPerson) {
                this.deliverPerson = deliverPerson;
            }

            public void setDeliverAddress(String deliverAddress) {
                this.deliverAddress = deliverAddress;
            }

            public void setDeliverMobile(String deliverMobile) {
                this.deliverMobile = deliverMobile;
            }

            public String getDeliverPerson() {
                return deliverPerson;
            }

            public String getDeliverAddress() {
                return deliverAddress;
            }

            public String getDeliverMobile() {
                return deliverMobile;
            }
        }

        /**
         * One entry of the operation log: a time string and a description, both stored as given.
         */
        public static class LogEntity {

            private String operationTime;
            private String operationDesc;

            public void setOperationTime(String operationTime) {
                this.operationTime = operationTime;
            }

            public void setOperationDesc(String operationDesc) {
                this.operationDesc = operationDesc;
            }

            public String getOperationTime() {
                return operationTime;
            }

            public String getOperationDesc() {
                return operationDesc;
            }
        }
    }
}
