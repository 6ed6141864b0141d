/*
 * Deferred load step for a pager card: when run, it passes the card's link, its header, footer and
 * pager views, the model items, the id, the listener and the refresh flag to the card's loader.
 */
package com.selravo.wjz.home.operatecard;

import io.reactivex.functions.Action;

final class PagerLoadAction implements Action {
    private final PagerOperateCard card;
    private final boolean refresh;

    private PagerLoadAction(PagerOperateCard card, boolean refresh) {
        this.card = card;
        this.refresh = refresh;
    }

    public static Action create(PagerOperateCard card, boolean refresh) {
        return new PagerLoadAction(card, refresh);
    }

    @Override
    public void run() throws Exception {
        // Skipped while no binding is attached, such as when refresh runs before bindBinding.
        if (card.binding != null) {
            card.loader.load(card.context, card.cardLinkUrl, card.binding.headerView, card.binding.footerView
                    , card.binding.pagerView, card.model.items
                    , card.id, card.listener, refresh);
        }
    }
}
