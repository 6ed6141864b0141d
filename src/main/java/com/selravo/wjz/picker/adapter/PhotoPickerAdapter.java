/*
 * Shows photos in a RecyclerView grid, each with a Glide thumbnail and a check area, and keeps a
 * list of picked items capped at maxCount and numbered in the order they were picked. setPhotos
 * supplies the rows. Each bind matches the row against the selection by path to restore its
 * number, check state and tint. A tap on the check area goes through onCheckClick to
 * toggleSelection, which edits the selection, renumbers it and reports the whole list through
 * PhotoSelectListener.onChange. A tap on the rest of the row goes to onPictureClick.
 */
package com.selravo.wjz.picker.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selravo.wjz.R;
import com.selravo.wjz.op.util.ToastUtil;
import com.selravo.wjz.picker.PictureMimeType;
import com.selravo.wjz.picker.bean.PhotoMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> {

    /**
     * Upper bound on picked items; once selected.size() reaches it, toggleSelection only allows
     * deselection.
     */
    private int maxCount;
    /**
     * Gates renumber: when false, numbers are not rewritten after a removal.
     */
    private boolean numberingEnabled = true;
    private PhotoSelectListener listener;
    Context context;

    private List<PhotoMedia> photos = new ArrayList<>();
    /**
     * Picked items in picking order. Membership is decided by path equality, not object identity,
     * so a new PhotoMedia for the same file still counts as picked.
     */
    private List<PhotoMedia> selected = new ArrayList<>();


    public PhotoPickerAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_photo_select, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {

        // Number and check state are restored from the selection before the tint is applied, so a
        // recycled holder does not keep the previous row's state.
        final PhotoMedia media = photos.get(position);
        final String path = media.getPath();
        String pictureType = media.getPictureType();
        restoreSelection(holder, media);
        boolean containsMedia = containsMedia(media);
        updateSelectionState(holder, containsMedia);
        PictureMimeType.getMimeType(pictureType);

        // The placeholder is set before the asynchronous load so a recycled view does not show the
        // old photo while Glide fetches the new one.
        holder.picture.setImageResource(R.drawable.ic_placeholder_default);
        loadImage(path, holder.picture);
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckClick(PhotoPickerAdapter.this, path, holder, media, v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, row taps do nothing. position is the
                // value captured at bind time.
                if (listener != null) {
                    listener.onPictureClick(media, position);
                }
            }
        });
    }

    /**
     * Only a file that still exists reaches toggleSelection; for a missing file the selection is
     * left unchanged and an error toast is shown.
     */
    static void onCheckClick(PhotoPickerAdapter adapter, String path, PhotoViewHolder holder, PhotoMedia media, View view) {
        // the picture file may have been removed since the list was loaded
        if (!new File(path).exists()) {
            ToastUtil.showWithDuration(adapter.context, adapter.context.getString(R.string.picture_error), 1L);
        } else {
            adapter.toggleSelection(holder, media);
        }
    }

    private void loadImage(String path, ImageView imageView) {
        // Thumbnails are requested at 100 by 100 pixels with high priority, and the default
        // placeholder drawable is passed into the options as well.
        RequestOptions options = new RequestOptions().f().override(100, 100).a(R.drawable.ic_placeholder_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.a);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    /**
     * The holder's current check state, not the list, decides between removing and adding; bind
     * keeps the two in step through containsMedia. selectType is the type of the first picked
     * item, or empty when nothing is picked.
     */
    private void toggleSelection(PhotoViewHolder holder, PhotoMedia media) {
        boolean isSelect = holder.checkView.isSelected();
        String selectType = "";
        if (selected.size() > 0) {
            selectType = selected.get(0).getPictureType();
        }
        // At the cap only deselection works. Example with maxCount 9 and 9 picked: tapping a
        // checked row removes it and renumbers; tapping an unchecked row changes nothing and shows
        // the limit toast only if the first picked item's type starts with "image".
        if (selected.size() >= maxCount) {
            if (isSelect) {
                boolean isRemove = false;
                for (PhotoMedia vo : selected) {
                    if (vo.getPath().equals(media.getPath())) {
                        // The removal inside the for-each is followed at once by break, so the
                        // iterator is never advanced after the list has changed.
                        selected.remove(vo);
                        isRemove = true;
                        break;
                    }
                }

                if (isRemove) {
                    renumber();
                }
                updateSelectionState(holder, !isSelect);
                if (listener != null) {
                    listener.onChange(selected);
                }

            } else {
                if (selectType.startsWith("image")) {
                    String message = context.getString(R.string.picture_message_max_num, String.valueOf(this.maxCount));
                    ToastUtil.show(context, message);
                }
            }
        } else {
            if (isSelect) {
                boolean isRemove = false;
                for (PhotoMedia vo : selected) {
                    if (vo.getPath().equals(media.getPath())) {
                        selected.remove(vo);
                        isRemove = true;
                        break;
                    }
                }
                if (isRemove) {
                    renumber();
                }
            } else {
                // A new pick is numbered by its place in the list: with 2 already picked it
                // becomes 3.
                selected.add(media);
                media.setNum(selected.size());
            }
            // The tint and check state flip only after the list has changed. The listener then
            // receives the adapter's own selected list, not a copy.
            updateSelectionState(holder, !isSelect);
            if (listener != null) {
                listener.onChange(selected);
            }
        }
    }

    /**
     * Matches by path with a linear scan over the selection, so each bind costs one pass over the
     * picked items.
     */
    public boolean containsMedia(PhotoMedia media) {
        boolean isContain = false;
        for (PhotoMedia vo : selected) {
            if (vo.getPath().equals(media.getPath())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public void updateSelectionState(PhotoViewHolder holder, boolean isSelect) {
        holder.checkView.setSelected(isSelect);
        if (isSelect) {
            holder.picture.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.picture.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        }
    }


    /**
     * Copies the stored number from the matching picked entry onto the bound item, and the bound
     * item's position back onto that entry, so both objects for the same file agree. The check
     * text is cleared first.
     */
    private void restoreSelection(PhotoViewHolder photoViewHolder, PhotoMedia media) {
        photoViewHolder.checkView.setText("");
        for (PhotoMedia vo : selected) {
            if (vo.getPath().equals(media.getPath())) {
                media.setNum(vo.getNum());
                vo.setPosition(media.getPosition());
                photoViewHolder.checkView.setSelected(true);
            }
        }
    }


    /**
     * Stores the given list reference rather than copying it, and redraws every row. The selection
     * is kept, so rows of the new list whose paths were already picked show as checked.
     */
    public void setPhotos(List<PhotoMedia> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }


    /**
     * Rewrites the numbers as 1..n in list order after a removal. Example: A=1, B=2, C=3; removing
     * B gives A=1, C=2.
     */
    private void renumber() {
        if (numberingEnabled) {
            int count = selected.size();
            for (int i = 0; i < count; i++) {
                selected.get(i).setNum(i + 1);
            }
        }
    }


    /**
     * Never returns null: a null list, possible after setPhotos(null), is replaced by an empty
     * one.
     */
    public List<PhotoMedia> getPhotos() {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        return photos;
    }


    /**
     * Returns the adapter's own selection list, so changes made by the caller affect the adapter's
     * checks and numbering.
     */
    public List<PhotoMedia> getSelected() {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        return selected;
    }


    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives selection changes and taps on a whole row, as opposed to taps on its check area.
     */
    public interface PhotoSelectListener {
        void onChange(List<PhotoMedia> selectedMedia);

        void onPictureClick(PhotoMedia media, int position);
    }

    /**
     * Holds the thumbnail, the check text whose selected state marks a pick, and the check area
     * that receives toggle taps.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView checkView;
        LinearLayout checkLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            checkView = (TextView) itemView.findViewById(R.id.check);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.ll_check);
        }
    }
}
