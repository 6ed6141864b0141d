/*
 * Binds one TravelSheetChildModel to a MaterialDialog list callback: a selection is passed to the
 * TravelSheetItemHandler's onMenuSelected together with that model, the dialog, the row view, its
 * index and its text, so the handler knows which entry the menu was for.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.model.database.TravelSheetChildModel;

final class TravelSheetMenuCallback implements MaterialDialog.ListCallback {
    private final TravelSheetItemHandler handler;
    private final TravelSheetChildModel model;

    private TravelSheetMenuCallback(TravelSheetItemHandler handler,
                                    TravelSheetChildModel model) {
        this.handler = handler;
        this.model = model;
    }

    public static MaterialDialog.ListCallback create(TravelSheetItemHandler handler, TravelSheetChildModel model){
        return new TravelSheetMenuCallback(handler, model);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        handler.onMenuSelected(model, dialog, view, which, text);
    }
}
