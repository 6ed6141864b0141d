/*
 * Wraps the fragment's onPostCreate in a Runnable so it can be posted and run later; each run
 * calls it again.
 */
package com.selravo.wjz.shoplist.weight;

final class FragmentRunnable implements Runnable {
    private final InputDialogFragment fragment;

    private FragmentRunnable(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(InputDialogFragment fragment) {
        return new FragmentRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.onPostCreate();
    }
}
