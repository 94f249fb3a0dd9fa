/*
 * Stand-in for SmartRefreshLayout v1's RefreshState (com.scwang.smartrefresh.layout.constant),
 * written from the app's callers: the states SmartRefreshLayout goes through, and whether the
 * header or the footer shows in each.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    ReleaseToRefresh(true, false),
    Refreshing(true, false),
    RefreshFinish(true, false),
    PullUpToLoad(false, true),
    ReleaseToLoad(false, true),
    Loading(false, true);

    public final boolean isHeader;
    public final boolean isFooter;

    RefreshState(boolean isHeader, boolean isFooter) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }
}
