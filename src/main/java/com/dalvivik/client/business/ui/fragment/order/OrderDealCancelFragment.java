/*
 * Lists orders with status code "C012" and replaces the default empty-list text with an empty
 * string.
 */
package com.dalvivik.client.business.ui.fragment.order;

import com.dalvivik.client.business.data.bean.OrderBean;

/**
 * 已取消
 */
public class OrderDealCancelFragment
		extends BaseOrderListFragment<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel> {
	@Override
	protected String getStatus() {
		return "C012";
	}

	@Override
	protected String getEmptyTips() {
		return "";
	}
}
