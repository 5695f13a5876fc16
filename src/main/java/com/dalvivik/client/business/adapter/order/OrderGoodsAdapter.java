/*
 * Feeds an AdapterView one row per merchandise item of an order, inflating
 * adapter_order_seller_list_item and filling the picture, name, prices, count and bar code from
 * the item bean. getView reuses a recycled row when it is given one, so every field it sets has to
 * be set again for each position. Prices arrive as strings in hundredths and are shown with two
 * decimals.
 */
package com.dalvivik.client.business.adapter.order;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.OrderBean;
import com.dalvivik.client.business.utils.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单商品列表Adaper
 */
public class OrderGoodsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount calls size() on it, so it must be non-null.
     */
    private List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel> data;
    private Context mContext;

    public OrderGoodsAdapter(List<OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous item's texts, strike flag and visibility,
        // which is why each field below is overwritten on every call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_order_seller_list_item, null);
        }
        SimpleDraweeView iv_goods_pic = ViewHolder.get(convertView, R.id.iv_goods_pic);
        TextView tv_goods_name = ViewHolder.get(convertView, R.id.tv_goods_name);
        TextView tv_goods_first_price = ViewHolder.get(convertView, R.id.tv_goods_first_price);
        TextView tv_goods_second_price = ViewHolder.get(convertView, R.id.tv_goods_second_price);
        TextView tv_goods_count = ViewHolder.get(convertView, R.id.tv_goods_count);
        TextView tv_goods_id = ViewHolder.get(convertView, R.id.tv_goods_id);

        OrderBean.OrderListPaymentOrderModel.OrderListOrderModel.OrderListMerchModel bean = data.get(position);
        // A null picture URL is turned into an empty string before parsing, because Uri.parse
        // takes a non-null string.
        iv_goods_pic.setImageURI(Uri.parse(bean.getPicUrl() == null ? "" : bean.getPicUrl()));//图片
        tv_goods_name.setText(bean.getMerchName());//商品名称
        //成本价不等于成交价则显示成本价，添加中划线
        if (bean.getCostPrice() != null && !bean.getCostPrice().equals(bean.getUnitPrice())) {
            // The cost price is in hundredths: "1250" parses to 1250.0, dividing by 100 gives
            // 12.5, and %.2f prints "¥ 12.50".
            tv_goods_first_price.setText("¥ " + String.format("%.2f", (double) Float.parseFloat(bean.getCostPrice()) * 1.0 / 100.0));
            // setFlags replaces the whole paint flag set, leaving only strike-through and
            // anti-aliasing on this view; the flag stays on the recycled view, and the INVISIBLE
            // branch hides it.
            tv_goods_first_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
            tv_goods_first_price.setVisibility(View.VISIBLE);
        }
        // This test is the exact opposite of the one above, so each row sets the first price's
        // visibility exactly once, whatever the recycled view showed before.
        if (bean.getCostPrice() == null || bean.getCostPrice().equals(bean.getUnitPrice())) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // crossed-out price shows. Without a cost price there is none to cross out.
            tv_goods_first_price.setVisibility(View.INVISIBLE);
        }

        // Uses the same hundredths conversion as the cost price but puts no space after the sign,
        // so "990" shows as "¥9.90"; a null price clears the text.
        tv_goods_second_price.setText(bean.getUnitPrice() == null ? "" : "¥" + (String.format("%.2f", Float.parseFloat(bean.getUnitPrice()) * 1.0 / 100.0)));//成交单价
        // The count here and the bar code on the next line are shown with a prefix, or as empty
        // text when null, so recycled rows never keep old values.
        tv_goods_count.setText(bean.getMerchCount() == null ? "" : "x" + bean.getMerchCount());//成交数量
        tv_goods_id.setText(bean.getMerchBarCode() == null ? "" : "商品条码: " + bean.getMerchBarCode());//商品条码
        return convertView;
    }

}
