/*
 * Holds the reply of the seller order-list endpoint in three levels: payment orders, the orders
 * paid together under each, and each order's promotions and goods. Gson builds the tree from JSON
 * by field name, so the nesting of the classes mirrors the nesting of the JSON objects. Every
 * amount, count, flag and status arrives as a string, including true/false and numeric codes.
 * Comparisons must therefore be string comparisons, such as "1".equals(errorStatus), and any sums
 * need explicit parsing.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

import java.util.List;

/**
 * 订单列表
 */
public class OrderBean extends BaseBean {

	/**
	 * Public and also exposed through getters; both paths reach the same list, which is null when
	 * the key is absent.
	 */
	public List<OrderListPaymentOrderModel> paymentOrderList;

	public List<OrderListPaymentOrderModel> getPaymentOrderList() {
		return paymentOrderList;
	}

	public void setPaymentOrderList(List<OrderListPaymentOrderModel> paymentOrderList) {
		this.paymentOrderList = paymentOrderList;
	}

	/**
	 * One payment groups several orders. paymentNo identifies the payment and is repeated on each
	 * child order, so a child can be traced back to its group.
	 */
	public static class OrderListPaymentOrderModel extends BaseBean {

		private String paymentNo; // 支付编号、交易号、流水号、ATS单号

		private String placeOrderTime; // 下单时间

		private String payType; // 支付方式

		private List<OrderListOrderModel> orderList;

		/**
		 * Totals for the whole payment as sent by the server. The class does not add up the child
		 * orders, so these are not derived from orderMerchCount or totalPrice below.
		 */
		private String paymentOrderMerchCount; // 合计总计件数

		private String paymentOrderTotalPrice; // 合计总计

		/**
		 * Held as one string, not a list; the class does not split or interpret it.
		 */
		private String paymentOrderButtomList; // 底部按钮

		public String getPaymentNo() {
			return paymentNo;
		}

		public void setPaymentNo(String paymentNo) {
			this.paymentNo = paymentNo;
		}

		public String getPlaceOrderTime() {
			return placeOrderTime;
		}

		public void setPlaceOrderTime(String placeOrderTime) {
			this.placeOrderTime = placeOrderTime;
		}

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public List<OrderListOrderModel> getOrderList() {
			return orderList;
		}

		public void setOrderList(List<OrderListOrderModel> orderList) {
			this.orderList = orderList;
		}

		public String getPaymentOrderMerchCount() {
			return paymentOrderMerchCount;
		}

		public void setPaymentOrderMerchCount(String paymentOrderMerchCount) {
			this.paymentOrderMerchCount = paymentOrderMerchCount;
		}

		public String getPaymentOrderTotalPrice() {
			return paymentOrderTotalPrice;
		}

		public void setPaymentOrderTotalPrice(String paymentOrderTotalPrice) {
			this.paymentOrderTotalPrice = paymentOrderTotalPrice;
		}

		public String getPaymentOrderButtomList() {
			return paymentOrderButtomList;
		}

		public void setPaymentOrderButtomList(String paymentOrderButtomList) {
			this.paymentOrderButtomList = paymentOrderButtomList;
		}

		/**
		 * One order inside a payment, with its status codes, price totals, promotions and goods.
		 * Because it is nested twice, it is referenced as
		 * OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.
		 */
		public static class OrderListOrderModel extends BaseBean {

			private String orderId; // 订单Id

			private String orderNo; // 订单编号

			private String paymentNo; // 支付编号、交易号、流水号、ATS单号

			/**
			 * Compared as text: a failed placement arrives as "0", not the number 0, and a missing
			 * key gives null rather than "-1".
			 */
			private String errorStatus; // 错误状态 -1:未下单，0：下单失败，1：成功

			/**
			 * Stored as the string code, so a buyer-initiated cancel is matched as "2"; the value
			 * is null when the key is absent.
			 */
			private String cancelStatus; // 取消状态 0: 不需要取消, 1: 需要申请取消 ,2: 买家发起取消订单;

			private String receiveStatus; // 下单支付是否成功 0：失败 1：成功

			private String payType; // 支付方式

			private String totalPrice; // 总计

			private String orderStatus; // 订单状态

			private String buttomList; // 底部按钮

			/**
			 * Holds the string "true" or "false", not a boolean, so test it with
			 * "true".equals(isUseCoupon). couponFeeCount is only meaningful when that test passes
			 * and may otherwise be null.
			 */
			private String isUseCoupon; // 是否使用优惠券 true或false 当true时 couponFeeCount有值

			private String couponFeeCount; // 优惠券抵扣的金额 isUseCoupon为true有值

			private String orderMerchCount; // 总计件数

			/**
			 * Either list may be null or empty. Their element classes do not extend BaseBean,
			 * unlike the other models in this file.
			 */
			private List<OrderListMerchPromotionModel> promotionList;// 促销信息

			private List<OrderListMerchModel> merchList; // 商品列表

			public String getOrderId() {
				return orderId;
			}

			public void setOrderId(String orderId) {
				this.orderId = orderId;
			}

			public String getOrderNo() {
				return orderNo;
			}

			public void setOrderNo(String orderNo) {
				this.orderNo = orderNo;
			}

			public String getPaymentNo() {
				return paymentNo;
			}

			public void setPaymentNo(String paymentNo) {
				this.paymentNo = paymentNo;
			}

			public String getErrorStatus() {
				return errorStatus;
			}

			public void setErrorStatus(String errorStatus) {
				this.errorStatus = errorStatus;
			}

			public String getCancelStatus() {
				return cancelStatus;
			}

			public void setCancelStatus(String cancelStatus) {
				this.cancelStatus = cancelStatus;
			}

			public String getReceiveStatus() {
				return receiveStatus;
			}

			public void setReceiveStatus(String receiveStatus) {
				this.receiveStatus = receiveStatus;
			}

			public String getPayType() {
				return payType;
			}

			public void setPayType(String payType) {
				this.payType = payType;
			}

			public String getTotalPrice() {
				return totalPrice;
			}

			public void setTotalPrice(String totalPrice) {
				this.totalPrice = totalPrice;
			}

			public String getOrderStatus() {
				return orderStatus;
			}

			public void setOrderStatus(String orderStatus) {
				this.orderStatus = orderStatus;
			}

			public String getButtomList() {
				return buttomList;
			}

			public void setButtomList(String buttomList) {
				this.buttomList = buttomList;
			}

			public String getIsUseCoupon() {
				return isUseCoupon;
			}

			public void setIsUseCoupon(String isUseCoupon) {
				this.isUseCoupon = isUseCoupon;
			}

			public String getCouponFeeCount() {
				return couponFeeCount;
			}

			public void setCouponFeeCount(String couponFeeCount) {
				this.couponFeeCount = couponFeeCount;
			}

			public List<OrderListMerchPromotionModel> getPromotionList() {
				return promotionList;
			}

			public void setPromotionList(List<OrderListMerchPromotionModel> promotionList) {
				this.promotionList = promotionList;
			}

			public List<OrderListMerchModel> getMerchList() {
				return merchList;
			}

			public void setMerchList(List<OrderListMerchModel> merchList) {
				this.merchList = merchList;
			}

			public String getOrderMerchCount() {
				return orderMerchCount;
			}

			public void setOrderMerchCount(String orderMerchCount) {
				this.orderMerchCount = orderMerchCount;
			}


			/**
			 * promotionType codes are strings, so the listed types arrive as "1", "4", "14" and
			 * "5" and must be matched as text.
			 */
			public static class OrderListMerchPromotionModel {

				/**
				 * 促销类型
				 * 1：减金额_消费满减
				 * 4：减金额_优惠套装
				 * 14：减金额_满减折扣
				 * 5：减金额_阶梯满减
				 */
				private String promotionType;

				private String promotionDetail;

				private String reduceValue;


				public String getPromotionType() {
					return promotionType;
				}

				public void setPromotionType(String promotionType) {
					this.promotionType = promotionType;
				}

				public String getPromotionDetail() {
					return promotionDetail;
				}

				public void setPromotionDetail(String promotionDetail) {
					this.promotionDetail = promotionDetail;
				}

				public String getReduceValue() {
					return reduceValue;
				}

				public void setReduceValue(String reduceValue) {
					this.reduceValue = reduceValue;
				}
			}

			/**
			 * One goods line of an order. Counts and prices are strings, so no line total is
			 * computed here and costPrice is used as sent.
			 */
			public static class OrderListMerchModel {

				private String merchId; // 商品id

				private String merchName; // 商品名称

				private String merchBarCode; // 商品条码

				private String merchCount; // 数量

				private String picUrl; // 商品图片

				private String merchSpec; // 商品规格数量

				private String costPrice; // 付款总价

				private String unitPrice; // 单价

				public String getMerchId() {
					return merchId;
				}

				public void setMerchId(String merchId) {
					this.merchId = merchId;
				}

				public String getMerchName() {
					return merchName;
				}

				public void setMerchName(String merchName) {
					this.merchName = merchName;
				}

				public String getMerchBarCode() {
					return merchBarCode;
				}

				public void setMerchBarCode(String merchBarCode) {
					this.merchBarCode = merchBarCode;
				}

				public String getMerchCount() {
					return merchCount;
				}

				public void setMerchCount(String merchCount) {
					this.merchCount = merchCount;
				}

				public String getPicUrl() {
					return picUrl;
				}

				public void setPicUrl(String picUrl) {
					this.picUrl = picUrl;
				}

				public String getMerchSpec() {
					return merchSpec;
				}

				public void setMerchSpec(String merchSpec) {
					this.merchSpec = merchSpec;
				}

				public String getCostPrice() {
					return costPrice;
				}

				public void setCostPrice(String costPrice) {
					this.costPrice = costPrice;
				}

				public String getUnitPrice() {
					return unitPrice;
				}

				public void setUnitPrice(String unitPrice) {
					this.unitPrice = unitPrice;
				}
			}
		}
	}
}
