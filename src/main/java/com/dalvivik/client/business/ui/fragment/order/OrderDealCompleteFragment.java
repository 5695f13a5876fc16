/*
 * Lists orders with status code "C019", using the base class's default empty text and no row
 * actions.
 */
package com.dalvivik.client.business.ui.fragment.order;

import com.dalvivik.client.business.data.bean.OrderBean;

/**
 * 已完成
 */
public class OrderDealCompleteFragment
		extends BaseOrderListFragment<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel> {


	@Override
	protected String getStatus() {
		return "C019";
	}

}
