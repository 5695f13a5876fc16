/*
 * Order tab that requests status code "0" and wires the adapter's row actions to send, agree and
 * refuse. Each action forwards the row's order number, the payment number for agree and refuse,
 * and the row position to the presenter. Results come back through sendResult and agreeResult,
 * which branch on the success code "0", "1" or anything else.
 */
package com.dalvivik.client.business.ui.fragment.order;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.order.OrderBigListAdapter;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.data.bean.ResultBean;

public class OrderAllFragment extends BaseOrderListFragment<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel>
        implements OrderBigListAdapter.OnClickSendListener {

    @Override
    protected void bindAdapterAttr() {
        adapter.setListener(this);
    }

    @Override
    protected String getStatus() {
        return "0";
    }

    /**
     * On "0" the row at postion is removed and a success toast is shown, but only while the
     * adapter exists.
     */
    @Override
    public void sendResult(ResultBean resultBean, int postion) {
        BaseBean baseBean = resultBean.getModel();
        if (baseBean.getSuccess().equals("0")) {
            // 成功
            if (adapter != null) {
                adapter.removeItem(postion);
                showShortPrompt(R.string.send_success);
            }
        } else if (baseBean.getSuccess().equals("1")) {
            showShortPrompt("已经发过货了");
        } else {
            // 异常状态
            showShortPrompt("交易处于异常状态");
        }
    }

    /**
     * Success reloads page one instead of editing the row, so the order's new state comes from the
     * server.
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

    @Override
    protected String getEmptyTips() {
        return "您暂无全部订单数据";
    }
}
