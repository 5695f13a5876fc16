/*
 * Lists orders with status code "C017", binding its layout through AndroidAnnotations' @EFragment
 * unlike the other order tabs. It handles the ship, agree and refuse actions from its rows by
 * forwarding the order and payment numbers to the presenter.
 */
package com.dalvivik.client.business.ui.fragment.order;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.order.OrderBigListAdapter;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.data.bean.ResultBean;

import org.androidannotations.annotations.EFragment;

/**
 * 待收货
 */
@EFragment(R.layout.fragment_order_list)
public class OrderWaitRcevFragment
		extends BaseOrderListFragment<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel>
		implements OrderBigListAdapter.OnClickSendListener {

	@Override
	protected void bindAdapterAttr() {
		adapter.setListener(this);
	}
	@Override
	protected String getStatus() {
		return "C017";
	}

	/**
	 * Unlike OrderAllFragment, a successful send only removes the row and shows no toast; code "1"
	 * and any other code each show a toast.
	 */
	@Override
	public void sendResult(ResultBean resultBean, int postion) {
		BaseBean baseBean = resultBean.getModel();
		if (baseBean.getSuccess().equals("0")) {
			// 成功
			if (adapter != null) {
				adapter.removeItem(postion);
			}
		} else if (baseBean.getSuccess().equals("1")) {
			showShortPrompt("已经发过货了");
		} else {
			// 异常状态
			showShortPrompt("交易处于异常状态");
		}
	}

	/**
	 * Success refetches page one so the row shows its new state; the other codes only show a
	 * toast.
	 */
	@Override
	public void agreeResult(ResultBean resultBean, int position) {
		BaseBean baseBean = resultBean.getModel();
		if (baseBean.getSuccess().equals("0")) {
			// 成功
			if (adapter != null) {
				onRefresh();
			}
		} else if (baseBean.getSuccess().equals("1")) {
			showShortPrompt("交易失败");
		} else {
			// 异常状态
			showShortPrompt("交易处于异常状态");
		}
	}

	/**
	 * The row position is passed along so that the result can name the row to remove.
	 */
	@Override
	public void send(OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, int postion) {
		xPesenter.getSendStatus(bean.getOrderNo(), postion);
	}

	@Override
	public void agree(OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, int postion) {
		xPesenter.getAgreeStatus(bean.getOrderNo(), bean.getPaymentNo(), postion);
	}

	@Override
	public void refuse(OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, int postion) {
		xPesenter.getRefuseStatus(bean.getOrderNo(), bean.getPaymentNo(), postion);
	}
}
