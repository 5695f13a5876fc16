/*
 * Fills the top section of an order detail screen: the order status with a description, the order
 * and payment numbers, the buyer's name and id, and the recipient's name, address and mobile.
 * BaseHolder's constructor calls initView, which inflates the layout and looks up the text views
 * once. Each bindData then calls refreshView, which reads every value from data.getOrderDetail().
 * The status code constants are public, and OrderDownHolder reuses them for its own status label.
 */
package com.dalvivik.client.business.ui.holder.detailorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;
import com.dalvivik.client.business.ui.holder.BaseHolder;

public class OrderAboveHolder extends BaseHolder<OrderDetailResponse> {

    TextView txtDeliveryOrderStatus, txtDeliveryOrderStatusDesc; //发货状态
    TextView txtDeliveryOrderNo, txtDeliveryOrderNoFather; //订单号
    TextView txtDeliveryOrderBusinessName, txtDeliveryOrderBusinessAccount; //买家联系人
    TextView txtRecievePerson,txtRecieveAddress;    //收货人、收货地址
    TextView txtPhoneNo;    //手机号


    //订单状态
    public static final String _ORDER_STATUS_WAIT_PAY = "C011";
    public static final String _ORDER_STATUS_WAIT_DELIVERY = "C020";
    public static final String _ORDER_STATUS_WAIT_RECEIVE = "C017";
    public static final String _ORDER_STATUS_COMPLETE = "C019";
    public static final String _ORDER_STATUS_CANCELED = "C012";
    public static final String _ORDER_STATUS_REFUND = "C015";


    public OrderAboveHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        // With no parent passed, the layout is inflated detached; the caller places
        // getConvertView() wherever it is shown.
        View view = LayoutInflater.from(mContext).inflate(R.layout.holder_detailorder_up, null);
        // The lookups must finish before the view is returned, since refreshView relies on these
        // fields and BaseHolder calls initView only once.
        findViewById(view);
        return view;
    }

    @Override
    protected void refreshView(OrderDetailResponse data) {
        // A null status passes the cast and is then treated like an empty one by
        // TextUtils.isEmpty.
        String statusStr = (String) data.getOrderDetail().getOrderStatus();

        // Both views are made visible again because an earlier bind with no status may have hidden
        // them; a non-empty code not listed below leaves them visible with whatever text they last
        // held.
        if(!TextUtils.isEmpty(statusStr)){// 有状态信息
            txtDeliveryOrderStatus.setVisibility(View.VISIBLE);
            txtDeliveryOrderStatusDesc.setVisibility(View.VISIBLE);
            if(statusStr.equals(_ORDER_STATUS_WAIT_PAY)){ //待付款
                txtDeliveryOrderStatus.setText("待付款");
                txtDeliveryOrderStatusDesc.setText("等待买家付款");
            }else if(statusStr.equals(_ORDER_STATUS_WAIT_DELIVERY)){ //待发货
                txtDeliveryOrderStatus.setText("待发货");
                txtDeliveryOrderStatusDesc.setText("等待卖家发货");
            }else if(statusStr.equals(_ORDER_STATUS_WAIT_RECEIVE)){ //待收货
                txtDeliveryOrderStatus.setText("待收货");
                txtDeliveryOrderStatusDesc.setText("卖家已发货等待买家收货");
            }else if(statusStr.equals(_ORDER_STATUS_COMPLETE)){ //完成
                txtDeliveryOrderStatus.setText("已完成");
                txtDeliveryOrderStatusDesc.setText("买家已收货交易完成");
            }else if(statusStr.equals(_ORDER_STATUS_CANCELED)){ //已经取消
                txtDeliveryOrderStatus.setText("已取消");
                txtDeliveryOrderStatusDesc.setText("交易已经取消");
            }else if(statusStr.equals(_ORDER_STATUS_REFUND)){ //已经退款
                txtDeliveryOrderStatus.setText("已退款");
                txtDeliveryOrderStatusDesc.setText("卖家已退款");
            }
        }else{//无状态信息
            txtDeliveryOrderStatusDesc.setVisibility(View.GONE);
            txtDeliveryOrderStatus.setVisibility(View.GONE);
        }

        // These lines dereference getOrderDetail() and getDeliverAddress() without checks, so both
        // must be non-null for the bind to complete.
        txtDeliveryOrderNo.setText(data.getOrderDetail().getOrderNo());
        txtDeliveryOrderNoFather.setText(data.getOrderDetail().getPaymentNo());

        txtDeliveryOrderBusinessName.setText(data.getOrderDetail().getBuyerName());
        txtDeliveryOrderBusinessAccount.setText(data.getOrderDetail().getBuyerId());

        txtRecievePerson.setText(data.getOrderDetail().getDeliverAddress().getDeliverPerson());
        txtRecieveAddress.setText(data.getOrderDetail().getDeliverAddress().getDeliverAddress());
        txtPhoneNo.setText(data.getOrderDetail().getDeliverAddress().getDeliverMobile());

    }

    /**
     * Private helper that takes the inflated root and fills all nine text views that refreshView
     * writes to.
     */
    private void findViewById(View view) {
        txtDeliveryOrderStatus = (TextView) view.findViewById(R.id.txtDeliveryOrderStatus);
        txtDeliveryOrderStatusDesc = (TextView) view.findViewById(R.id.txtDeliveryOrderStatusDesc);
        txtDeliveryOrderNo = (TextView) view.findViewById(R.id.txtDeliveryOrderNo);
        txtDeliveryOrderNoFather = (TextView) view.findViewById(R.id.txtDeliveryOrderNoFather);
        txtDeliveryOrderBusinessName = (TextView) view.findViewById(R.id.txtDeliveryOrderBusinessName);
        txtDeliveryOrderBusinessAccount = (TextView) view.findViewById(R.id.txtDeliveryOrderBusinessAccount);
        txtRecievePerson = (TextView) view.findViewById(R.id.txtRecievePerson);
        txtRecieveAddress = (TextView) view.findViewById(R.id.txtRecieveAddress);
        txtPhoneNo = (TextView) view.findViewById(R.id.txtPhoneNo);
    }
}
