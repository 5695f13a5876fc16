/*
 * Caches child views by id in a SparseArray stored as the row view's tag, so repeated lookups in
 * getView skip findViewById.
 */
package com.dalvivik.client.business.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Per-row cache of findViewById, kept in the row view's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cache takes over the row's tag, so a tag of any other type here throws
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id caches null, and the next call searches for it again.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
