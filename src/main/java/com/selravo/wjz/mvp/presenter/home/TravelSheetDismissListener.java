/*
 * Passes a dialog's dismissal, with its DialogInterface, to the TravelSheetItemHandler's
 * onMenuDismissed; create is the only way to build one, since the constructor is private.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class TravelSheetDismissListener implements DialogInterface.OnDismissListener {
    private final TravelSheetItemHandler handler;

    private TravelSheetDismissListener(TravelSheetItemHandler handler) {
        this.handler = handler;
    }

    public static DialogInterface.OnDismissListener create(TravelSheetItemHandler handler){
        return new TravelSheetDismissListener(handler);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        handler.onMenuDismissed(dialogInterface);
    }
}
