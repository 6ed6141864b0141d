/*
 * Feeds a RecyclerView from a list it shares with the page. A PlaceholderItem shows as the budget
 * advice row, and every other item goes to the subclass's bindRow. The page changes that same list
 * object directly, so the mutators here mostly just notify: insertAt expects the item to be in the
 * list already, and removeItemAt and release remove from the shared list itself. Taps on child
 * rows go to OnRecyclerItemListener; the advice text and its close button go to
 * AdviceActionListener.
 */
package com.selravo.wjz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selravo.wjz.R;
import com.selravo.wjz.adapter.listener.OnRecyclerItemListener;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.home.util.ImageUrlHelper;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.utils.DrawableUtils;
import com.zzhoujay.richtext.RichText;

import java.util.List;

/**
 * The list of a sheet page of children (trips, investments): one row per child, and at the head
 * the placeholder row that shows the budget advice (item_suggest, as on the home list). The
 * adapter shows the list object it is given, which the page's model refills.
 */
public abstract class SheetChildAdapter extends RecyclerView.Adapter<SheetChildAdapter.Holder> {

    /**
     * Protected so that subclasses can format their row strings from resources in bindRow.
     */
    protected final Context context;
    private final List<Object> items;
    private OnRecyclerItemListener itemListener;
    /**
     * The advice the placeholder row shows; it may be set before any placeholder exists and is
     * picked up at the next bind.
     */
    private BudgetAdviceDb advice;
    private AdviceActionListener adviceListener;

    protected SheetChildAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Shows the child's name and totals in a row of item_sheet_child.
     */
    protected abstract void bindRow(TextView name, TextView total, Object item);

    public List<Object> getItems() {
        return items;
    }

    public void setOnItemListener(OnRecyclerItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setBudgetAdvice(BudgetAdviceDb advice) {
        this.advice = advice;
        // Rebinding row 0 makes bindAdvice read the new advice. Without a placeholder, the advice
        // is only kept.
        if (hasPlaceholder()) {
            notifyItemChanged(0);
        }
    }

    public void setAdviceListener(AdviceActionListener adviceListener) {
        this.adviceListener = adviceListener;
    }

    /**
     * The advice closed: drops it and its row.
     */
    public void release() {
        advice = null;
        if (hasPlaceholder()) {
            // The placeholder is taken out of the shared list, so the page's list loses it too.
            removeItemAt(0);
        }
    }

    /**
     * Removes a row. The pages change the list before (a deleted child, a refill) without telling
     * the adapter, so every row is shown again.
     */
    public void removeItemAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A row was put into the list at this position.
     */
    public void insertAt(int position) {
        // Only notifies; the caller must already have added the item at this position, or the
        // count and the rows disagree.
        notifyItemInserted(position);
    }

    private boolean hasPlaceholder() {
        // Only index 0 is checked, because setBudgetAdvice and release treat the placeholder as
        // the head row.
        return !items.isEmpty() && items.get(0) instanceof PlaceholderItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, which lets onCreateViewHolder inflate
        // viewType directly.
        return items.get(position) instanceof PlaceholderItem ? R.layout.item_suggest : R.layout.item_sheet_child;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Object item = items.get(position);
        if (item instanceof PlaceholderItem) {
            bindAdvice(holder.itemView);
            return;
        }
        bindRow((TextView) holder.itemView.findViewById(R.id.tv_child_name),
                (TextView) holder.itemView.findViewById(R.id.tv_child_total), item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    // The position is read at click time rather than bind time, so it reflects
                    // rows inserted or removed since the bind.
                    itemListener.onItemClick((ViewGroup) view.getParent(), view, item, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Without a listener this returns false, so the long press is not consumed.
                return itemListener != null
                        && itemListener.onItemLongClick((ViewGroup) view.getParent(), view, item, holder.getAdapterPosition());
            }
        });
    }

    private void bindAdvice(View row) {
        // Copied into a local so that the click handlers report the advice this row was bound
        // with, even after the field changes or is cleared.
        final BudgetAdviceDb shown = advice;
        final TextView text = row.findViewById(R.id.tv_rich);
        // With no advice, the image, text and listeners are left as they are.
        if (shown == null) {
            return;
        }
        Glide.with(context).load(ImageUrlHelper.toFullUrl(shown.getImg_url()))
                .placeholder(DrawableUtils.getDrawable(R.drawable.ic_light_card_holder))
                .into((ImageView) row.findViewById(R.id.iv_advice_logo));
        // The rich text is rendered later from the view's message queue instead of during the
        // bind.
        text.post(new Runnable() {
            @Override
            public void run() {
                RichText.from(shown.getAdvice_content()).into(text);
            }
        });
        // The handlers are attached only if a listener exists at bind time; a listener set
        // afterwards needs a rebind.
        if (adviceListener != null) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adviceListener.onAdviceClick(shown);
                }
            });
            row.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adviceListener.onAdviceClose(shown);
                }
            });
        }
    }

    /**
     * The holder keeps no view references, so findViewById runs on every bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
