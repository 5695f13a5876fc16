/*
 * Stand-in for the ConvenientBanner library, which no registry serves: a banner page was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /**
     * position is the item's index in the banner's list.
     */
    void onItemClick(int position);
}
