/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written from the app's callers: a
 * RecyclerView that calls LoadingListener.onLoadMore when a scroll comes to rest at the end of the
 * list, until loadMoreComplete(); after setNoMore(true) it stops asking. The footer view given to
 * setFootView is shown as a last row while loading and once there is no more. It has no
 * pull-to-refresh (its one caller turns that off), and lays items out in a vertical list unless
 * given another layout manager.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final FooterAdapter footerAdapter = new FooterAdapter();
    /**
     * This stays null until setFootView is called, so this stub shows no footer row at all.
     * XRecyclerView shows its own loading footer by default.
     */
    private View footView;
    private CustomFooterViewCallBack footCallBack;
    private LoadingListener loadingListener;
    private boolean loading;
    private boolean noMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument is ignored: this stub has no refresh header and never calls onRefresh.
     * XRecyclerView shows a pull-to-refresh header and calls onRefresh on a pull unless this is
     * turned off.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footCallBack = callBack;
        footerAdapter.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        loading = false;
        if (footCallBack != null) footCallBack.onLoadMoreComplete(footView);
        footerAdapter.notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        if (footCallBack != null) footCallBack.onSetNoMore(footView, noMore);
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        footerAdapter.setInner(adapter);
        super.setAdapter(footerAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loading && !noMore && !canScrollVertically(1)) {
            loading = true;
            if (footCallBack != null) footCallBack.onLoadingMore(footView);
            footerAdapter.notifyDataSetChanged();
            loadingListener.onLoadMore();
        }
    }

    /** The app's adapter, plus the footer as a last row while it shows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class FooterAdapter extends Adapter<ViewHolder> {
        private static final int FOOTER_TYPE = -0x70f00f;
        private Adapter inner;
        private ViewHolder footHolder;
        private final AdapterDataObserver relay = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        void setInner(Adapter adapter) {
            if (inner != null) inner.unregisterAdapterDataObserver(relay);
            inner = adapter;
            if (inner != null) inner.registerAdapterDataObserver(relay);
            notifyDataSetChanged();
        }

        private int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return innerCount() + (footView != null && (loading || noMore) ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position == innerCount() ? FOOTER_TYPE : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER_TYPE) return inner.onCreateViewHolder(parent, viewType);
            if (footHolder == null || footHolder.itemView != footView) footHolder = new ViewHolder(footView) {
            };
            return footHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < innerCount()) inner.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position < innerCount()) inner.onBindViewHolder(holder, position, payloads);
        }
    }
}
