package com.selravo.wjz.databinding;

import android.view.View;

/**
 * Binding adapter of the hand-written bindings: shows a view or hides it (GONE).
 */
public class ViewVisibilityAdapter {

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
