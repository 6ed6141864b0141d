/*
 * Feeds a RecyclerView from an ObservableList. The ItemViewBinder picks each row's layout and
 * binding variable. The constructor subscribes to the list, so each change becomes the matching
 * notify call; a move or a whole-list change becomes a full refresh. The layout id returned for an
 * item doubles as its view type, so onCreateViewHolder receives it and inflates that layout
 * directly. onBindViewHolder then wires both tap listeners, runs the binder's extra setup and
 * binds the item under its variable.
 */
package com.selravo.wjz.budget.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selravo.wjz.budget.adapter.binder.ItemViewBinder;

import java.util.List;

/**
 * A RecyclerView adapter over an observable list: each item is shown in the layout its
 * ItemViewBinder names, bound under its variable; taps and long presses on a row go to the
 * listeners. It follows the list's changes.
 */
public class BindingRecyclerAdapter<T> extends RecyclerView.Adapter<BindingRecyclerAdapter.Holder> {

    /**
     * The same list the callback below is registered on, so positions in each callback match
     * get(position) here.
     */
    private final List<T> items;
    private final ItemViewBinder<T, ViewDataBinding> binder;
    private final ItemClickListener<T> clickListener;
    private final ItemLongClickListener<T> longClickListener;

    public BindingRecyclerAdapter(ObservableList<T> items, ItemViewBinder<T, ViewDataBinding> binder,
                                  ItemClickListener<T> clickListener, ItemLongClickListener<T> longClickListener) {
        this.items = items;
        this.binder = binder;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Registered in the constructor, so the adapter follows the list's changes from its
        // creation on.
        items.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<T>>() {
            @Override
            public void onChanged(ObservableList<T> sender) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh instead of notifyItemMoved, which also
                // covers a moved range of more than one item.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id serves as the view type, so rows of different layouts never share
        // a recycled holder; two items naming different layouts get two different types.
        return binder.getLayoutId(items.get(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own params are read.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is captured here, so a later tap reports the item bound at this time; a rebind
        // replaces both listeners with ones holding the new item.
        final T item = items.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(item);
            }
            // Returns true, consuming the long press, only when a listener exists; with none the
            // press is left unhandled.
            return longClickListener != null;
        });
        binder.onBind(holder.binding, item);
        // The binding is applied last: setting a click listener makes a view clickable, and the
        // binding decides which views are (a wish's price only as 记一笔).
        holder.binding.setVariable(binder.getVariableId(item), item);
        // Runs the pending binding now instead of on the next frame, so the row is measured with
        // its data already in place.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The binding inflated for this row; its root is the holder's itemView.
         */
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
