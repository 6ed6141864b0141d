package com.selravo.wjz.mvp;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Keeps a small gap (dp_4) under every row of a list.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, view.getResources().getDimensionPixelSize(R.dimen.dp_4));
    }
}
