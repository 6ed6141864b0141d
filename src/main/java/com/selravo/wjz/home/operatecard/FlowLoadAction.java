/*
 * Deferred load step for a flow card: when run, it passes the card's bound views, model state,
 * style, items, id, listener and the refresh flag to the card's loader in one call.
 */
package com.selravo.wjz.home.operatecard;

import io.reactivex.functions.Action;

final class FlowLoadAction implements Action {
    private final FlowOperateCard card;
    private final boolean refresh;

    private FlowLoadAction(FlowOperateCard card, boolean refresh) {
        this.card = card;
        this.refresh = refresh;
    }

    public static Action create(FlowOperateCard card, boolean refresh) {
        return new FlowLoadAction(card, refresh);
    }

    @Override
    public void run() throws Exception {
        // Does nothing while the card has no binding, which is the case if refresh runs before
        // bindBinding.
        if (card.binding != null) {
            card.loader.load(card.context, card.binding.headerView, card.cardLinkUrl,
                    card.model.state.get(), card.binding.contentView,
                    card.model.getStyle(), card.binding.footerView, card.binding.statusView,
                    card.model.items, card.id, card.model.handler, card.listener
                    , refresh);
        }
    }
}
