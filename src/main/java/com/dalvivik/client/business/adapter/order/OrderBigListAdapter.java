/*
 * Binds each order in an order list: order number, status labels, nested goods and promotion
 * lists, coupon and total price, and action buttons chosen from the order's flags. Tapping a row
 * opens the order detail screen. Tapping ship, agree-cancel or refuse-cancel first shows a
 * confirmation dialog. Only on confirm does it call the matching OnClickSendListener method with
 * the order and its position. The caller does the actual work and can call removeItem afterwards
 * to drop the row.
 */
package com.dalvivik.client.business.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.BaseListAdapter;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.ui.activity.OrderDetailActivity_;
import com.dalvivik.client.business.utils.DialogUtil;
import com.dalvivik.client.business.utils.ViewHolder;
import com.dalvivik.client.business.view.InnerListView;

import java.util.ArrayList;

public class OrderBigListAdapter extends BaseListAdapter {

    private static final String TAG = OrderBigListAdapter.class.getSimpleName();
    /**
     * Outer list view, passed to both nested lists in every row.
     */
    private ListView parentListView;
    /**
     * Set through setListener. The dialogs call it without a null check, so it must be set before
     * any confirmation can be tapped.
     */
    private OnClickSendListener listener;
    private Context mContext;

    public OrderBigListAdapter(ListView parentListView, Context mContext) {
        data = new ArrayList();
        this.parentListView = parentListView;
        this.mContext = mContext;
    }

    public void setListener(OnClickSendListener listener) {
        this.listener = listener;
    }


    /**
     * Each method receives the order and the row position captured when that row was bound, so the
     * caller can update or remove the row.
     */
    public interface OnClickSendListener{
        void send(OrderBean.OrderListPaymentOrderModel.OrderListOrderModel order, int postion);
        void agree(OrderBean.OrderListPaymentOrderModel.OrderListOrderModel order, int postion);
        void refuse(OrderBean.OrderListPaymentOrderModel.OrderListOrderModel order, int postion);
    }

    /**
     * Removes by position in the current data and redraws. The position must still be valid,
     * because each removal shifts the rows after it.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getBaseView(int postion, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(mContext, R.layout.adapter_order_big, null);
        }

        TextView tv_order_no = ViewHolder.get(view, R.id.tv_order_no);
        TextView tv_deal_status = ViewHolder.get(view, R.id.tv_deal_status);
        TextView tv_order_status = ViewHolder.get(view, R.id.tv_order_status);
        TextView tv_total_count = ViewHolder.get(view, R.id.tv_total_count);
        LinearLayout ll_bottom_btn = ViewHolder.get(view, R.id.ll_bottom_btn);

        InnerListView lvOrderGoodsList = ViewHolder.get(view,R.id.lvOrderGoodsList);
        InnerListView lvOrderGoodsDiscount = ViewHolder.get(view,R.id.lvOrderGoodsDiscount);

        View bottomLine = ViewHolder.get(view, R.id.bottomLine);
        View ll_bttom_line = ViewHolder.get(view, R.id.ll_bttom_line);
        TextView tv_discount_total = ViewHolder.get(view, R.id.tv_discount_total);
        TextView tv_price_total = ViewHolder.get(view, R.id.tv_price_total);
        RelativeLayout ll_discount_bar = ViewHolder.get(view,R.id.ll_discount_bar);

        Button btn_left = ViewHolder.get(view, R.id.btn_agree_deal);
        Button btn_right = ViewHolder.get(view, R.id.btn_send_goods);

        // Set on every bind, recycled or not: both nested lists get the outer list and a maximum
        // height of 1600.
        lvOrderGoodsList.setParentListView(parentListView);
        lvOrderGoodsDiscount.setParentListView(parentListView);
        lvOrderGoodsDiscount.setMaxHeight(1600);
        lvOrderGoodsList.setMaxHeight(1600);


        final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean;
        bean = (OrderBean.OrderListPaymentOrderModel.OrderListOrderModel)data.get(postion);

        // Any error status other than "0" makes the right button the ship button. The
        // cancel-request branch further down runs later and overrides its text, background and
        // listener when both apply. With neither, no button shows.
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.GONE);
        if (!bean.getErrorStatus().equals("0")) {
            btn_right.setVisibility(View.VISIBLE);
            btn_left.setVisibility(View.GONE);
            btn_right.setText("发 货");
            btn_right.setBackgroundResource(R.drawable.btn_deep_green_shape);
            setEventSendClick(btn_right, bean, postion);
        }
        // Uses a different flag from the ship check: the second character of the button string
        // decides whether the bottom bar or the separator line shows.
        setButttonStatus(ll_bottom_btn,ll_bttom_line, bean);

        tv_order_no.setText(bean.getOrderNo());
        setOrderStatus(tv_deal_status, bean);
        setDealStatus(tv_order_status, bean);
        // IsUseCoupon "1" hides the coupon bar. Any other value shows it with the coupon fee
        // divided by 100 and left unformatted, e.g. "500" gives "¥ -5.0".
        if (bean.getIsUseCoupon().equals("1")) {
            ll_discount_bar.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            ll_discount_bar.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tv_discount_total.setText("¥ -"+ Float.parseFloat(bean.getCouponFeeCount()) * 1.0 /100);
        }

        tv_total_count.setText("共" + bean.getOrderMerchCount() + "件商品");

        lvOrderGoodsList.setAdapter(new OrderGoodsAdapter(bean.getMerchList(),mContext));
        lvOrderGoodsDiscount.setAdapter(new DiscountAdapter(mContext,bean.getPromotionList()));
        // The total is divided by 100 and shown with two decimals: "12345" gives "¥ 123.45".
        tv_price_total.setText("¥ " +String.format("%.2f",Double.parseDouble(bean.getTotalPrice()) * 1.0 / 100 ));

        setClickEvent(view, bean);

        // substring(4) equals "1" only when the button string is exactly five characters long and
        // ends in '1'. A string of length 4 gives "" and fails the test, and a shorter one throws
        // StringIndexOutOfBoundsException. On a match the bottom bar is forced visible even if
        // setButttonStatus hid it.
        if (bean.getButtomList().substring(4).equals("1")) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            btn_left.setText("同意取消");
            btn_right.setText("拒绝取消");
            btn_right.setBackgroundResource(R.drawable.btn_deep_blue);
            btn_left.setBackgroundResource(R.drawable.btn_deep_green_shape);
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            setRefuseClick(btn_left,btn_right,bean,postion);
        }
        return view;
    }


    /**
     * The left button asks to agree to the cancellation and the right one asks to refuse it; each
     * click opens its own dialog.
     */
    private void setRefuseClick(Button btn_left, Button btn_right,final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, final int postion) {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAgreeDialog(bean, postion);

            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefuseDialog(bean,postion);
            }
        });
    }

    private void setButttonStatus(LinearLayout bottomView, View bottomLine, OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean) {
        // The button string needs at least two characters. '0' hides the button bar and shows the
        // separator; any other character does the opposite.
        if (bean.getButtomList().charAt(1)  == '0') {
            bottomView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    private void setEventSendClick(View view, final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, final int postion) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog(bean,postion);
            }
        });
    }

    /**
     * The arguments are the title, confirm label, cancel label and message. Only confirming
     * forwards to listener.send; cancelling does nothing.
     */
    private void showConfirmDialog(final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, final int postion){
        DialogUtil.showCustomDialog(mContext, new DialogUtil.ConfirmListener() {
            @Override
            public void sure() {
                listener.send(bean, postion);
            }

            @Override
            public void cancle() {

            }
        },"温馨提示", "立即发货", "暂不发货","你确定要发货吗?");
    }

    /**
     * Confirming calls listener.agree with the order and position captured when the row was bound;
     * showRefuseDialog does the same for listener.refuse.
     */
    private void showAgreeDialog(final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, final int postion) {
        DialogUtil.showConfirmDialog(mContext, "确定同意取消交易吗?", new DialogUtil.ConfirmListener() {
            @Override
            public void sure() {
                listener.agree(bean,postion);
            }

            @Override
            public void cancle() {

            }
        });
    }

    private void showRefuseDialog(final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean, final int postion) {
        DialogUtil.showConfirmDialog(mContext, "确定拒绝取消交易吗?", new DialogUtil.ConfirmListener() {
            @Override
            public void sure() {
                listener.refuse(bean,postion);
            }

            @Override
            public void cancle() {

            }
        });

    }

    /**
     * Checks run in order and the first match wins. Cancel status "0" hides the label and "1"
     * shows "交易取消中" (cancelling). Otherwise an error status of "0" shows "交易异常" (abnormal trade),
     * and cancel status "3" hides the label. Any other combination leaves the label as the
     * recycled view had it.
     */
    private void setDealStatus(TextView tv_deal_status, OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean) {
        if (bean.getCancelStatus().equals("0")) {
            tv_deal_status.setVisibility(View.GONE);
        } else if (bean.getCancelStatus().equals("1")) {
            tv_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText("交易取消中");
        }  else if (bean.getErrorStatus().equals("0")) {
            tv_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText("交易异常");
        } else if (bean.getCancelStatus().equals("3")) {
            tv_deal_status.setVisibility(View.GONE);
        }
    }

    private void setClickEvent(View view, final OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the order number, and the order id as its orderFrom
                // extra.
                OrderDetailActivity_.intent(mContext).orderNo(bean.getOrderNo()).orderFrom(bean.getOrderId()).start();

            }
        });
    }

    /**
     * A null or empty status makes the label invisible but keeps its space. Known codes map to
     * labels: C011 awaiting payment, C020 awaiting shipment, C017 awaiting receipt, C019
     * completed, and both C012 and C015 cancelled. An unknown code leaves whatever text the
     * recycled view had.
     */
    private void setOrderStatus(TextView tv_order_no, OrderBean.OrderListPaymentOrderModel.OrderListOrderModel bean){
        if (bean.getOrderStatus() == null || bean.getOrderStatus().equals("")){
            tv_order_no.setVisibility(View.INVISIBLE);
        } else {
            tv_order_no.setVisibility(View.VISIBLE);
            if (bean.getOrderStatus().equals("C011")) {
                tv_order_no.setText("待付款");
            } else if (bean.getOrderStatus().equals("C020")) {
                tv_order_no.setText("待发货");
            } else if (bean.getOrderStatus().equals("C017")) {
                tv_order_no.setText("待收货");
            } else if (bean.getOrderStatus().equals("C019")) {
                tv_order_no.setText("已完成");
            } else if (bean.getOrderStatus().equals("C012")) {
                tv_order_no.setText("已取消");
            } else if (bean.getOrderStatus().equals("C015")) {
                tv_order_no.setText("已取消");
            } 

        }
    }
}
