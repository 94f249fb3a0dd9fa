/*
 * Stand-in for SmartRefreshLayout v1's RefreshKernel (com.scwang.smartrefresh.layout.api),
 * written from the app's callers, which only name it in RefreshHeader.onInitialized.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
