/*
 * Stand-in for SmartRefreshLayout v1's RefreshLayout (com.scwang.smartrefresh.layout.api),
 * written from the app's callers, which only pass it along to listeners and headers.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
