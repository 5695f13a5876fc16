/*
 * Sets the app up on each process start: it records the application context and singleton,
 * initializes Fresco and the shared-preferences helper, registers for MiPush only in the main
 * process, and routes the push SDK's log output to Logcat. It keeps the logged-in user in two
 * places. One copy is persisted as Gson JSON under AppConfig.SP_USER_INFO and read back by
 * getUserInfo and isLogin. The other is cached in instance fields that setLoginUser fills while
 * also writing the JSON. clearLoginUser resets only the cached fields and clearUserInfo only the
 * stored JSON, so removing both copies takes both calls.
 */
package com.dalvivik.client.business.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.LoginBean;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class DalvivikApplication extends Application {

    /**
     * Set in onCreate and null until then, like instance.
     */
    public static Context mContext;
    public static DalvivikApplication instance = null;
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * Tag under which the push SDK's debug lines are written.
     */
    public static final String TAG = "com.xiaomi.mipush";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Fresco.initialize(getApplicationContext());
        instance = this;
        initSharedPreferencesUtil();
        initMiPush();
    }

    public static DalvivikApplication getInstance() {
        return instance;
    }

    private void initMiPush() {
        // Android creates the Application in every process of the app, so without this check push
        // registration would run again in each one.
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }

        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        // Runs whatever shouldInit returned, so every process gets the logging bridge.
        Logger.setLogger(this, newLogger);
    }

    private void initSharedPreferencesUtil() {
        // 初始化SharePreference对象
        SharedPreferencesUtils.initConfigFile(this);
    }

    /**
     * 清除用户信息json
     */
    public static void clearUserInfo() {
        // Removes only the stored JSON; the cached loginUser, token and roleCode fields keep their
        // values until clearLoginUser runs.
        SharedPreferencesUtils.getEditor().remove(AppConfig.SP_USER_INFO).commit();
    }

    private boolean isTerminalRole;

    public boolean isTerminalRole() {
        return isTerminalRole;
    }

    public void setIsTerminalRole(boolean isTerminalRole) {
        this.isTerminalRole = isTerminalRole;
    }

    /**
     * 存储用户信息json
     *
     * @param userInfo
     */
    public static void saveUserInfo(LoginBean userInfo) {
        SharedPreferencesUtils.putString(AppConfig.SP_USER_INFO, new Gson().toJson(userInfo));
    }

    /**
     * 得到用户信息json
     *
     * @return
     */
    public static LoginBean getUserInfo() {
        String userJson = SharedPreferencesUtils.getString(AppConfig.SP_USER_INFO);
        LoginBean bean;
        // An empty stored string yields a placeholder bean with an empty token and session id, so
        // isLogin reads it as logged out instead of failing on a missing object.
        if (userJson.equals("")) {
            bean = new LoginBean();
            bean.setToken("");
            bean.setSessionId("");
        } else {
            // Every call parses anew, so the returned bean is a fresh object, and edits to it are
            // not stored unless passed to saveUserInfo.
            bean = new Gson().fromJson(userJson, LoginBean.class);
        }
        return bean;
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Logged in means the stored token is non-empty; the cached token field is not consulted.
        return !getUserInfo().getToken().equals("");
    }

    private LoginBean loginUser;
    private String token;
    private int roleCode;

    /**
     * Leaves the stored JSON in place, so isLogin keeps returning true until clearUserInfo also
     * runs.
     */
    public void clearLoginUser() {
        this.loginUser = null;
        this.token = null;
        this.roleCode = 0;
        this.isTerminalRole = false;
    }

    public void setLoginUser(LoginBean loginUser) {
        this.loginUser = loginUser;
        // roleCode and isTerminalRole are both derived from the same user role through
        // CommonUtils, and the user is then persisted, so the cached fields and the stored JSON
        // agree after this call.
        this.token = loginUser.getToken();
        this.roleCode = CommonUtils.getRole(loginUser.getUserRole());
        this.isTerminalRole = CommonUtils.isTerminalRole(loginUser.getUserRole());
        saveUserInfo(loginUser);
    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        // The loop looks for this process's own entry and accepts it only if its name equals the
        // package name; a secondary process of the app has a different name and fails that test.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public int getRoleCode() {
        return roleCode;
    }

}
