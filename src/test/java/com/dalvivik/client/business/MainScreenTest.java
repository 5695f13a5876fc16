/*
 * Drives the main activity under Robolectric after logging in as a given user, then checks the tab
 * host, the home banner and order tiles, the badges fed by order and approval counts, the
 * back-to-exit rule and the quit flow. openMain must run before the other helpers, because home()
 * and badge() read the main field it sets, and a test may call it again to rebuild the activity
 * for another user. Badge values come from what the test server answers for the logged-in user, so
 * each test waits for a badge to show before reading its text.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.client.business.data.bean.OrderCountResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.ui.activity.AboutDalvivikActivity_;
import com.dalvivik.client.business.ui.activity.AllowHomeActivity_;
import com.dalvivik.client.business.ui.activity.ChangePasswordActivity_;
import com.dalvivik.client.business.ui.activity.LoginActivity_;
import com.dalvivik.client.business.ui.activity.MainActivity_;
import com.dalvivik.client.business.ui.activity.OrderHomeActivity_;
import com.dalvivik.client.business.ui.fragment.HomeFragment;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;
import com.dalvivik.client.business.view.MyFragmentTabHost;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

/** Main screen, home, my page and quit. */
public class MainScreenTest extends AppTestBase {

    /**
     * The activity under test; replaced on every openMain call, so the helpers always read the
     * most recent one.
     */
    private MainActivity_ main;

    /**
     * Logs in first so the activity starts with that user's session; the wait accepts either the
     * home banner or the my-page name view, since the tab that opens first depends on the user
     * (caigou starts on tab 1).
     */
    private void openMain(String user) throws Exception {
        loginAs(user);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.convenientBanner) != null || main.findViewById(R.id.txtMyName) != null);
    }

    /**
     * Looks the home fragment up by the tag "Home", so it returns null until the tab host has
     * added that fragment.
     */
    private HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
    }

    /**
     * The generic findViewById infers BGABadgeImageView from the return type, so an id of another
     * view type fails with a ClassCastException at the call site rather than here.
     */
    private BGABadgeImageView badge(int id) {
        return main.findViewById(id);
    }

    @Test
    public void mainShowsTabsSwitchesAndBadges() throws Exception {
        // admin starts on tab 0 with the order page shown and its label in the selected blue.
        openMain("admin");
        MyFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llytCgOrderPage).getVisibility());
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(main.getResources().getColor(R.color.background_blue), ((TextView) main.findViewById(R.id.txtCgOrder)).getCurrentTextColor());
        // The badge fills in only after the count request returns, so its text is read once it
        // shows; 6 is the waiting-shipment count the server holds for admin.
        waitUntil(() -> badge(R.id.imgDelivery).isShowBadge());
        assertEquals("6", badge(R.id.imgDelivery).getBadgeViewHelper().getBadgeText());

        // Switching to my page turns the order label grey; the my-page badge, 8, matches the count
        // the approval row later passes as mAwaitCheckCount.
        main.findViewById(R.id.llytMyself).performClick();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(main.getResources().getColor(R.color.color_888888), ((TextView) main.findViewById(R.id.txtCgOrder)).getCurrentTextColor());
        waitUntil(() -> badge(R.id.imgMyself).isShowBadge());
        assertEquals("8", badge(R.id.imgMyself).getBadgeViewHelper().getBadgeText());
    }

    @Test
    public void purchaserSeesOnlyMyPage() throws Exception {
        // For caigou the order entry is hidden and the host opens on tab 1; the approval row
        // exists but stays hidden.
        openMain("caigou");
        MyFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(View.GONE, main.findViewById(R.id.llytCgOrderPage).getVisibility());
        assertEquals(1, tabs.getCurrentTab());
        waitUntil(() -> main.findViewById(R.id.rlMyAllow) != null);
        assertEquals(View.GONE, main.findViewById(R.id.rlMyAllow).getVisibility());

        // openMain replaces main, so the second user is checked on a freshly built activity.
        openMain("fahuo");
        assertEquals(View.GONE, main.findViewById(R.id.llytCgOrderPage).getVisibility());
        assertEquals(1, ((MyFragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        openMain("admin");
        // Only ACTION_DOWN events are sent; the first shows the prompt toast and leaves the
        // activity running, and the second, sent at once and so well within two seconds, finishes
        // it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeBannerTurnsAndTilesOpenOrderTabs() throws Exception {
        openMain("admin");
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        LinearLayout indicators = main.findViewById(R.id.index_product_images_indicator);
        // Four indicator dots, with dot 0 marked current at start.
        assertEquals(4, indicators.getChildCount());
        assertEquals(shadowOf(indicators.getChildAt(0).getBackground()).getCreatedFromResId(), R.mipmap.android_activities_cur);
        int page = banner.getViewPager().getCurrentItem();
        // Advancing the main looper by 3100 ms lets the banner turn on its own; the assertion
        // expects exactly one turn, so the page moves from page to page + 1 and the current marker
        // moves from dot 0 to dot 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(page + 1, banner.getViewPager().getCurrentItem());
        assertEquals(shadowOf(indicators.getChildAt(1).getBackground()).getCreatedFromResId(), R.mipmap.android_activities_cur);
        assertEquals(shadowOf(indicators.getChildAt(0).getBackground()).getCreatedFromResId(), R.mipmap.android_activities_bg);

        BGABadgeImageView unshipped = main.findViewById(R.id.IvOrderUnpayed);
        waitUntil(unshipped::isShowBadge);
        assertEquals("6", unshipped.getBadgeViewHelper().getBadgeText());

        // Tiles are listed in the order of the tab index each should pass: clicking tiles[i] must
        // start the order activity with TAB_POSITION i, so the third tile, llytOrderPayed, opens
        // tab 2; the default -1 makes a missing extra fail.
        int[] tiles = {R.id.llytPayedOrder, R.id.llytOrderUnpayed, R.id.llytOrderPayed, R.id.llytOrderComplete, R.id.llytOrderDeliverying};
        for (int tab = 0; tab < tiles.length; tab++) {
            main.findViewById(tiles[tab]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(OrderHomeActivity_.class.getName(), intent.getComponent().getClassName());
            assertEquals(tab, intent.getIntExtra("TAB_POSITION", -1));
        }
    }

    @Test
    public void unshippedBadgeCapsAbove99AndHidesAtZero() throws Exception {
        openMain("admin");
        BGABadgeImageView unshipped = main.findViewById(R.id.IvOrderUnpayed);
        // setCountData is fed a built result, bypassing the network; "150" shows as "99+" on both
        // the home tile and the tab badge, and "0" then hides both.
        home().setCountData(counts("150"));
        assertEquals("99+", unshipped.getBadgeViewHelper().getBadgeText());
        assertEquals("99+", badge(R.id.imgDelivery).getBadgeViewHelper().getBadgeText());
        home().setCountData(counts("0"));
        assertFalse(unshipped.isShowBadge());
        assertFalse(badge(R.id.imgDelivery).isShowBadge());
    }

    /**
     * Builds the smallest successful result setCountData reads: code 200 and a model whose order
     * count carries only the waiting-shipment number, as a string for the screen to parse.
     */
    private static ResultBean<OrderCountResponse> counts(String waiting) {
        OrderCountResponse.OrderCount count = new OrderCountResponse.OrderCount();
        count.setWaitingShipmentOrderCount(waiting);
        OrderCountResponse response = new OrderCountResponse();
        response.setOrderCount(count);
        ResultBean<OrderCountResponse> result = new ResultBean<OrderCountResponse>();
        result.setCode(200);
        result.setModel(response);
        return result;
    }

    @Test
    public void myPageShowsUserApprovalBadgeAndEntries() throws Exception {
        openMain("admin");
        main.findViewById(R.id.llytMyself).performClick();
        // The my-page views appear only after the click, so they are waited for before being read.
        waitUntil(() -> main.findViewById(R.id.txtMyName) != null);
        assertEquals("admin", text(main, R.id.txtMyName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlMyAllow).getVisibility());
        BGABadgeTextView allowCount = main.findViewById(R.id.tvAllowCount);
        waitUntil(allowCount::isShowBadge);
        assertEquals("8", allowCount.getBadgeViewHelper().getBadgeText());

        main.findViewById(R.id.rlMyChangePwd).performClick();
        // getNextStartedActivity removes the intent it returns, so each check after a click sees
        // only the activity that click started.
        assertEquals(ChangePasswordActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rlMyAllow).performClick();
        Intent allow = shadowOf(main).getNextStartedActivity();
        assertEquals(AllowHomeActivity_.class.getName(), allow.getComponent().getClassName());
        // The approval screen gets both counts as extras, 8 waiting and 10 checked; the -1
        // defaults make a missing extra fail.
        assertEquals(8, allow.getIntExtra("mAwaitCheckCount", -1));
        assertEquals(10, allow.getIntExtra("mHasCheckCount", -1));
        main.findViewById(R.id.rlAbutDalvivik).performClick();
        assertEquals(AboutDalvivikActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitConfirmedReturnsToLogin() throws Exception {
        openMain("admin");
        main.findViewById(R.id.llytMyself).performClick();
        waitUntil(() -> main.findViewById(R.id.btnQuit) != null);
        main.findViewById(R.id.btnQuit).performClick();
        // Confirming in the latest dialog must start login, finish main and leave the stored
        // password empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesUtils.getPassword());
    }
}
