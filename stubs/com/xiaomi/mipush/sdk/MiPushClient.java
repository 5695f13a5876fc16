/*
 * Stand-in for the push client SDK, which no registry serves. Push is a service that commands
 * devices, so nothing is sent anywhere: each command is answered at once, as a successful result,
 * to the app's own PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    /**
     * Answers with a "register" result carrying a new registration id.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.randomUUID().toString();
        Logger.log("registerPush " + appId + " -> " + regId);
        PushMessageReceiver.send(context, PushMessageReceiver.TYPE_REGISTER,
                new MiPushCommandMessage(COMMAND_REGISTER, 0L, null, Collections.singletonList(regId)));
    }

    /**
     * Answers with a "set-alias" result carrying the alias.
     */
    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias " + alias);
        PushMessageReceiver.send(context, PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage(COMMAND_SET_ALIAS, 0L, null, Collections.singletonList(alias)));
    }
}
