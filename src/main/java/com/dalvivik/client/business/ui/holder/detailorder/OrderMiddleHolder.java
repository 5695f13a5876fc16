/*
 * Fills the middle section of the order detail screen with the invoice type, the payment method
 * and the buyer's message, and makes the invoice and message rows open their own detail screens.
 * initView inflates the layout and finds the views once. refreshView sets the texts and then calls
 * bindAction, whose click listeners capture the data passed to that bind. The invoice and pay-type
 * codes are private string constants compared with equals.
 */
package com.dalvivik.client.business.ui.holder.detailorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;
import com.dalvivik.client.business.ui.activity.BuyerMessageActivity_;
import com.dalvivik.client.business.ui.activity.InvoiceActivity_;
import com.dalvivik.client.business.ui.holder.BaseHolder;

public class OrderMiddleHolder extends BaseHolder<OrderDetailResponse> {
    /**
     * 发票
     */
    RelativeLayout llytInvoiceFlag;
    TextView txtInvoiceFlag;

    TextView txtInvoicePay; //付款方式

    ImageView iv_arrow; //发票，留言的

    /**
     * 留言
     */
    LinearLayout llytWordFlag;
    TextView txtInvoiceSayWord;


    // 支付方式：1：在线支付；2：货到付款；3：公司转账
    private static final String _TYPE_PAY_ONLINE = "1";
    private static final String _TYPE_PAY_CASHONDELIVERY = "2";
    private static final String _TYPE_PAY_TRANSFER = "3";


    //发票类型
    private static final String _TYPE_INVOICE_NORMAL = "N011";
    private static final String _TYPE_INVOICE_APPRECIATION = "N012";


    public OrderMiddleHolder(Context mContext) {
        super(mContext);
    }


    @Override
    protected View initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.holder_detailorder_middle, null);
        findViewById(view);//init

        return view;
    }

    @Override
    protected void refreshView(OrderDetailResponse data) {

        //发票
        String invoiceType = data.getOrderDetail().getInvoice().getInvoiceType();
        // An empty or null type shows "不开发票" and makes the arrow INVISIBLE, which keeps its space.
        // Only the value-added code makes the arrow visible, and an unlisted code leaves the label
        // text unchanged. getInvoice() must be non-null here and in the click handler.
        if(!TextUtils.isEmpty(invoiceType)){
            if(invoiceType.equals(_TYPE_INVOICE_NORMAL)){//普通发票
                txtInvoiceFlag.setText("普通发票");
            }else if(invoiceType.equals(_TYPE_INVOICE_APPRECIATION)){//增值发票
                txtInvoiceFlag.setText("增值税发票");
                iv_arrow.setVisibility(View.VISIBLE);
            }
        }else{ //不开发票
            txtInvoiceFlag.setText("不开发票");
            iv_arrow.setVisibility(View.INVISIBLE);
        }

        // payType is dereferenced directly, so a null value throws a NullPointerException; a code
        // other than "1", "2" or "3" leaves the previous text.
        String payType = data.getOrderDetail().getPayType();
        //支付方式
        if(payType.equals(_TYPE_PAY_ONLINE)){ //在线支付
            txtInvoicePay.setText("在线支付");
        }else if(payType.equals(_TYPE_PAY_CASHONDELIVERY)){ //货到付款
            txtInvoicePay.setText("货到付款");
        }else if(payType.equals(_TYPE_PAY_TRANSFER)){
            txtInvoicePay.setText("公司转账");
        }

        txtInvoiceSayWord.setText(data.getOrderDetail().getComment());
        // The message row is hidden when the comment is empty or null, so its click handler is
        // reachable only when a message exists.
        llytWordFlag.setVisibility(TextUtils.isEmpty(data.getOrderDetail().getComment())?View.GONE: View.VISIBLE);

        bindAction(data);
    }

    /**
     * Runs on every refresh, so the listeners are replaced and always read the latest data; data
     * is final so the anonymous classes can capture it.
     */
    private void bindAction(final OrderDetailResponse data) {
        llytInvoiceFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invoice type is read at click time from the captured data; with no type set,
                // the tap does nothing.
                if(!TextUtils.isEmpty(data.getOrderDetail().getInvoice().getInvoiceType())){//有状态的才能跳转
                    //发票详情
                    OrderDetailResponse.OrderDetailEntity.InvoiceEntity invoiceModel = data.getOrderDetail().getInvoice();
                    // The builder returned by intent(mContext) carries the invoice entity through
                    // mInvoice, and start() opens the invoice screen.
                    InvoiceActivity_.intent(mContext).mInvoice(invoiceModel).start();
                }
            }
        });

        llytWordFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buyerMessage = data.getOrderDetail().getComment();

                if(!TextUtils.isEmpty(buyerMessage)){
                    // The message text is passed on the same way through mBuyerMessage.
                    BuyerMessageActivity_.intent(mContext).mBuyerMessage(buyerMessage).start();
                }
            }
        });

    }


    /**
     * The casts must match the view types declared in holder_detailorder_middle, or a
     * ClassCastException is thrown here during construction.
     */
    private void findViewById(View view) {
        llytInvoiceFlag = (RelativeLayout) view.findViewById(R.id.llytInvoiceFlag);
        txtInvoiceFlag = (TextView) view.findViewById(R.id.txtInvoiceFlag);

        txtInvoicePay = (TextView) view.findViewById(R.id.txtInvoicePay);

        llytWordFlag = (LinearLayout) view.findViewById(R.id.llytWordFlag);
        txtInvoiceSayWord = (TextView) view.findViewById(R.id.txtInvoiceSayWord);

        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
    }
}
