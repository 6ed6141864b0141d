/*
 * Lets the card's overlay layout report a long press: its onClick callback simply forwards to the
 * pager card's handleLongClick.
 */
package com.selravo.wjz.home.operatecard;

import android.view.View;

import com.selravo.wjz.home.widget.OverlayRelativeLayout;

final class PagerLongClickHandler implements
        OverlayRelativeLayout.OnLongClickHandler {
    private final PagerOperateCard card;

    private PagerLongClickHandler(PagerOperateCard card) {
        this.card = card;
    }

    public static OverlayRelativeLayout.OnLongClickHandler create(PagerOperateCard card) {
        return new PagerLongClickHandler(card);
    }

    @Override
    public void onClick(View v) {
        card.handleLongClick();
    }
}
