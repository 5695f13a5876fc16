/*
 * Handles MiPush SDK callbacks: pass-through and notification messages, command results and
 * registration results. Each callback records what it learns in this instance's fields: the topic
 * or alias a message came through, the registration id, or the accepted push hours. Command
 * outcomes are written to the log. After a successful registration, a logged-in user's id is bound
 * as the push alias, and that outcome returns through onCommandResult as a set-alias result.
 */
package com.dalvivik.client.business.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XMMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private NotificationManager notificationManager;

    private String mMessage;
    private String mReason;
    private long mResultCode = -1;

    /**
     * Asks ActivityManager for the single most recent task and returns true only when its top
     * activity belongs to another package. An empty task list, or this app on top, gives false.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private static final String TAG = "XMMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.d(TAG, "收到推送消息 " + message.getContent());
        LogUtil.d(TAG, message.getContent().toString());
        // The topic takes precedence: when a message carries both, only mTopic is updated, and
        // when it carries neither, nothing changes.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }


    @Override
    public void onNotificationMessageArrived(final Context context, MiPushMessage message) {
        Log.v("com.xiaomi.mipush", "onNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message.obtain();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v("com.xiaomi.mipush", "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The arguments are read defensively: a null or empty list gives null for both, and a
        // one-element list gives null for cmdArg2.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // The branches treat result code 0 as success and update their field only in that case.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // The alias is bound to the user id only when someone is logged in, using the
                // application context rather than the receiver's; null is passed as the third
                // argument.
                if (DalvivikApplication.isLogin())
                    MiPushClient.setAlias(DalvivikApplication.mContext, DalvivikApplication.getUserInfo().getUserId(), null);
                log = "小米推送注册成功";
            } else {
                log = "小米推送注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "设置别名成功";
            } else {
                log = "设置别名失败";
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "取消别名成功";
            } else {
                log = "取消别名失败";
            }
        } else if ("set-account".equals(command)) {
            // account results leave the log empty
        } else if ("unset-account".equals(command)) {
            // account results leave the log empty
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "订阅主题成功";
            } else {
                log = "订阅主题失败";
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "取消主题订阅成功";
            } else {
                log = "取消主题订阅失败";
            }
        } else if ("accept-time".equals(command)) {
            // The first two arguments are stored as the start and end of the accepted push time
            // window.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = "设置推送时间成功";
            } else {
                log = "设置推送时间失败";
            }
        } else {
            // Commands not matched above log the reason text the SDK supplies.
            log = message.getReason();
        }
        LogUtil.d("DemoMessageReceiver", log);
    }

    /**
     * Only a successful register result records the id here; the alias is set from onCommandResult
     * instead.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v("com.xiaomi.mipush", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else {
            message.getReason();
        }
        Message.obtain();
    }

    private void sendNotification(String content) {
        LogUtil.d(TAG, "通知发送成功");
    }

    /**
     * Formats with the device's default locale and time zone, which is what the lint suppression
     * covers. A new formatter per call means no SimpleDateFormat instance, which is not
     * thread-safe, is shared across threads.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // A 24-hour clock, for example "03-07 21:15:02".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

}
