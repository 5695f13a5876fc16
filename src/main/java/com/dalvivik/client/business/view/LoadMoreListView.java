/*
 * A paging list that keeps a footer row, holding a progress bar and a text, and asks a listener
 * for more data when the last row scrolls into view. onScroll drives the flow: it passes each
 * scroll callback on to an optional extra listener, then fires loadMore once and stays locked
 * until loadComplete() is called. setHasMore switches the footer between its loading and end
 * states, and a false value stops further requests.
 */
package com.dalvivik.client.business.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.utils.DensityUtil;

public class LoadMoreListView extends ListView implements
        AbsListView.OnScrollListener {

    private static final String TAG = LoadMoreListView.class
            .getSimpleName();

    private View footerView;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    /**
     * Starts true, so no load is requested until the first loadComplete() call; it is set to true
     * again before each loadMore call.
     */
    private boolean isLoading = true;
    private boolean hasMore = true;
    /**
     * moveFooterViewHeight negates this value and passes it to DensityUtil.dip2px to get its
     * scroll distance.
     */
    private int footerViewHeight = 60;
    private OnLoadMoreListener loadMoreListener;
    private OnMyScrollListener onMyScrollListener;

    public void setOnMyScrollListener(OnMyScrollListener onMyScrollListener) {
        this.onMyScrollListener = onMyScrollListener;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public interface OnMyScrollListener {
        void onMyScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onMyScrollStateChanged(AbsListView view, int scrollState);

    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(
                R.layout.footer, null);
        mProgressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressbar);
        mTextView = (TextView) footerView.findViewById(R.id.load_more_tx);
        addFooterView(footerView);
        // The listener removes itself on the first layout pass and does nothing else;
        // removeOnGlobalLayoutListener needs API 16, hence the annotation.
        footerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(16)
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        setOnScrollListener(this);
    }

    public void setFootVisible(boolean flag) {
        footerView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void loadComplete() {
        isLoading = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // When there is more data, the footer is set to its loading look but kept hidden until
        // onScroll shows it. When there is none, the footer shows the text and stays visible.
        if (hasMore) {
            mProgressBar.setVisibility(VISIBLE);
            mTextView.setVisibility(GONE);
            hideFooter();
        } else {
            mProgressBar.setVisibility(GONE);
            mTextView.setVisibility(VISIBLE);
            showFooter();
        }
    }

    public void moveFooterViewHeight() {
        ListAdapter adapter = getAdapter();

        if (adapter == null)
            return;

        final ListView list = this;
        // The negative distance scrolls the content back toward the top by the footer's height,
        // animated over 250 ms.
        list.smoothScrollBy(DensityUtil.dip2px(getContext(),-1*footerViewHeight), 250);
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onMyScrollListener != null)
            onMyScrollListener.onMyScrollStateChanged(view, scrollState);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (onMyScrollListener != null)
            onMyScrollListener.onMyScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // This is true when the last item, counting the footer row, is on screen, e.g. first 12,
        // visible 8, total 20. isLoading is set before loadMore, so later scroll callbacks during
        // the load cannot request again.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore
                && !isLoading && loadMoreListener != null) {
            isLoading = true;
            setFootVisible(true);
            resetShowStatus();
            loadMoreListener.loadMore();
        }
    }

    private void resetShowStatus() {
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setVisibility(GONE);
    }

}
