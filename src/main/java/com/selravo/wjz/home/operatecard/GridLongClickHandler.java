/*
 * Lets the card's overlay layout report a long press: its onClick callback simply forwards to the
 * grid card's handleLongClick.
 */
package com.selravo.wjz.home.operatecard;

import android.view.View;

import com.selravo.wjz.home.widget.OverlayRelativeLayout;

final class GridLongClickHandler implements
        OverlayRelativeLayout.OnLongClickHandler {
    private final GridOperateCard card;

    private GridLongClickHandler(GridOperateCard card) {
        this.card = card;
    }

    public static OverlayRelativeLayout.OnLongClickHandler create(GridOperateCard card) {
        return new GridLongClickHandler(card);
    }

    @Override
    public void onClick(View v) {
        card.handleLongClick();
    }
}
