/*
 * Sends push SDK command results and messages to the app as broadcasts and checks what the
 * receivers log, read from Robolectric's captured log by tag. push() builds the broadcast the SDK
 * receiver expects and idles the main looper, so the receiver has run before the log is read.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.Serializable;
import java.util.Arrays;

/** Push command results and messages reach XMMessageReceiver. */
public class PushTest extends AppTestBase {

    private static String log(String tag) {
        // Joins every message logged under the tag, one per line, so checks can use contains
        // across entries.
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static void push(int type, Serializable message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, type).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        // Receivers must hold the app's receive permission to get it; idling the main looper then
        // runs them.
        app.sendBroadcast(intent, app.getPackageName() + ".permission.MIPUSH_RECEIVE");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRegistersAndALoggedInUserGetsAnAlias() {
        // Idling lets registration at start-up finish; with nobody logged in, no alias is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("DemoMessageReceiver").contains("小米推送注册成功"));
        assertFalse(log("DemoMessageReceiver").contains("设置别名成功"));

        // After login, registering again sets the alias, which shows as U1001 in the command
        // arguments.
        loginAs("admin");
        MiPushClient.registerPush(RuntimeEnvironment.getApplication(), DalvivikApplication.APP_ID, DalvivikApplication.APP_KEY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("DemoMessageReceiver").contains("设置别名成功"));
        assertTrue(log("com.xiaomi.mipush").contains("command=set-alias, resultCode=0, reason=null, commandArguments=[U1001]"));
    }

    @Test
    public void commandResultsAndMessagesAreHandled() {
        // Result code 0 logs success for the topic, 1 logs failure for the push time, and the
        // unknown command logs its reason.
        push(PushMessageReceiver.TYPE_COMMAND, new MiPushCommandMessage("subscribe-topic", 0L, null, Arrays.asList("orders")));
        push(PushMessageReceiver.TYPE_COMMAND, new MiPushCommandMessage("accept-time", 1L, null, Arrays.asList("08:00", "22:00")));
        push(PushMessageReceiver.TYPE_COMMAND, new MiPushCommandMessage("report", 0L, "未知命令", null));
        String results = log("DemoMessageReceiver");
        assertTrue(results.contains("订阅主题成功"));
        assertTrue(results.contains("设置推送时间失败"));
        assertTrue(results.contains("未知命令"));

        // A pass-through message logs its content, and an arrived notification is logged by the
        // SDK with its content.
        push(PushMessageReceiver.TYPE_PASS_THROUGH, new MiPushMessage("新订单到达", "orders", null));
        assertTrue(log("XMMessageReceiver").contains("收到推送消息 新订单到达"));
        push(PushMessageReceiver.TYPE_ARRIVED, new MiPushMessage("您有新的审批", null, "U1001"));
        assertTrue(log("com.xiaomi.mipush").contains("onNotificationMessageArrived is called. MiPushMessage{content=您有新的审批"));
    }
}
