/*
 * Runnable that calls NewCardHomeFragment$8.access$1600 on the NewCardHomeFragment$8 instance
 * captured by create; create is the only source of instances, since the constructor is private.
 */
package com.selravo.wjz.home.fragment;

/**
 * Implements {@link Runnable} for the card home fragment.
 *
 */
final class HomeFragmentRunnable implements Runnable {
    private final NewCardHomeFragment$8 fragment;

    private HomeFragmentRunnable(NewCardHomeFragment$8 fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NewCardHomeFragment$8 fragment) {
        return new HomeFragmentRunnable(fragment);
    }

    @Override
    public void run() {
        NewCardHomeFragment$8.access$1600(this.fragment);
    }
}
