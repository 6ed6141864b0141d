/*
 * An ImageView that can hold one OnEnableStateChangeListener. The listener interface declares no
 * methods, so it only marks a type.
 */
package com.selravo.wjz.shoplist.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class StateImageView extends ImageView {

    public interface OnEnableStateChangeListener {
    }

    private OnEnableStateChangeListener listener;

    public StateImageView(Context context) {
        this(context, null);
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new listener replaces the previous one; null clears it.
     */
    public void setOnEnableStateChangeListener(OnEnableStateChangeListener listener) {
        this.listener = listener;
    }

}
