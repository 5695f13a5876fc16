/*
 * Opens the order detail activity for an order number and id the test server knows, then checks
 * its fields, which action buttons each order state shows, the ship, refuse and agree actions, and
 * the invoice and buyer message screens reached from the detail. The detail sits inside a
 * LoaddingLayout, so shown() returns whichever child it currently shows, the order content or an
 * error page, and open waits for one of the two before any test reads it. Actions are checked both
 * by their toast and by the server's stored order, which order() reads back.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.request.OrderDetailRequest;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.ui.activity.BuyerMessageActivity_;
import com.dalvivik.client.business.ui.activity.InvoiceActivity_;
import com.dalvivik.client.business.ui.activity.OrderDetailActivity_;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.sdk.LoaddingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Order detail and its actions, the invoice and the buyer message. */
public class OrderDetailTest extends AppTestBase {

    /**
     * Replaced on each open, so a test can open several orders in turn.
     */
    private OrderDetailActivity_ detail;

    private void open(String orderNo, String orderId) throws Exception {
        loginAs("admin");
        // Built with the generated intent builder, setting orderNo and orderFrom, the same extras
        // a tapped list row passes.
        Intent intent = OrderDetailActivity_.intent(RuntimeEnvironment.getApplication()).orderNo(orderNo).orderFrom(orderId).get();
        detail = Robolectric.buildActivity(OrderDetailActivity_.class, intent).setup().get();
        waitUntil(() -> shown().findViewById(R.id.ll_container) != null || shown().findViewById(R.id.btn_error_retry) != null);
    }

    private View shown() {
        return ((LoaddingLayout) detail.findViewById(R.id.ll_layer)).getCurrentView();
    }

    private int visibility(int id) {
        return detail.findViewById(id).getVisibility();
    }

    private void tapAndWaitForToast(int button, final String toast) throws Exception {
        // Resetting toasts first keeps an older toast with the same text from ending the wait
        // early; the wait also needs the content container back, since the detail reloads after an
        // action.
        ShadowToast.reset();
        detail.findViewById(button).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && shown().findViewById(R.id.ll_container) != null);
    }

    @Test
    public void detailShowsTheOrderAndShips() throws Exception {
        // DD20260001 waits for shipping, so only the ship button shows; it has no buyer message or
        // discount, so those rows are hidden.
        open("DD20260001", "101");
        assertEquals("待发货", text(detail, R.id.txtDeliveryOrderStatus));
        assertEquals("等待卖家发货", text(detail, R.id.txtDeliveryOrderStatusDesc));
        assertEquals("DD20260001", text(detail, R.id.txtDeliveryOrderNo));
        assertEquals("ZF20260001", text(detail, R.id.txtDeliveryOrderNoFather));
        assertEquals("城南便利店", text(detail, R.id.txtDeliveryOrderBusinessName));
        assertEquals("张三", text(detail, R.id.txtRecievePerson));
        assertEquals("上海市浦东新区示例路1号", text(detail, R.id.txtRecieveAddress));
        assertEquals("13800000001", text(detail, R.id.txtPhoneNo));
        assertEquals("不开发票", text(detail, R.id.txtInvoiceFlag));
        assertEquals("在线支付", text(detail, R.id.txtInvoicePay));
        assertEquals(View.GONE, visibility(R.id.llytWordFlag));
        assertEquals("订单号：DD20260001", text(detail, R.id.txtDiliverOrderNoLabel));
        assertEquals("总价：¥ 12.00", text(detail, R.id.txtGoodsActivPriceTotal));
        View totalRow = (View) detail.findViewById(R.id.txtGoodsActivPriceTotal).getParent();
        assertEquals("共1件商品", text(totalRow, R.id.tv_goods_count));
        assertEquals(View.GONE, visibility(R.id.rlDeliveryDiscount));
        assertEquals(View.VISIBLE, visibility(R.id.lstGoodsActive));
        assertEquals(View.VISIBLE, visibility(R.id.btn_send_goods));
        assertEquals(View.GONE, visibility(R.id.btn_agree_deal));
        assertEquals(View.GONE, visibility(R.id.btn_refuse_deal));

        // After shipping, the server's order holds C017 and the reloaded detail shows the new
        // status with the ship button gone.
        tapAndWaitForToast(R.id.btn_send_goods, "发货成功");
        assertEquals("C017", order("DD20260001").get("orderStatus").getAsString());
        waitUntil(() -> "待收货".equals(text(detail, R.id.txtDeliveryOrderStatus)));
        assertEquals(View.GONE, visibility(R.id.btn_send_goods));
    }

    @Test
    public void cancelRequestIsRefusedOrAgreedFromTheDetail() throws Exception {
        // DD20260002 has a cancel request pending, so agree and refuse replace ship, and its 5.00
        // fee appears negated.
        open("DD20260002", "102");
        assertEquals(View.VISIBLE, visibility(R.id.btn_agree_deal));
        assertEquals(View.VISIBLE, visibility(R.id.btn_refuse_deal));
        assertEquals(View.GONE, visibility(R.id.btn_send_goods));
        assertEquals("-¥ 5.00", text(detail, R.id.tv_fee_price));
        // Refusing resets cancelStatus to 0 and brings the ship button back; agreeing is then
        // tried on DD20260005, since DD20260002 no longer has a request.
        tapAndWaitForToast(R.id.btn_refuse_deal, "拒绝取消成功");
        assertEquals("0", order("DD20260002").get("cancelStatus").getAsString());
        waitUntil(() -> visibility(R.id.btn_agree_deal) == View.GONE && visibility(R.id.btn_send_goods) == View.VISIBLE);

        open("DD20260005", "105");
        tapAndWaitForToast(R.id.btn_agree_deal, "同意取消成功");
        assertEquals("C012", order("DD20260005").get("orderStatus").getAsString());
        waitUntil(() -> "已取消".equals(text(detail, R.id.txtDeliveryOrderStatus)));
    }

    @Test
    public void staleAndUnknownOrdersAreReported() throws Exception {
        open("DD20260004", "104");
        // Ships DD20260004 straight through the presenter's API, blocking for the first result,
        // while the screen still shows it unshipped, so the later tap meets an order already
        // shipped and gets that toast.
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderNo("DD20260004");
        request.setToken(DalvivikApplication.getUserInfo().getToken());
        BasePresenter.dalvivik.getSendStatus(CommonUtils.beanToTypeString(request)).toBlocking().first();
        tapAndWaitForToast(R.id.btn_send_goods, "已经发过货了");

        // An unknown order number leaves the error page showing, with the server's message in it.
        open("DD99999999", "999");
        assertEquals("订单不存在", text(shown(), R.id.tv_error_info));
    }

    @Test
    public void invoiceRowOpensTheInvoice() throws Exception {
        open("DD20260003", "103");
        assertEquals("增值税发票", text(detail, R.id.txtInvoiceFlag));
        detail.findViewById(R.id.llytInvoiceFlag).performClick();
        // The next started activity is the intent the tap sent, so building InvoiceActivity_ from
        // it shows exactly what the detail passed.
        InvoiceActivity_ invoice = Robolectric.buildActivity(InvoiceActivity_.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("发票类型", text(invoice, R.id.tv_invoice_type_label));
        assertEquals("增值税发票", text(invoice, R.id.tv_invoice_type));
        assertEquals("城南便利店有限公司", text(invoice, R.id.tv_name_entity));
        assertEquals("91310000MA1K000001", text(invoice, R.id.tv_identify_number));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.ll_other_container).getVisibility());

        // DD20260002 has a title-only invoice: the label changes, the title shows in the type
        // field and the extra block is hidden.
        open("DD20260002", "102");
        detail.findViewById(R.id.llytInvoiceFlag).performClick();
        invoice = Robolectric.buildActivity(InvoiceActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("发票抬头", text(invoice, R.id.tv_invoice_type_label));
        assertEquals("阳光超市有限公司", text(invoice, R.id.tv_invoice_type));
        assertEquals(View.GONE, invoice.findViewById(R.id.ll_other_container).getVisibility());

        // DD20260001 has no invoice, so tapping the row starts nothing.
        open("DD20260001", "101");
        detail.findViewById(R.id.llytInvoiceFlag).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void messageRowOpensTheBuyersMessage() throws Exception {
        open("DD20260002", "102");
        assertEquals("请尽快发货，谢谢", text(detail, R.id.txtInvoiceSayWord));
        // The message row opens a screen that repeats the buyer's note under its own title.
        detail.findViewById(R.id.llytWordFlag).performClick();
        BuyerMessageActivity_ message = Robolectric.buildActivity(BuyerMessageActivity_.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("请尽快发货，谢谢", text(message, R.id.tv_buyer_message));
        assertEquals("买家留言", text(message, R.id.txtTitle));
    }
}
