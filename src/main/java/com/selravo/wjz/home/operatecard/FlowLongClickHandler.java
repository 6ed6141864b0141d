/*
 * Lets the card's overlay layout report a long press: its onClick callback simply forwards to the
 * flow card's handleLongClick.
 */
package com.selravo.wjz.home.operatecard;

import android.view.View;

import com.selravo.wjz.home.widget.OverlayRelativeLayout;

final class FlowLongClickHandler implements
        OverlayRelativeLayout.OnLongClickHandler {
    private final FlowOperateCard card;

    private FlowLongClickHandler(FlowOperateCard card) {
        this.card = card;
    }

    public static OverlayRelativeLayout.OnLongClickHandler create(FlowOperateCard card) {
        return new FlowLongClickHandler(card);
    }

    @Override
    public void onClick(View v) {
        card.handleLongClick();
    }
}
