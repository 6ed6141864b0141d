package com.selravo.wjz.picker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravo.wjz.R;
import com.selravo.wjz.home.util.ImageUrlHelper;
import com.selravo.wjz.picker.bean.IViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of photo thumbnails. The owner picks each cell's layout (PhotoSelectListener) and gets
 * the taps (PhotoItemClickListener). At most maxCount cells are shown; a tap still hands over
 * the whole list, so a preview can page through every photo.
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {

    private final Context context;
    private List<IViewItem> data;
    private final PhotoSelectListener selectListener;
    private final PhotoItemClickListener<IViewItem> clickListener;
    private int maxCount;

    /**
     * data may be null (an empty grid until setData); either listener may be null.
     */
    public PhotoSelectAdapter(Context context, List<IViewItem> data, PhotoSelectListener selectListener,
                              PhotoItemClickListener<IViewItem> clickListener) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<IViewItem>();
        this.selectListener = selectListener;
        this.clickListener = clickListener;
    }

    /**
     * The most cells shown; 0 or less shows every item.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    /**
     * Keeps the list by reference; null empties the grid.
     */
    public void setData(List<IViewItem> data) {
        this.data = data != null ? data : new ArrayList<IViewItem>();
        notifyDataSetChanged();
    }

    public List<IViewItem> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    /**
     * The layout comes from the select listener; 0 or no listener falls back to
     * view_item_photo_small. The layout must hold an ImageView with id iv_picture.
     */
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = selectListener != null ? selectListener.getItemLayout(viewType) : 0;
        if (layoutId == 0) {
            layoutId = R.layout.view_item_photo_small;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final IViewItem item = data.get(position);
        if (holder.picture != null) {
            Glide.with(context)
                    .load(ImageUrlHelper.toFullUrl(item.getImageUrl()))
                    .placeholder(R.drawable.ic_placeholder_default)
                    .centerCrop()
                    .into(holder.picture);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(data.get(pos), data, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    clickListener.onItemLongClick(data.get(pos), data, pos);
                }
                // Consumed, so releasing after a long press does not also count as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (maxCount > 0 && data.size() > maxCount) {
            return maxCount;
        }
        return data.size();
    }

    /**
     * Gives the layout resource of a cell for a view type (a PhotoType value).
     */
    public interface PhotoSelectListener {
        int getItemLayout(int viewType);
    }

    /**
     * Taps on a cell: the item, the adapter's whole list and the item's position in it.
     */
    public interface PhotoItemClickListener<T> {
        void onItemClick(T item, List<T> list, int position);

        void onItemLongClick(T item, List list, int position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
