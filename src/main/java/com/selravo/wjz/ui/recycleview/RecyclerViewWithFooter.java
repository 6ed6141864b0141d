package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView with a footer row after the rows of its adapter. The adapter given to
 * {@link #setAdapter} is wrapped: the wrapper shows the adapter's rows at the same positions and
 * passes on every change the adapter reports, and adds one footer row at the end once
 * {@link #showLoadMore()} or {@link #showNoMore()} has been called.
 * <p>
 * While the footer says "加载中…", scrolling the list until the footer row comes into view calls
 * the {@link LoadMoreListener} once; the next showLoadMore() or showNoMore() (the owner's answer
 * to that load) allows the next call.
 */
public class RecyclerViewWithFooter extends RecyclerView {

    /**
     * Told each time the list's scroll state changes (RecyclerView.SCROLL_STATE_*).
     */
    public interface OnViewScrollListener {
        void onScrollStateChanged(int state);
    }

    /** The footer's view type: adapters in this app use layout ids (or 0) as view types. */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE;

    private FooterItem footItem = new FooterItem();
    private int footerState = FooterItem.STATE_HIDDEN;
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private OnViewScrollListener viewScrollListener;
    private FooterAdapter footerAdapter;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithFooter(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (viewScrollListener != null) {
                    viewScrollListener.onScrollStateChanged(newState);
                }
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll towards the end; a layout pass reports dy 0.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setFootItem(FooterItem footItem) {
        this.footItem = footItem == null ? new FooterItem() : footItem;
        if (footerAdapter != null && footerAdapter.hasFooter()) {
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setViewScrollListener(OnViewScrollListener listener) {
        this.viewScrollListener = listener;
    }

    /**
     * The footer says "加载中…": more rows can be loaded, and scrolling to the footer asks for them.
     */
    public void showLoadMore() {
        setFooterState(FooterItem.STATE_LOAD_MORE);
    }

    /**
     * The footer says "没有更多了": scrolling to it asks for nothing.
     */
    public void showNoMore() {
        setFooterState(FooterItem.STATE_NO_MORE);
    }

    /**
     * Wraps the adapter in one that adds the footer row; null clears the list.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    private void setFooterState(int state) {
        loading = false;
        int old = footerState;
        footerState = state;
        if (footerAdapter == null || old == state) {
            return;
        }
        int footerPosition = footerAdapter.getInnerCount();
        if (old == FooterItem.STATE_HIDDEN) {
            footerAdapter.notifyItemInserted(footerPosition);
        } else {
            footerAdapter.notifyItemChanged(footerPosition);
        }
    }

    /**
     * Calls the load-more listener once if the footer row says "加载中…" and is on screen.
     */
    private void checkLoadMore() {
        if (loading || loadMoreListener == null || footerState != FooterItem.STATE_LOAD_MORE
                || footerAdapter == null || getChildCount() == 0) {
            return;
        }
        View last = getChildAt(getChildCount() - 1);
        if (getChildAdapterPosition(last) == footerAdapter.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Shows the inner adapter's rows at their own positions, then the footer row. The inner
     * adapter's change reports are passed on unchanged, as its rows come first.
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver forwarder = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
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
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
        }

        int getInnerCount() {
            return inner.getItemCount();
        }

        boolean hasFooter() {
            return footerState != FooterItem.STATE_HIDDEN;
        }

        private boolean isFooter(int position) {
            return hasFooter() && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? FOOTER_VIEW_TYPE : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? Long.MIN_VALUE : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER_VIEW_TYPE) {
                return new FooterHolder(footItem.createView(parent));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                footItem.bind((TextView) holder.itemView, footerState);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                footItem.bind((TextView) holder.itemView, footerState);
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.registerAdapterDataObserver(forwarder);
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(forwarder);
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
