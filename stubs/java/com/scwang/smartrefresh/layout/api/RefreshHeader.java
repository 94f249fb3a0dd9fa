/*
 * Stand-in for SmartRefreshLayout v1's RefreshHeader (com.scwang.smartrefresh.layout.api),
 * written from the app's callers (ClassicsHeader, utils/CustomHeader). SmartRefreshLayout shows
 * getView() above its content and calls onStateChanged, onPulling, onReleased, onStartAnimator
 * and onFinish (whose result is how long, in ms, the finished header stays). The other members
 * exist for headers that override them.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    default SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    default void setPrimaryColors(int... colors) {
    }

    default void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /** percent is the pull as a fraction of the header height. */
    default void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    default void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    default void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    default void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    default int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    default boolean isSupportHorizontalDrag() {
        return false;
    }

    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
}
