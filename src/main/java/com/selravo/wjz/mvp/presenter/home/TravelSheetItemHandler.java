package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.model.database.TravelSheetChildModel;

/**
 * Handles the long-press menu of a trip: a choice, and the menu closing.
 */
interface TravelSheetItemHandler {

    void onMenuSelected(TravelSheetChildModel item, MaterialDialog dialog, View view, int which, CharSequence text);

    void onMenuDismissed(DialogInterface dialog);
}
