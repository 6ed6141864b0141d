/*
 * Tells one listener about every setVisibility call, so bound code can react when this container
 * is shown or hidden.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selravo.wjz.databinding.api.IVisibleView;

public class CustomFrameLayout extends FrameLayout implements IVisibleView {

    /**
     * Holds at most one listener; setting another replaces it, and null turns notification off.
     */
    private OnVisibleChangeListener visibleChangeListener;

    public CustomFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置可见性改变监听器
     */
    @Override
    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Fires after super, so the listener reads the new visibility. It fires on every call,
        // even when the value did not change.
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisibleChanged();
        }
    }
}
