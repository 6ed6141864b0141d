/*
 * Deferred load step for a grid card: when run on a bound card, it swaps in a fresh GridLayout
 * inside the card's grid container and lets the card's loader fill it with the header, footer,
 * items, state and the entity's card data.
 */
package com.selravo.wjz.home.operatecard;

import android.support.v7.widget.GridLayout;
import android.widget.LinearLayout;

import io.reactivex.functions.Action;

final class GridLoadAction implements Action {
    private final GridOperateCard card;
    private final boolean refresh;

    private GridLoadAction(GridOperateCard card, boolean refresh) {
        this.card = card;
        this.refresh = refresh;
    }

    public static Action create(GridOperateCard card, boolean refresh) {
        return new GridLoadAction(card, refresh);
    }

    @Override
    public void run() throws Exception {
        if (card.binding != null) {

            // the grid is rebuilt on every load
            if (card.binding.gridContainer.getChildCount() > 0)
                card.binding.gridContainer.removeAllViews();
            // Full-width, content-height GridLayout built with the card's context; after the
            // removal above it is the container's only child.
            GridLayout gridLayout = new GridLayout(card.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            card.binding.gridContainer.addView(gridLayout, layoutParams);
            // Reads card data through getEntity, so bindEntity must have run before this action
            // fires.
            card.loader.load(card.context, card.cardLinkUrl, card.binding.headerView, card.binding.footerView
                    , card.model.items, card.model.state.get(),
                    card.getEntity().getCardData(), gridLayout, card.id, card.listener
                    , refresh);
        }
    }
}
