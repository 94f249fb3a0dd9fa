/*
 * Stand-in for XRecyclerView's CustomFooterViewCallBack (com.jcodecraeer.xrecyclerview), written
 * from the app's callers: told about the footer view as loading starts, ends, or runs out.
 */
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
