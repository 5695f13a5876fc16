/*
 * A FrameLayout that shows one of a loading view, an error view, an empty view or its XML-declared
 * content children. The constructor reads optional layout ids from styled attributes and falls
 * back to bundled layouts for any that are missing. It then inflates the three state views and
 * adds them as children. onFinishInflate hides children, wires the retry buttons to the listener
 * and starts in the loading state. Each show method makes its target visible, hides the other
 * children and records the result in mCurrentView.
 */
package com.dalvivik.client.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 
 * 布局构成：ContentView+LoaddingView+ErrorView+EmptyView
 * 初始时只显示LoaddingView，隐藏其他View。
 * 请求完成后调用showErrorView,showEmptyView,showContentView其中之一
 * 若重新请求数据，则调用showLoaddingView()
 */
public class LoaddingLayout extends FrameLayout {

	private View mEmptyView;
	private View mErrorView;
	private View mLoaddingView;
	/**
	 * The child made visible most recently. For content, this is the last non-state child; it
	 * starts as the loading view.
	 */
	private View mCurrentView;

	private OnClickListener mRetryClickListener;

	public void setRetryClickListener(OnClickListener retryClickListener) {
		this.mRetryClickListener = retryClickListener;
	}

	public LoaddingLayout(Context context) {
		this(context, null);
	}

	public LoaddingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoaddingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// attrs may be null when the layout is built in code. In that case no index is reported
		// and all three ids stay 0.
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Dalvivik_Loaddinglayout, defStyle,
				0);
		int n = array.getIndexCount();

		int emptyViewId = 0;
		int errorViewId = 0;
		int loaddingViewId = 0;
		// Only attributes actually set are visited. Any layout left at 0 falls back to the bundled
		// default below.
		for (int i = 0; i < n; i++) {
			int index = array.getIndex(i);
			if (index == R.styleable.Dalvivik_Loaddinglayout_empty_view_layout) {
				emptyViewId = array.getResourceId(index, 0);
			} else if (index == R.styleable.Dalvivik_Loaddinglayout_error_view_layout) {
				errorViewId = array.getResourceId(index, 0);
			} else if (index == R.styleable.Dalvivik_Loaddinglayout_loadding_view_layout) {
				loaddingViewId = array.getResourceId(index, 0);
			}
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		if (emptyViewId != 0) {
			mEmptyView = inflater.inflate(emptyViewId, null, true);
		} else {
			mEmptyView = inflater.inflate(R.layout.empty_view, null, true);
		}

		if (errorViewId != 0) {
			mErrorView = inflater.inflate(errorViewId, null, true);
		} else {
			mErrorView = inflater.inflate(R.layout.error_view, null, true);
		}

		if (loaddingViewId != 0) {
			mLoaddingView = inflater.inflate(loaddingViewId, null, true);
		} else {
			mLoaddingView = inflater.inflate(R.layout.loading_view, null, true);
		}

		// These three are added in the constructor, before the inflater attaches XML children, so
		// they take indices 0 to 2. Content children follow at index 3 and up.
		addView(this.mLoaddingView);
		addView(this.mErrorView);
		addView(this.mEmptyView);
		mCurrentView = mLoaddingView;
		array.recycle();
	}

	public View getCurrentView() {
		return mCurrentView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Hides every child except the last one. With a single content child, indices 0 to 2 are
		// hidden and index 3 stays visible until showLoaddingView below hides it. onFinishInflate
		// only runs for XML inflation, so a layout built in code shows all three state views until
		// a show method is called.
		for (int n = 0; n < getChildCount() - 1; n++) {
			getChildAt(n).setVisibility(View.GONE);
		}

		View emptyRetryView = mEmptyView.findViewById(R.id.btn_reload);
		if (null != emptyRetryView) {
			emptyRetryView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks before setRetryClickListener is called are ignored rather than
					// failing.
					if (null != mRetryClickListener) {
						mRetryClickListener.onClick(v);
					}
				}
			});
		}

		View errorRetryView = mErrorView.findViewById(R.id.btn_error_retry);
		if (null != errorRetryView) {
			errorRetryView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mRetryClickListener) {
						mRetryClickListener.onClick(v);
					}
				}
			});
		}

		showLoaddingView();
	}

	public void showEmptyView() {
		for (int n = 0; n < getChildCount(); n++) {
			getChildAt(n).setVisibility(View.GONE);
		}

		mEmptyView.setVisibility(View.VISIBLE);
		mCurrentView = mEmptyView;
	}

	public void showEmptyView(String info) {
		for (int n = 0; n < getChildCount(); n++) {
			getChildAt(n).setVisibility(View.GONE);
		}

		mEmptyView.setVisibility(View.VISIBLE);
		((TextView) mEmptyView.findViewById(R.id.tv_error_info)).setText(info);
		mCurrentView = mEmptyView;
	}

	public void showErrorView() {
		for (int n = 0; n < getChildCount(); n++) {
			View view = getChildAt(n);
			if (view == mErrorView) {
				view.setVisibility(View.VISIBLE);
				mCurrentView = view;
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void showErrorView(String info) {
		for (int n = 0; n < getChildCount(); n++) {
			View view = getChildAt(n);
			if (view == mErrorView) {
				view.setVisibility(View.VISIBLE);
				((TextView) mErrorView.findViewById(R.id.tv_error_info)).setText(info);
				mCurrentView = view;
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void showLoaddingView() {
		for (int n = 0; n < getChildCount(); n++) {
			View view = getChildAt(n);
			if (view == mLoaddingView) {
				view.setVisibility(View.VISIBLE);
				mCurrentView = mLoaddingView;
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void showContentView() {
		for (int n = 0; n < getChildCount(); n++) {
			View view = getChildAt(n);
			// Every non-state child is made visible. With several content children, mCurrentView
			// ends at the last one. With none, mCurrentView keeps its previous value.
			if (view == mEmptyView || view == mErrorView || view == mLoaddingView) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				mCurrentView = view;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Removes every child, content included, and nulls the state views. showEmptyView dereferences
	 * mEmptyView directly, so it must not be called after this.
	 */
	public void releaseCacheView() {
		removeAllViews();
		mLoaddingView = null;
		mErrorView = null;
		mEmptyView = null;
	}

}
