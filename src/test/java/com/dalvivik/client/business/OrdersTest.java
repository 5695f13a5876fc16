/*
 * Opens the order tab activity at a requested tab and drives the list fragment on the current
 * pager page: paging and load more, row contents and view recycling, pull to refresh, empty and
 * error overlays with retry, and ship or cancel actions confirmed in a dialog. fragment() finds
 * that page's fragment through the pager's current index, and list(), rows(), shown() and
 * currentOverlay() all go through it, so they work only once showTab has waited for a page past
 * loading. Several tests reshape the server's data with serveData before logging in, or replace
 * the server, and check results against the stored orders.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalvivik.client.business.adapter.order.OrderBigListAdapter;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.request.OrderDetailRequest;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.ui.activity.OrderDetailActivity_;
import com.dalvivik.client.business.ui.activity.OrderHomeActivity_;
import com.dalvivik.client.business.ui.fragment.order.BaseOrderListFragment;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.view.LoadMoreListView;
import com.dalvivik.client.business.view.PagerSlidingTabStrip;
import com.dalvivik.client.business.view.pullrefresh.PtrFrameLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.dalvivik.client.sdk.LoaddingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Order tabs, order lists, shipping and cancel requests from the list. */
public class OrdersTest extends AppTestBase {

    /**
     * Rebuilt by every showTab call.
     */
    private OrderHomeActivity_ tabs;

    /**
     * Login runs before showTab, so the tab activity starts with a session.
     */
    private void openTab(int tab) throws Exception {
        loginAs("admin");
        showTab(tab);
    }

    private void showTab(int tab) throws Exception {
        // TAB_POSITION picks the pager page; the wait needs the list, the overlay container and
        // any overlay other than loading, so a test starts on the list, the empty view or the
        // error view.
        Intent intent = OrderHomeActivity_.intent(RuntimeEnvironment.getApplication()).TAB_POSITION(tab).get();
        tabs = Robolectric.buildActivity(OrderHomeActivity_.class, intent).setup().get();
        waitUntil(() -> list() != null && tabs.findViewById(R.id.ll_layer) != null
                && currentOverlay() != R.layout.loading_view);
    }

    private BaseOrderListFragment fragment() {
        ViewPager pager = tabs.findViewById(R.id.mPager);
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // Matches a fragment whose tag ends in ":" and the current index, such as ":3" on tab
            // 3, and that already has a view; otherwise null, which list() passes on.
            if (f.getTag() != null && f.getTag().endsWith(":" + pager.getCurrentItem()) && f.getView() != null) {
                return (BaseOrderListFragment) f;
            }
        }
        return null;
    }

    private LoadMoreListView list() {
        // Null-safe so it can sit inside wait conditions before the page exists.
        return fragment() == null ? null : (LoadMoreListView) fragment().getView().findViewById(R.id.loadMoreListView);
    }

    private OrderBigListAdapter rows() {
        // ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added;
        // unwrapping gives the order adapter, whose count holds orders only.
        return (OrderBigListAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    private View shown() {
        return ((LoaddingLayout) fragment().getView().findViewById(R.id.ll_layer)).getCurrentView();
    }

    /** Which of the list's overlays shows, by its layout; 0 for the list itself. */
    private int currentOverlay() {
        // Checked in order error, empty, list; a view with none of those marker ids counts as
        // loading.
        View current = shown();
        if (current.findViewById(R.id.btn_error_retry) != null) return R.layout.error_view;
        if (current.findViewById(R.id.btn_reload) != null) return R.layout.empty_view;
        return current.findViewById(R.id.loadMoreListView) != null ? 0 : R.layout.loading_view;
    }

    private View row(String orderNo) {
        // Builds each row fresh, with no recycled view, and matches on the shown order number; the
        // error names the missing order rather than failing later on a null.
        for (int i = 0; i < rows().getCount(); i++) {
            View row = rows().getView(i, null, list());
            if (orderNo.equals(text(row, R.id.tv_order_no))) {
                return row;
            }
        }
        throw new AssertionError("no row " + orderNo);
    }

    private void confirm() {
        // Clicks the positive button of the latest AlertDialog, the confirm step every list action
        // asks for.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tabsOpenAtTheRequestedTab() throws Exception {
        // Tab 3 holds three orders with its label in the selected color; tapping label 1 moves the
        // pager, and the wait needs the new page's fragment loaded with its six rows.
        openTab(3);
        ViewPager pager = tabs.findViewById(R.id.mPager);
        PagerSlidingTabStrip strip = tabs.findViewById(R.id.tabStrip);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("交易完成", strip.getLabel(3).getText().toString());
        assertEquals(tabs.getResources().getColor(R.color.color_499BD7), strip.getLabel(3).getCurrentTextColor());
        assertEquals(tabs.getResources().getColor(R.color.color_000000), strip.getLabel(0).getCurrentTextColor());
        assertEquals(3, rows().getCount());
        strip.getLabel(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> fragment() != null && currentOverlay() == 0 && rows().getCount() == 6);
    }

    @Test
    public void listPagesLoadsMoreAndShowsRows() throws Exception {
        openTab(0);
        // The first page holds 15 rows; DD20260001 has two goods, no discount and a ship button,
        // while the shipped DD20260009 hides its button bar.
        assertEquals(15, rows().getCount());
        View first = row("DD20260001");
        assertEquals("待发货", text(first, R.id.tv_deal_status));
        assertEquals("¥ 12.00", text(first, R.id.tv_price_total));
        assertEquals("共1件商品", text(first, R.id.tv_total_count));
        assertEquals(View.GONE, first.findViewById(R.id.ll_discount_bar).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals("发 货", text(first, R.id.btn_send_goods));
        assertEquals(2, ((ListView) first.findViewById(R.id.lvOrderGoodsDiscount)).getAdapter().getCount());
        View withCoupon = row("DD20260002");
        assertEquals("¥ -5.0", text(withCoupon, R.id.tv_discount_total));
        assertEquals("交易取消中", text(withCoupon, R.id.tv_order_status));
        assertEquals(2, ((ListView) withCoupon.findViewById(R.id.lvOrderGoodsList)).getAdapter().getCount());
        View shipped = row("DD20260009");
        assertEquals("待收货", text(shipped, R.id.tv_deal_status));
        assertEquals(View.GONE, shipped.findViewById(R.id.ll_bottom_btn).getVisibility());

        // Calling onScroll with first visible 0, 16 visible and 16 total puts the last item in
        // view and asks for the next page; the server holds three more orders, giving 18, and the
        // footer text shows.
        list().onScroll(list(), 0, 16, 16);
        waitUntil(() -> rows().getCount() == 18);
        assertEquals(View.VISIBLE, list().findViewById(R.id.load_more_tx).getVisibility());

        // Tapping a row passes its orderNo and orderFrom to the detail.
        row("DD20260003").performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OrderDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD20260003", detail.getStringExtra("orderNo"));
        assertEquals("103", detail.getStringExtra("orderFrom"));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnButtonsAndGoodsMayLackACostPrice() throws Exception {
        // Before login, the first order gets errorStatus "0" and the third order's first item
        // loses costPrice.
        serveData(data -> {
            JsonArray orders = data.getAsJsonArray("orders");
            orders.get(0).getAsJsonObject().addProperty("errorStatus", "0");
            orders.get(2).getAsJsonObject().getAsJsonArray("merchList").get(0).getAsJsonObject().remove("costPrice");
        });
        openTab(0);
        // Row 1's view is passed back as the convertView for row 0, so DD20260001 is bound into a
        // view that already showed another order; its agree and ship buttons must end hidden while
        // the button bar still shows.
        View recycled = rows().getView(0, rows().getView(1, null, list()), list());
        assertEquals("DD20260001", text(recycled, R.id.tv_order_no));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.btn_agree_deal).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.btn_send_goods).getVisibility());

        ListView goods = row("DD20260003").findViewById(R.id.lvOrderGoodsList);
        View item = goods.getAdapter().getView(0, null, goods);
        // The item without costPrice hides its first price as INVISIBLE, keeping its space in the
        // layout.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.tv_goods_first_price).getVisibility());
    }

    /** A server that pages over payment orders can send more than fifteen orders on a page. */
    @Test
    public void aPageOfMoreThanFifteenOrdersIsShown() throws Exception {
        // Sixteen copies of DD20260001, numbered DD20260010 to DD20260025, each with one item and
        // the same buttomList value.
        JsonArray orders = new JsonArray();
        for (int i = 10; i < 26; i++) {
            JsonObject order = order("DD20260001").deepCopy();
            order.addProperty("orderNo", "DD202600" + i);
            order.addProperty("orderMerchCount", "1");
            order.addProperty("buttomList", "01000");
            orders.add(order);
        }
        // All 16 orders sit under one payment order in paymentOrderList, the answer shape this
        // endpoint is given here.
        byte[] page = ("{\"code\":200,\"model\":{\"success\":\"0\",\"paymentOrderList\":[{\"paymentNo\":\"ZF20260001\",\"orderList\":"
                + orders + "}]}}").getBytes(StandardCharsets.UTF_8);
        loginAs("admin");
        // Login has already run against the shared server; that server is stopped and a plain
        // HttpServer binds the same port, read from the dalvivik.host property, answering every
        // list request with the same page.
        server.stop();
        HttpServer paging = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(System.getProperty("dalvivik.host")).getPort()), 0);
        paging.createContext("/orders/getSellerOrderList.json", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        paging.start();
        // finally stops the paging server even when the count check fails; 0 means no wait for
        // open exchanges.
        try {
            showTab(0);
            assertEquals(16, rows().getCount());
        } finally {
            paging.stop(0);
        }
    }

    @Test
    public void anEmptyNextPageKeepsTheRows() throws Exception {
        // Trims the orders to 15, so the first page is full and the next one is empty.
        serveData(data -> {
            JsonArray orders = data.getAsJsonArray("orders");
            while (orders.size() > 15) orders.remove(15);
        });
        openTab(0);
        assertEquals(15, rows().getCount());
        // Scrolling to the end asks for page 2; its empty answer brings the no-data toast, while
        // the 15 rows stay and no overlay replaces them.
        list().onScroll(list(), 0, 16, 16);
        waitUntil(() -> "您暂无全部订单数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, rows().getCount());
        assertEquals(0, currentOverlay());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        openTab(1);
        assertEquals(6, rows().getCount());
        // Ships DD20260003 on the server directly, so the refreshed tab 1 drops from 6 rows to 5.
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderNo("DD20260003");
        request.setToken(DalvivikApplication.getUserInfo().getToken());
        BasePresenter.dalvivik.getSendStatus(CommonUtils.beanToTypeString(request)).toBlocking().first();
        PtrFrameLayout frame = fragment().getView().findViewById(R.id.pullRefreshView);
        // A pull gesture: down at y 10, moves in 60-pixel steps to 600, then up at 600; all events
        // share one downTime with rising event times.
        long time = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        waitUntil(() -> rows().getCount() == 5);
    }

    @Test
    public void emptyAndErrorOverlaysWithRetry() throws Exception {
        // Drops every order with status C019, so tab 3 has none and shows the empty overlay.
        serveData(data -> {
            JsonArray kept = new JsonArray();
            for (JsonElement order : data.getAsJsonArray("orders")) {
                if (!"C019".equals(order.getAsJsonObject().get("orderStatus").getAsString())) kept.add(order);
            }
            data.add("orders", kept);
        });
        openTab(3);
        assertEquals(R.layout.empty_view, currentOverlay());
        assertEquals("暂无订单", text(shown(), R.id.tv_error_info));

        // With the server stopped, reload from the empty view fails into the error overlay; after
        // the server restarts and login runs again, retry loads the three orders.
        server.stop();
        fragment().getView().findViewById(R.id.btn_reload).performClick();
        waitUntil(() -> currentOverlay() == R.layout.error_view);
        assertEquals("网络错误，请重试", text(shown(), R.id.tv_error_info));
        startServer();
        loginAs("admin");
        shown().findViewById(R.id.btn_error_retry).performClick();
        waitUntil(() -> currentOverlay() == 0 && rows().getCount() == 3);
    }

    @Test
    public void shipFromTheListAfterConfirming() throws Exception {
        openTab(0);
        // The ship button asks for confirmation first; once confirmed, the shipped order leaves
        // tab 0, taking it from 15 rows to 14.
        row("DD20260001").findViewById(R.id.btn_send_goods).performClick();
        assertEquals("立即发货", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm();
        waitUntil(() -> rows().getCount() == 14);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("C017", order("DD20260001").get("orderStatus").getAsString());
    }

    @Test
    public void agreeAndRefuseCancelRequestsFromTheList() throws Exception {
        openTab(0);
        // On a cancel-request row the agree button and the ship button, relabelled as refuse, both
        // show; agreeing stores C012 and the row shows the cancelled status.
        View requested = row("DD20260002");
        assertEquals("同意取消", text(requested, R.id.btn_agree_deal));
        assertEquals("拒绝取消", text(requested, R.id.btn_send_goods));
        requested.findViewById(R.id.btn_agree_deal).performClick();
        confirm();
        waitUntil(() -> "C012".equals(order("DD20260002").get("orderStatus").getAsString()));
        waitUntil(() -> "已取消".equals(text(row("DD20260002"), R.id.tv_deal_status)));

        // Refusing DD20260005 resets cancelStatus to 0 with status C020; tapping the same held
        // view again, for an order with no request left, gets the failure toast while the list
        // keeps its rows.
        View refused = row("DD20260005");
        refused.findViewById(R.id.btn_send_goods).performClick();
        confirm();
        waitUntil(() -> "0".equals(order("DD20260005").get("cancelStatus").getAsString()));
        assertEquals("C020", order("DD20260005").get("orderStatus").getAsString());

        refused.findViewById(R.id.btn_send_goods).performClick();
        confirm();
        waitUntil(() -> "交易失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows().getCount() > 0);
    }
}
