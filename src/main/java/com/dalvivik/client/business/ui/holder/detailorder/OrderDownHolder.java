/*
 * Fills the lower section of the order detail screen: the order number, a short status label, the
 * coupon and price-change deductions, the total, the goods list with its item count, the promotion
 * list and the seller's action buttons. BaseHolder's constructor runs initView before this class
 * stores its click listener. The listener is therefore attached to the three buttons at the end of
 * each refreshView, and the buttons respond only after the first bind. Money strings are read as
 * cents and shown with two decimals.
 */
package com.dalvivik.client.business.ui.holder.detailorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.order.DiscountAdapter;
import com.dalvivik.client.business.adapter.order.OrderGoodsAdapter;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;
import com.dalvivik.client.business.ui.holder.BaseHolder;
import com.dalvivik.client.business.view.InnerListView;

import java.util.List;

public class OrderDownHolder extends BaseHolder<OrderDetailResponse> {

    TextView txtDiliverOrderNoLabel;//订单号
    TextView txtDiliverOrderNoStatus; //订单状态

    RelativeLayout rlDeliveryDiscount;
    TextView tv_fee_price; //支付费用
    TextView txtGoodsActivPriceTotal; //订单总额

    InnerListView lstGoods; //商品列表
    TextView tv_goods_count; //商品件数

    InnerListView lstGoodsActive; // 促销活动列表

    Button btn_agree_deal,btn_send_goods,btn_refuse_deal; //同意, 发货, 拒绝
    /**
     * Set only after super() returns, so it is still null while initView runs.
     */
    private View.OnClickListener mClickListener;
    TextView tv_order_change_price;
    TextView tv_fee_price_label, tv_fee_des, tv_order_change_price_label;

    public OrderDownHolder(Context mContext, View.OnClickListener listener) {
        super(mContext);
        this.mClickListener = listener;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.holder_detailorder_down, null);
        findViewById(view);//init
        return view;
    }

    /**
     * Called on every refresh; setting the same listener again replaces it, and a null listener
     * leaves the buttons without one.
     */
    private void bindAction() {
        if (mClickListener != null) {
            btn_agree_deal.setOnClickListener(mClickListener);
            btn_send_goods.setOnClickListener(mClickListener);
            btn_refuse_deal.setOnClickListener(mClickListener);
        }
    }

    @Override
    protected void refreshView(OrderDetailResponse data) {

        // String concatenation turns a null order number into the text "null".
        txtDiliverOrderNoLabel.setText("订单号：" +data.getOrderDetail().getOrderNo());

        String orderStatus = (String) data.getOrderDetail().getOrderStatus();
        // A non-empty code not listed below leaves the label visible with its previous text.
        if(!TextUtils.isEmpty(orderStatus)){// 有状态信息
            txtDiliverOrderNoStatus.setVisibility(View.VISIBLE);
            if(orderStatus.equals(OrderAboveHolder._ORDER_STATUS_WAIT_PAY)){ //待付款
                txtDiliverOrderNoStatus.setText("待付款");
            }else if(orderStatus.equals(OrderAboveHolder._ORDER_STATUS_WAIT_DELIVERY)){ //待发货
                txtDiliverOrderNoStatus.setText("待发货");
            }else if(orderStatus.equals(OrderAboveHolder._ORDER_STATUS_WAIT_RECEIVE)){ //待收货
                txtDiliverOrderNoStatus.setText("待收货");
            }else if(orderStatus.equals(OrderAboveHolder._ORDER_STATUS_COMPLETE)){ //完成
                txtDiliverOrderNoStatus.setText("已完成");
            }else if(orderStatus.equals(OrderAboveHolder._ORDER_STATUS_CANCELED)){ //已经取消
                txtDiliverOrderNoStatus.setText("已取消");
            }else if(orderStatus.equals(OrderAboveHolder._ORDER_STATUS_REFUND)){ //已经退款
                txtDiliverOrderNoStatus.setText("已退款");
            }
        }else{//无状态信息
            txtDiliverOrderNoStatus.setVisibility(View.GONE);
        }
        String isUseCoupon = data.getOrderDetail().getIsUseCoupon();
        // Both flags start true, and each is cleared by the branch that hides its row; together
        // they decide whether the whole discount block is hidden.
        boolean hasCoupon = true, hasChangedPrice = true;//是否有优惠券，是否有订单改价

        // The coupon row shows only for a non-empty value other than "1"; a null, empty or "1"
        // value hides it.
        if (!TextUtils.isEmpty(isUseCoupon) && !isUseCoupon.equals("1")) {//使用优惠券
            tv_fee_price.setVisibility(View.VISIBLE);
            tv_fee_price_label.setVisibility(View.VISIBLE);
            String couponFeeCount = data.getOrderDetail().getCouponFeeCount();
            // The fee is in cents, parsed as a float and then divided: "1250" gives 12.5, shown as
            // "-¥ 12.50". A non-numeric or null string makes the parse throw out of refreshView.
            double couponFee = Float.parseFloat(couponFeeCount) / 100;
            tv_fee_price.setText("-" + "¥ " + String.format("%.2f", couponFee));
        } else {
            hasCoupon = false;
            tv_fee_price.setVisibility(View.GONE);
            tv_fee_price_label.setVisibility(View.GONE);

        }
        String changeOrderPrice = data.getOrderDetail().getOrderDiscountAmount();
        // Only the exact string "0", null or empty counts as no change; for example, "300" shows
        // as "-¥ 3.00".
        if (!TextUtils.isEmpty(changeOrderPrice) && !changeOrderPrice.equals("0")) {//订单改价
            tv_order_change_price.setVisibility(View.VISIBLE);
            tv_order_change_price_label.setVisibility(View.VISIBLE);
            double changedPrice = Float.parseFloat(changeOrderPrice) / 100;
            tv_order_change_price.setText("-" + "¥ " + String.format("%.2f", changedPrice));
        } else {
            hasChangedPrice = false;
            tv_order_change_price.setVisibility(View.GONE);
            tv_order_change_price_label.setVisibility(View.GONE);
        }

        // The container of both rows is hidden when neither deduction applies.
        if (!hasCoupon && !hasChangedPrice) {//都没有
            rlDeliveryDiscount.setVisibility(View.GONE);
        }
        // The total is in cents too: "39900" shows as "总价：¥ 399.00".
        txtGoodsActivPriceTotal.setText("总价：" + "¥ " + String.format("%.2f", Double.parseDouble(data.getOrderDetail().getTotalPrice()) * 1.0 / 100));

        // A null or empty goods list hides the list, and the count below then reads 0.
        List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel> straightMerch = data.getOrderDetail().getMerchList();
        if (straightMerch != null && !straightMerch.isEmpty()) {
            lstGoods.setVisibility(View.VISIBLE);

            // A new adapter is built on each bind and replaces the previous one.
            OrderGoodsAdapter adapter = new OrderGoodsAdapter(straightMerch,mContext);
            lstGoods.setAdapter(adapter);

            lstGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            lstGoods.setVisibility(View.GONE);
        }
        // For example, three merch entries give "共3件商品".
        tv_goods_count.setText("共" + (straightMerch == null ? 0 : straightMerch.size()) + "件商品");

        List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel> straightPromotion = data.getOrderDetail().getPromotionList();
        // Promotions follow the same rule as goods: the list is shown only when it is non-null and
        // non-empty, with a fresh adapter on each bind.
        if (straightPromotion != null && !straightPromotion.isEmpty()) {
            lstGoodsActive.setVisibility(View.VISIBLE);

            DiscountAdapter adapter = new DiscountAdapter(mContext,straightPromotion);
            lstGoodsActive.setAdapter(adapter);

        } else {
            lstGoodsActive.setVisibility(View.GONE);
        }

        // 按钮标志位：第2位控制发货，第5位控制同意/拒绝
        String orderType = data.getOrderDetail().getButtomList();
        // split("") gives one element per character with no leading empty element, so the 2nd and
        // 5th flags are at indexes 1 and 4. A null value throws before the try is reached.
        String[] orderTypeArr = orderType.split("");
        // A string too short to reach index 4 throws, and the catch then hides all three buttons.
        try {
            // Example: "01001" gives sendGoods "1" at index 1 and agreeDeal "1" at index 4, so all
            // three buttons show.
            String sendGoods = orderTypeArr[1];
            String agreeDeal = orderTypeArr[4];
            // Only "0" hides the send button; any other character shows it with the green
            // background.
            if (sendGoods.equals("0")) {
                btn_send_goods.setVisibility(View.GONE);
            } else {//同意并发货
                btn_send_goods.setVisibility(View.VISIBLE);
                btn_send_goods.setBackgroundResource(R.drawable.btn_deep_green_shape);
            }
            // Only "1" shows agree and refuse together; any other value hides both.
            if (agreeDeal.equals("1")) {//可退款，拒绝交易
                btn_agree_deal.setVisibility(View.VISIBLE);
                btn_refuse_deal.setVisibility(View.VISIBLE);
                btn_agree_deal.setBackgroundResource(R.drawable.btn_deep_green_shape);
                btn_refuse_deal.setBackgroundResource(R.drawable.btn_deep_blue);
            } else {
                btn_agree_deal.setVisibility(View.GONE);
                btn_refuse_deal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            btn_agree_deal.setVisibility(View.GONE);
            btn_refuse_deal.setVisibility(View.GONE);
            btn_send_goods.setVisibility(View.GONE);
        }
        // Runs after the visibility changes; hidden buttons still keep the listener.
        bindAction();
    }

    /**
     * Public, unlike the other holders' lookups; it finds the views but sets no button listeners,
     * which bindAction adds on each refresh.
     */
    public void findViewById(View view) {
        txtDiliverOrderNoStatus = (TextView) view.findViewById(R.id.txtDiliverOrderNoStatus);
        rlDeliveryDiscount = (RelativeLayout) view.findViewById(R.id.rlDeliveryDiscount);
        tv_fee_price = (TextView) view.findViewById(R.id.tv_fee_price);
        txtGoodsActivPriceTotal = (TextView) view.findViewById(R.id.txtGoodsActivPriceTotal);
        btn_agree_deal = (Button) view.findViewById(R.id.btn_agree_deal);
        btn_send_goods = (Button) view.findViewById(R.id.btn_send_goods);
        btn_refuse_deal = (Button) view.findViewById(R.id.btn_refuse_deal);

        lstGoods = (InnerListView) view.findViewById(R.id.lstGoods);
        lstGoodsActive = (InnerListView) view.findViewById(R.id.lstGoodsActive);
        txtDiliverOrderNoLabel = (TextView) view.findViewById(R.id.txtDiliverOrderNoLabel);

        tv_order_change_price = (TextView) view.findViewById(R.id.tv_order_change_price);
        tv_fee_price_label = (TextView) view.findViewById(R.id.tv_fee_price_label);
        tv_fee_des = (TextView) view.findViewById(R.id.tv_fee_des);
        tv_order_change_price_label = (TextView) view.findViewById(R.id.tv_order_change_price_label);
        tv_goods_count = (TextView) view.findViewById(R.id.tv_goods_count);


    }

}
