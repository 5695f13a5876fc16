package com.dalvivik.client.business.view.pullrefresh;

import android.view.View;

/**
 * The helper class to help to decide when to begin refreshing and provide the
 * way to check if the view is ready
 */
public interface PtrHandler {

    /**
     * Check if can perform pull to refresh.
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    public void onRefreshBegin(final PtrFrameLayout frame);
}
