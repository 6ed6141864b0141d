/*
 * Wraps the detail activity's saveDataToService call in a Runnable, so a save can be handed to
 * code that runs tasks; each run saves again.
 */
package com.selravo.wjz.shoplist.activity;

final class SaveDataRunnable implements Runnable {
    private final ShopListDetailActivity activity;

    private SaveDataRunnable(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ShopListDetailActivity activity) {
        return new SaveDataRunnable(activity);
    }

    @Override public void run() {
        activity.saveDataToService();
    }
}
