package com.dalvivik.client.business.view.pullrefresh;

/**
 * The header's position and offsets, as ultra-ptr's indicator keeps them.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
