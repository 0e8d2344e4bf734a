/*
 * A ListView that registers itself as its own scroll listener and calls onLoadMore when its last
 * row becomes visible. The loading flag blocks repeat calls while scroll events keep arriving,
 * until the owner calls loadComplete.
 */
package com.cyvilix.dark.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for more rows once its last row comes into view, and not again until
 * loadComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call on this list would replace this listener and stop
        // paging.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void loadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 10 rows, first visible 7 and 3 visible, 7 + 3 >= 10, so a load starts; an
        // empty list (total 0) never triggers one.
        if (!loading && onLoadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
