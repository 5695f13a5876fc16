/*
 * Tests the approval home screen's two tabs and their lists, the approval detail screen's pass and
 * refuse actions, and the screen for more information. Every activity is opened through open,
 * which records its controller so that teardown can destroy it. Lists and tabs are found through
 * the pager's fragments, which exist only after their views are created, so tests wait on them.
 * Results are checked in three places: the screens, the server's stored approvals, and the list
 * counts after an update.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalvivik.client.business.ui.activity.AllowDetailActivity;
import com.dalvivik.client.business.ui.activity.AllowDetailActivity_;
import com.dalvivik.client.business.ui.activity.AllowHomeActivity_;
import com.dalvivik.client.business.ui.activity.AllowPerfectActivity_;
import com.dalvivik.client.business.ui.fragment.allow.AllowFragment;
import com.dalvivik.client.business.view.PagerSlidingTabStrip;
import com.dalvivik.client.business.view.popupwindow.CustomEditPopupWindow;
import com.dalvivik.client.sdk.LoaddingLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Approval tabs and lists, approval detail, pass and refuse. */
public class ApprovalsTest extends AppTestBase {

    /**
     * Controllers for every activity opened through open, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private AllowHomeActivity_ home;
    private AllowDetailActivity_ detail;

    /** Destroyed, so that their lists leave the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Runs pause, stop and destroy in that order, the lifecycle order Robolectric expects.
            controller.pause().stop().destroy();
        }
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void openHome() throws Exception {
        loginAs("admin");
        home = open(AllowHomeActivity_.class, AllowHomeActivity_.intent(RuntimeEnvironment.getApplication()).get());
        // The list's count includes the load-more footer, so a count above 1 means at least one
        // row has arrived.
        waitUntil(() -> list(0) != null && list(0).getCount() > 1);
    }

    private AllowFragment fragment(int tab) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Pager fragments have tags that end in ":" plus their position. The view check skips
            // fragments whose view does not exist yet.
            if (f.getTag() != null && f.getTag().endsWith(":" + tab) && f.getView() != null) {
                return (AllowFragment) f;
            }
        }
        return null;
    }

    private ListView list(int tab) {
        // Returns null until the tab's fragment has a view.
        return fragment(tab) == null ? null : (ListView) fragment(tab).getView().findViewById(R.id.loadMoreListView);
    }

    /** Rows of a tab's list, without its footer. */
    private int rows(int tab) {
        return ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter().getCount();
    }

    private void openDetail(String approvalId, String taskId, String status) throws Exception {
        detail = open(AllowDetailActivity_.class, AllowDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .approvalId(approvalId).taskId(taskId).approvalStatus(status).get());
        // The client name is filled only when the detail reply has been handled, so an empty name
        // means still loading.
        waitUntil(() -> text(detail, R.id.tv_client_name).length() > 0);
    }

    private JsonObject approval(String id) {
        JsonArray approvals = server.state().getAsJsonArray("approvals");
        // Relies on the ids matching the order of the approvals array: "A001" gives "001", which
        // is 1, so index 0.
        return approvals.get(Integer.parseInt(id.substring(1)) - 1).getAsJsonObject();
    }

    @Test
    public void tabsShowServerCountsAndLists() throws Exception {
        openHome();
        PagerSlidingTabStrip strip = home.findViewById(R.id.tabStrip);
        // The tab labels show the server's counts: 8 pending and 10 handled.
        waitUntil(() -> "待审批(8)".equals(strip.getLabel(0).getText().toString()));
        assertEquals("已审批(10)", strip.getLabel(1).getText().toString());
        assertEquals(8, rows(0));
        View first = list(0).getAdapter().getView(0, null, list(0));
        assertEquals("友谊便利店", text(first, R.id.tv_shop_name));
        assertEquals("shop01", text(first, R.id.tv_approve_person));
        assertEquals(View.GONE, first.findViewById(R.id.iv_pass_hint).getVisibility());
        strip.getLabel(1).performClick();
        waitUntil(() -> list(1) != null && rows(1) == 10);
        View handled = list(1).getAdapter().getView(0, null, list(1));
        assertEquals("永辉副食", text(handled, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, handled.findViewById(R.id.iv_pass_hint).getVisibility());

        // Clicking row 0 starts the detail screen and passes that row's approval id, task id and
        // status as extras.
        list(0).performItemClick(first, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllowDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("A001", next.getStringExtra("approvalId"));
        assertEquals("T001", next.getStringExtra("taskId"));
        assertEquals("0", next.getStringExtra("approvalStatus"));

        // Reuses a row view from tab 0 for a handled row in tab 1. The header and the pass hint
        // must be set again rather than kept from the pending row.
        View recycled = list(1).getAdapter().getView(1, first, list(1));
        assertEquals(View.GONE, recycled.findViewById(R.id.ll_head).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.iv_pass_hint).getVisibility());
    }

    @Test
    public void emptyAndFullPagesOfApprovals() throws Exception {
        serveData(data -> {
            JsonArray approvals = data.getAsJsonArray("approvals");
            for (int i = 0; i < approvals.size(); i++) {
                // Makes the first 15 approvals pending and the rest handled.
                approvals.get(i).getAsJsonObject().addProperty("approvalStatus", i < 15 ? "0" : "1");
            }
        });
        openHome();
        assertEquals(15, rows(0));
        ((com.dalvivik.client.business.view.LoadMoreListView) list(0)).onScroll(list(0), 0, 16, 16);
        waitUntil(() -> "您没有更多相关审批".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, rows(0));

        // Restarting with no approvals loses the session, so the test logs in again before
        // reloading.
        serveData(data -> data.add("approvals", new JsonArray()));
        loginAs("admin");
        fragment(0).startLoadData();
        // The empty state is detected by the loading layout's current view containing a reload
        // button.
        waitUntil(() -> ((LoaddingLayout) fragment(0).getView().findViewById(R.id.ll_layer)).getCurrentView()
                .findViewById(R.id.btn_reload) != null);
        assertEquals(0, rows(0));
    }

    @Test
    public void passingAnApprovalUpdatesDetailAndLists() throws Exception {
        openHome();
        ((PagerSlidingTabStrip) home.findViewById(R.id.tabStrip)).getLabel(1).performClick();
        waitUntil(() -> list(1) != null && rows(1) == 10);
        openDetail("A001", "T001", "0");
        assertEquals("友谊便利店", text(detail, R.id.tv_client_name));
        assertEquals("上海市 浦东新区", text(detail, R.id.tv_area_address));
        assertEquals("shop01@example.com", text(detail, R.id.tv_user_email));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());

        detail.findViewById(R.id.btn_pass).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pass_hint).getVisibility());
        assertEquals(R.mipmap.ic_pass_hint, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_pass_hint)).getDrawable()).getCreatedFromResId());
        assertEquals("1", approval("A001").get("approvalStatus").getAsString());
        // The passed approval leaves the pending list and joins the handled one: 8 - 1 = 7 and 10
        // + 1 = 11.
        waitUntil(() -> rows(0) == 7 && rows(1) == 11);
    }

    @Test
    public void refusingNeedsAReasonAndIsStored() throws Exception {
        loginAs("admin");
        openDetail("A002", "T002", "0");
        detail.findViewById(R.id.btn_refuse).performClick();
        // The popup is read from the activity's field by reflection.
        CustomEditPopupWindow popup = ReflectionHelpers.getField(detail, "customEditPopupWindow");
        // Confirming with an empty reason gives a toast and sends nothing; the server still has
        // status "0".
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        assertEquals("0", approval("A002").get("approvalStatus").getAsString());

        ((EditText) popup.getContentView().findViewById(R.id.et_desc)).setText("证件不全");
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        // The refusal is stored as status "2" together with the reason that was typed in.
        assertEquals("2", approval("A002").get("approvalStatus").getAsString());
        assertEquals("证件不全", approval("A002").get("approvalReason").getAsString());
        assertEquals(R.mipmap.ic_shop_refuse, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_pass_hint)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anApprovalHandledElsewhereIsReloaded() throws Exception {
        loginAs("admin");
        openDetail("A003", "T003", "0");
        // Keeps a second detail screen for the same approval, which still shows it as pending
        // after the other screen passes it.
        AllowDetailActivity_ other = detail;
        openDetail("A003", "T003", "0");
        detail.findViewById(R.id.btn_pass).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1".equals(approval("A003").get("approvalStatus").getAsString()));

        // Passing from the out-of-date screen gets the status-changed toast instead of a second
        // approval.
        other.findViewById(R.id.btn_pass).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "您审批的状态发生变化".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreInfoShowsTheCertificates() throws Exception {
        loginAs("admin");
        openDetail("A004", "T004", "1");
        // An approval already passed (status "1") shows no action bar and shows the pass hint
        // image.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(R.mipmap.ic_pass_hint, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_pass_hint)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.rlApprovePerfect).performClick();
        // Opens the intent that the detail screen started, registered through open so teardown
        // destroys it too.
        AllowPerfectActivity_ perfect = open(AllowPerfectActivity_.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("完善信息", text(perfect, R.id.txtTitle));
        assertEquals("便利店", text(perfect, R.id.tv_client_name));
        assertEquals("王丁", text(perfect, R.id.tv_person_name));
        assertEquals("13600000004", text(perfect, R.id.tv_person_phone));
        assertEquals(View.VISIBLE, perfect.findViewById(R.id.iv_id_pic).getVisibility());
        perfect.findViewById(R.id.back).performClick();
        assertEquals(true, perfect.isFinishing());
    }
}
