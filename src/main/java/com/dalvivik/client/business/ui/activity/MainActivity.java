/*
 * Main screen after login: a fragment tab host with a home tab and a personal tab, switched by two
 * custom bottom-bar layouts rather than the host's own indicators. init builds the tabs, shows or
 * hides the bar entries and picks the starting tab from the role code held by DalvivikApplication,
 * then starts a version check. refreshAwaitSend and refreshMyDalvivik set or hide the count badges
 * on the two bar icons, and Back must be pressed twice within two seconds to leave.
 */
package com.dalvivik.client.business.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.ui.fragment.HomeFragment_;
import com.dalvivik.client.business.ui.fragment.MyDalvivikFragment_;
import com.dalvivik.client.business.ui.hook.IBadgeCountListener;
import com.dalvivik.client.business.utils.update.CheckVersionDelegate;
import com.dalvivik.client.business.view.MyFragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IBadgeCountListener {
    /**
     * Bar entry for tab 0; it is hidden for the purchasing and sending roles.
     */
    @ViewById
    LinearLayout llytCgOrderPage;
    @ViewById
    LinearLayout llytMyself;

    @ViewById
    TextView txtCgOrder;
    @ViewById
    TextView txtMyself;

    /**
     * Icon of tab 0, which also carries the badge set by refreshAwaitSend.
     */
    @ViewById
    BGABadgeImageView imgDelivery;//送货单
    @ViewById
    BGABadgeImageView imgMyself;//我的

    private MyFragmentTabHost mTabHost;

    @AfterViews
    void init() {
        // 禁用自动统计Activity启动
        MobclickAgent.openActivityDurationTrack(false);

        // Uses the framework tabhost id, and initTabHost must call setup on it before any tab is
        // added or selected.
        mTabHost = (MyFragmentTabHost) this.findViewById(android.R.id.tabhost);

        initTabHost();
        showMenu(DalvivikApplication.getInstance().getRoleCode());
        setRole();
        CheckVersionDelegate versionDelegate = new CheckVersionDelegate();
        versionDelegate.getVersion(MainActivity.this, null);
    }

    /**
     * 初始化tab
     */
    private void initTabHost() {
        // Fragments go into R.id.container through the support fragment manager; tab 0 is
        // HomeFragment_ and tab 1 is MyDalvivikFragment_, and the tab indices used elsewhere
        // depend on this add order.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.container);

        TabHost.TabSpec homeSpec = mTabHost.newTabSpec("Home")
                .setIndicator("Home");

        TabHost.TabSpec myDalvivikSpec = mTabHost.newTabSpec("MyDalvivik")
                .setIndicator("MyDalvivik");

        mTabHost.addTab(homeSpec, HomeFragment_.class, null);
        mTabHost.addTab(myDalvivikSpec, MyDalvivikFragment_.class, null);

        // Starts on tab 0 by default; setRole may then switch to tab 1.
        mTabHost.setCurrentTab(0);
        selectTabLayout(R.id.llytCgOrderPage);
    }

    // 切换角色
    private void setRole() {
        // Sending and purchasing roles land on the personal tab, since showMenu hides their tab-0
        // entry; the sale role selects tab 0 without restyling the bar and keeps the highlight
        // already set by initTabHost; unknown roles keep the default tab.
        int roleCode = DalvivikApplication.getInstance().getRoleCode();
        switch (roleCode) {
            case AppConfig.LoginCustomerRole.ROLE_SEND:
            case AppConfig.LoginCustomerRole.ROLE_PURC:
                mTabHost.setCurrentTab(1);
                selectTabLayout(R.id.llytMyself);
                break;
            case AppConfig.LoginCustomerRole.ROLE_ADMI:
                mTabHost.setCurrentTab(0);
                selectTabLayout(R.id.llytCgOrderPage);
                break;
            case AppConfig.LoginCustomerRole.ROLE_SALE:
                mTabHost.setCurrentTab(0);
                break;
            default:
                break;
        }
    }

    @Click({R.id.llytCgOrderPage, R.id.llytMyself})
    void tabClick(View v) {
        switch (v.getId()) {
            case R.id.llytCgOrderPage:
                mTabHost.setCurrentTab(0);
                selectTabLayout(R.id.llytCgOrderPage);
                break;
            case R.id.llytMyself:
                mTabHost.setCurrentTab(1);
                selectTabLayout(R.id.llytMyself);
                break;
            default:
                break;
        }
    }

    /**
     * Each entry is styled on its own, so one id highlights that entry and dims the other, and any
     * other id dims both.
     */
    private void selectTabLayout(int id) {
        if (R.id.llytCgOrderPage == id) {
            imgDelivery.setImageResource(R.mipmap.btn_cgdd_a);
            txtCgOrder.setTextColor(getResources().getColor(R.color.background_blue));
        } else {
            imgDelivery.setImageResource(R.mipmap.btn_cgdd_n);
            txtCgOrder.setTextColor(getResources().getColor(R.color.color_888888));
        }

        if (R.id.llytMyself == id) {
            imgMyself.setImageResource(R.mipmap.btn_myself_a);
            txtMyself.setTextColor(getResources().getColor(R.color.background_blue));
        } else {
            imgMyself.setImageResource(R.mipmap.btn_myself_n);
            txtMyself.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    // 角色权限设置
    private void showMenu(int roleCode) {
        // Admin and sale roles see both entries, purchasing and sending see only the personal
        // entry, and unknown role codes keep the layout's own visibility.
        switch (roleCode) {
            case AppConfig.LoginCustomerRole.ROLE_ADMI:
                llytCgOrderPage.setVisibility(View.VISIBLE);
                llytMyself.setVisibility(View.VISIBLE);
                break;
            case AppConfig.LoginCustomerRole.ROLE_SALE:
                llytCgOrderPage.setVisibility(View.VISIBLE);
                llytMyself.setVisibility(View.VISIBLE);
                break;
            case AppConfig.LoginCustomerRole.ROLE_PURC:
                llytCgOrderPage.setVisibility(View.GONE);
                llytMyself.setVisibility(View.VISIBLE);
                break;
            case AppConfig.LoginCustomerRole.ROLE_SEND:
                llytCgOrderPage.setVisibility(View.GONE);
                llytMyself.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last Back press that showed the exit prompt; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-down events go to exit and are not passed to the superclass; all other events
        // follow the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @Description: 退出程序
     */
    private void exit() {
        // The first press, or a press more than 2000 ms after the last prompt, only shows the
        // prompt: presses at 0 ms and 1500 ms finish the activity, while presses at 0 ms and 2500
        // ms show the prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            this.showShortPrompt(R.string.exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            // Clears the delegate's static dialog flag before finishing.
            CheckVersionDelegate.isShowDialog = false;
            finish();
        }
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    String getTopBarTitle() {
        return getResources().getString(R.string.order_sell_title);
    }

    @Override
    public void refreshAwaitSend(String count) {
        // An empty or null count hides the badge; otherwise the count text is shown as given.
        if (!TextUtils.isEmpty(count)) {
            imgDelivery.showTextBadge(count);
        } else {
            imgDelivery.hiddenBadge();
        }
    }

    @Override
    public void refreshMyDalvivik(String count) {
        if (!TextUtils.isEmpty(count)) {
            imgMyself.showTextBadge(count);
        } else {
            imgMyself.hiddenBadge();
        }
    }
}
