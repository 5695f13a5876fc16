/*
 * Stand-in for the ConvenientBanner library, which no registry serves: a page holder.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds one banner page's view and shows one item in it.
 */
public interface Holder<T> {

    View createView(Context context);

    void updateView(Context context, int position, T data);
}
