/*
 * Holds event-name string constants; currently one allow-list refresh event.
 */
package com.dalvivik.client.business.utils.eventbus;

public class EventConstants {

    /**
     * 刷新允许名单
     */
    public static final String _REFRESH_ALLOWLIST = "_refresh_allowlist";

}
