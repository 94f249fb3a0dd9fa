/*
 * Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), written from the app's
 * callers. It hosts one content view (added in code or in XML). Pulling the content down from its
 * top past the header height and letting go shows the header and calls the OnRefreshListener;
 * pulling it up from its bottom past the footer height, or (auto load-more) scrolling it to its
 * bottom, shows the footer and calls the OnLoadMoreListener. finishRefresh / finishLoadMore put
 * the content back; setNoMoreData stops load-more until it is set false again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int footerHeight;
    private int headerHeight;
    private RefreshHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private float downY;
    private final ViewTreeObserver.OnScrollChangedListener autoLoadMore = () -> {
        View content = content();
        if (state == RefreshState.None && enableAutoLoadMore && canLoadMore() && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        footerHeight = dp(60);
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header.getView());
        header = refreshHeader;
        addEdge(header.getView(), headerHeight, Gravity.TOP);
    }

    public void setRefreshFooter(ClassicsFooter refreshFooter) {
        if (footer != null) removeView(footer);
        footer = refreshFooter;
        addEdge(footer, footerHeight, Gravity.BOTTOM);
    }

    public void setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        if (header != null) {
            header.getView().getLayoutParams().height = headerHeight;
            header.getView().requestLayout();
        }
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /** Shows the header's finish for as long as its onFinish asks, then puts the content back. */
    public void finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) return;
        int delay = header != null ? header.onFinish(this, success) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) settle();
        }, delay);
    }

    /**
     * The success flag is ignored in this stub and the content jumps straight back, unlike
     * SmartRefreshLayout, which hands success to the footer's finish (so a failed load can show as
     * failed) before the content returns.
     */
    public void finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) settle();
    }

    /** The content goes under the header and footer, whatever order the views are added in. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, isEdge(child) ? -1 : 0, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        View content = content();
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || content == null || busy()) return false;
        float dy = event.getY() - downY;
        return dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)
                || dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || busy()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canRefresh() || canLoadMore();
            case MotionEvent.ACTION_MOVE:
                float pull = (event.getY() - downY) / 2;
                if (pull > 0 && canRefresh()) {
                    move(content, pull, pull >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    if (header != null) header.onPulling(pull / headerHeight, (int) pull, headerHeight, 2 * headerHeight);
                } else if (pull < 0 && canLoadMore()) {
                    move(content, pull, -pull >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    move(content, 0, RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh(content);
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    move(content, 0, RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadMore);
        super.onDetachedFromWindow();
    }

    /**
     * The content is set straight to the header height with no animation, unlike
     * SmartRefreshLayout, which animates the content to its refreshing offset.
     */
    private void startRefresh(View content) {
        content.setTranslationY(headerHeight);
        if (header != null) header.onReleased(this, headerHeight, 2 * headerHeight);
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, headerHeight, 2 * headerHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        View content = content();
        if (content != null) content.setTranslationY(-footerHeight);
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    /**
     * The content snaps to rest at once in this stub, unlike SmartRefreshLayout, which animates
     * the content back to its resting place.
     */
    private void settle() {
        View content = content();
        if (content != null) content.setTranslationY(0);
        setState(RefreshState.None);
    }

    private void move(View content, float offset, RefreshState newState) {
        content.setTranslationY(offset);
        setState(newState);
    }

    private void setState(RefreshState newState) {
        if (newState == state) return;
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.getView().setVisibility(newState.isHeader ? VISIBLE : GONE);
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.setVisibility(newState.isFooter ? VISIBLE : GONE);
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private boolean busy() {
        return state == RefreshState.Refreshing || state == RefreshState.RefreshFinish || state == RefreshState.Loading;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData;
    }

    private View content() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        return isEdge(first) ? null : first;
    }

    private boolean isEdge(View view) {
        return view != null && (view == footer || header != null && view == header.getView());
    }

    private void addEdge(View view, int height, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
