/*
 * Stand-in for the ConvenientBanner library, which no registry serves: makes a holder per page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
