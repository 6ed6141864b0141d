/*
 * Reads the photo list from the launching intent, keeping only PhotoMedia entries, and shows them
 * in a ViewPager opened at the requested page. The pager's adapter is given that same list, so the
 * page count and the title's total always agree. The toolbar title is set once at start and again
 * on each page change.
 */
package com.selravo.wjz.picker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseSwipeBackActivity;
import com.selravo.wjz.home.util.ImageUrlHelper;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.ui.ToolbarController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photo pager. Extras: "photo_list" (ArrayList of PhotoMedia), "photo_position"
 * (the page to open, default 0) and "photo_is_edit" (callers pass false: view only). The title
 * reads "n/total".
 */
public class PhotoPreviewActivity extends BaseSwipeBackActivity {

    public static final String EXTRA_PHOTO_LIST = "photo_list";
    public static final String EXTRA_POSITION = "photo_position";

    private ArrayList<PhotoMedia> photos = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable list = getIntent().getSerializableExtra(EXTRA_PHOTO_LIST);
        // A missing extra or a value that is not a List leaves the list empty, so the pager shows
        // no pages.
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                // Entries of other types are skipped, so positions count only the photos kept.
                if (o instanceof PhotoMedia) {
                    photos.add((PhotoMedia) o);
                }
            }
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        viewPager = findViewById(R.id.vp_photo_preview);
        viewPager.setAdapter(new PreviewAdapter(this, photos));
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // The listener is added after setCurrentItem, so the first title must be set here by hand.
        updateTitle(position);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    /**
     * Position 0 of 3 shows "1/3".
     */
    private void updateTitle(int position) {
        // With no toolbar controller the title is left unset.
        if (getToolbarController() != null) {
            getToolbarController().setTitle((position + 1) + "/" + photos.size());
        }
    }

    /**
     * One ImageView per photo, loaded from the local path when set, else from the image url.
     */
    static class PreviewAdapter extends PagerAdapter {
        private final Context context;
        private final List<PhotoMedia> photos;

        PreviewAdapter(Context context, List<PhotoMedia> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, so an identity check matches a page
            // to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PhotoMedia media = photos.get(position);
            // A null or empty local path falls back to the remote image url, which is first made a
            // full URL.
            String source = !TextUtils.isEmpty(media.getPath()) ? media.getPath()
                    : ImageUrlHelper.toFullUrl(media.getImageUrl());
            Glide.with(context)
                    .load(source)
                    .placeholder(R.drawable.ic_placeholder_default)
                    .fitCenter()
                    .into(imageView);
            // The view is added to the container before it is returned as the page's key;
            // destroyItem removes it by that same key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
