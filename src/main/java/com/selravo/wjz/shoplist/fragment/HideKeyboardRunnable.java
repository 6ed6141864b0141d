/*
 * Runnable that hides the soft keyboard through ShopListFragment.hideKeyboard;
 * InputDialogShowCallback posts it with a delay when the input dialog closes.
 */
package com.selravo.wjz.shoplist.fragment;

final class HideKeyboardRunnable implements Runnable {
    private final ShopListFragment fragment;

    private HideKeyboardRunnable(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ShopListFragment fragment) {
        return new HideKeyboardRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.hideKeyboard();
    }
}
