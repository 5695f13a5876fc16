package com.dalvivik.client.business.view.pullrefresh;

/**
 * The UI should implement this to change UI on different state of refreshing
 */
public interface PtrUIHandler {

	public void onUIReset(PtrFrameLayout frame);

	public void onUIRefreshPrepare(PtrFrameLayout frame);

	public void onUIRefreshBegin(PtrFrameLayout frame);

	public void onUIRefreshComplete(PtrFrameLayout frame);

	/**
	 * Reports each position change of the header, and whether a touch is still in progress.
	 */
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

}
