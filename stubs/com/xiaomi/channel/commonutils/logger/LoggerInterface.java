/*
 * Stand-in for the push client SDK, which no registry serves: where the SDK's log lines go.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
