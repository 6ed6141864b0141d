/*
 * Holds a fragment, a binding, an advice card and a budget card presenter, so that running the
 * task later calls NewCardHomeFragment.access$3700 with all four. create is the only way to build
 * one, because the constructor is private.
 */
package com.selravo.wjz.home.fragment;

import android.databinding.j;

import com.selravo.wjz.budget.card.BudgetCardPresenter;
import com.selravo.wjz.home.advice.LightAdviceCard;

/**
 * Implements {@link Runnable} for the card home fragment.
 *
 */
final class CardHomeLoadTask implements Runnable {
    private final NewCardHomeFragment fragment;

    private final LightAdviceCard card;

    private CardHomeLoadTask(NewCardHomeFragment fragment, j binding, LightAdviceCard card, BudgetCardPresenter budgetPresenter) {
        this.fragment = fragment;
        this.binding = binding;
        this.card = card;
        this.budgetPresenter = budgetPresenter;
    }

    private final j binding;

    private final BudgetCardPresenter budgetPresenter;

    public static Runnable create(NewCardHomeFragment fragment, j binding, LightAdviceCard card, BudgetCardPresenter budgetPresenter) {
        return new CardHomeLoadTask(fragment, binding, card, budgetPresenter);
    }

    @Override
    public void run() {
        // Nothing is checked here; the four values are forwarded exactly as captured in create,
        // including any nulls.
        NewCardHomeFragment.access$3700(this.fragment, this.binding, this.card, this.budgetPresenter);
    }
}
