/*
 * Callback contract for delivering new count text to two separate badges.
 */
package com.dalvivik.client.business.ui.hook;

public interface IBadgeCountListener {

    public void refreshMyDalvivik(String count);
    public void refreshAwaitSend(String count);

}
