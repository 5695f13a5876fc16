/*
 * Lists an order's promotions as rows of icon, description and reduction amount, reading straight
 * from the list passed to the constructor. The list reference is stored as given, so later changes
 * to it show after the next redraw. A null list fails on getCount.
 */
package com.dalvivik.client.business.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.utils.ViewHolder;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {


    private Context mContext;
    private List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel> data;

    public  DiscountAdapter( Context mContext,List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_order_discount_list,null);
        }

        ImageView iv_discount_flag  = ViewHolder.get(convertView,R.id.iv_discount_flag);
        TextView tv_order_discount = ViewHolder.get(convertView,R.id.tv_order_discount);
        TextView tv_order_discount_count = ViewHolder.get(convertView,R.id.tv_order_discount_count);

        OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchPromotionModel bean = data.get(i);
        // Promotion type "0" gets the full-send icon; every other type, including unknown ones,
        // gets the full-reduce icon. The type must be non-null.
        if (bean.getPromotionType().equals("0")) {
            iv_discount_flag.setImageResource(R.mipmap.ic_full_send);
        } else {
            iv_discount_flag.setImageResource(R.mipmap.ic_full_reduce);
        }
        tv_order_discount.setText(bean.getPromotionDetail());
        if (!TextUtils.isEmpty(bean.getReduceValue())) {
            // The value is divided by 100 for display: "1250" becomes 12.5, is formatted as
            // "12.50" and is shown as "-¥ 12.50". Non-empty text that isn't a number throws
            // NumberFormatException here.
            String value = String.format("%.2f" ,Float.valueOf(bean.getReduceValue()) * 1.0 / 100);
            tv_order_discount_count.setText("-¥ " + value);
            tv_order_discount_count.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the amount's space in the row.
            tv_order_discount_count.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
