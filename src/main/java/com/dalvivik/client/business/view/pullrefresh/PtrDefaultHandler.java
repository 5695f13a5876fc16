package com.dalvivik.client.business.view.pullrefresh;

import android.view.View;

/**
 * The usual pull check, handed on to ultra-ptr.
 */
public class PtrDefaultHandler {

    /**
     * True when the content is scrolled to its top, so a pull can start a refresh.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
