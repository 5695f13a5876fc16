/*
 * Displays an order's invoice details passed in as the mInvoice extra: the type, and then either
 * the invoice header for an ordinary invoice or the company name and taxpayer number for any other
 * type. selfLogic runs after the views are bound and does all the work; when no extra is given,
 * the layout's own text is left as it is.
 */
package com.dalvivik.client.business.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.OrderDetailResponse;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Description : 发票信息页面
 */
@EActivity(R.layout.activity_invoice)
public class InvoiceActivity extends BaseActivity {

    @Extra
    OrderDetailResponse.OrderDetailEntity.InvoiceEntity mInvoice;

    @ViewById
    TextView tv_invoice_type_label, tv_invoice_type, tv_name_entity, tv_identify_number;
    @ViewById
    LinearLayout ll_other_container;

    /**
     * Only the ordinary code is compared, so any other code, not only the value-added one, is
     * shown as a value-added invoice.
     */
    private static final String _INVOICE_TYPE_NORMAL = "N011";
    private static final String _INVOICE_TYPE_VALUEADD = "N012";

    @AfterExtras
    void refreshUI() {
    }

    @AfterViews
    void selfLogic() {
        if (mInvoice != null) {
            final boolean isInvoiceNormal = mInvoice.getInvoiceType().equals(_INVOICE_TYPE_NORMAL);
            // In the ordinary branch this text is replaced by the header, so the type name stays
            // on screen only for value-added invoices.
            tv_invoice_type.setText(isInvoiceNormal ? "普通发票" : "增值税发票");
            if (isInvoiceNormal) {
                tv_invoice_type_label.setText("发票抬头");
                // An empty header shows a placeholder message instead of a blank.
                tv_invoice_type.setText(TextUtils.isEmpty(mInvoice.getInvoiceHeader().toString()) ? "无发票抬头信息" : mInvoice.getInvoiceHeader().toString());
                // Hides the company and taxpayer rows, which apply only to value-added invoices.
                ll_other_container.setVisibility(View.GONE);
            } else {
                tv_invoice_type_label.setText("发票类型");
                ll_other_container.setVisibility(View.VISIBLE);

                tv_name_entity.setText(mInvoice.getCompanyName());
                tv_identify_number.setText(mInvoice.getTaxpayerRegistrationNumber());
            }
        }
    }

    @Override
    protected void initPresenter() {
    }

    //设置头部导航条标题
    @Override
    String getTopBarTitle() {
        return getResources().getString(R.string.invoice_info_label);
    }


}
