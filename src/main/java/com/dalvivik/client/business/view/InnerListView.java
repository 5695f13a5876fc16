/*
 * A ListView meant to sit inside a ScrollView or another ListView: it caps its own measured height
 * and, in its touch-interception hook, tells one parent to stop or resume intercepting touches. A
 * parent has to be set through one of the two setters before touches arrive.
 */
package com.dalvivik.client.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView {
	ScrollView parentScrollView;
	ListView parentListView;
	
	public void setParentListView(ListView ls){
		parentListView = ls;
	}
	
	public void setParentScrollView(ScrollView sv){
		parentScrollView = sv;
	}

	/**
	 * The default bound is so large that the AT_MOST spec in onMeasure lets the list grow to its
	 * rows' full height. Any value from 0 up caps the height, and a negative value turns the cap
	 * off.
	 */
	private int maxHeight=((1 << 29)-1);

	public InnerListView(Context context) {
		super(context);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setMaxHeight(int height){
		maxHeight=height;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
		// A negative max height keeps the parent's height spec
		heightMeasureSpec = maxHeight>-1?MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST):heightMeasureSpec;   
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A press stops the parent from intercepting until the gesture ends by lift or cancel; the
		// super call still decides interception for this list.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		    setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		    setParentScrollAble(true);
			break;
		}
        return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    return false;
	}
	
	/**
	 * Uses parentScrollView when set and otherwise parentListView, so one of them must be set
	 * before any touch reaches here.
	 */
	private void setParentScrollAble(boolean flag) {
	    if(parentScrollView!=null)
	    parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	    else
	    parentListView.requestDisallowInterceptTouchEvent(!flag);
	}	
}
