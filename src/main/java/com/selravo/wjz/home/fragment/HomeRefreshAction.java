/*
 * RxJava Action that calls NewCardHomeFragment.access$3800 on the captured fragment when run. Any
 * exception from that call propagates out of run to whatever invoked the action.
 */
package com.selravo.wjz.home.fragment;

import io.reactivex.functions.Action;

/**
 * Implements {@link Action} for the card home fragment.
 *
 */
final class HomeRefreshAction implements Action {
    private final NewCardHomeFragment fragment;

    private HomeRefreshAction(NewCardHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action create(NewCardHomeFragment fragment) {
        return new HomeRefreshAction(fragment);
    }

    @Override
    public void run() throws Exception {
        NewCardHomeFragment.access$3800(this.fragment);
    }
}
