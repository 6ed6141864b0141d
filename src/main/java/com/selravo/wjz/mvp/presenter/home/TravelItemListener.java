/*
 * Handles taps and long presses on rows of the trip list. A tap on a TravelSheetChildModel row
 * opens that trip's child list screen, with the item passed as an extra. A long press by the
 * trip's owner builds a menu dialog and keeps it in presenter.menuDialog. The menu's item choice
 * comes back through onMenuSelected, and its dismissal through onMenuDismissed. Rows of any other
 * type, such as the placeholder, are ignored by both handlers.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.adapter.listener.OnRecyclerItemListener;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.UserSession;

class TravelItemListener implements OnRecyclerItemListener, TravelSheetItemHandler {
    final TravelPresenter presenter;

    TravelItemListener(TravelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        if (data instanceof TravelSheetChildModel) {
            TravelSheetChildModel item = (TravelSheetChildModel) data;
            ActivityNavigator.startActivityWithParams(presenter.activity, TravelSheetChildListActivity.class, TravelSheetChildListActivity.EXTRA_CHILD, item);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
        if (data instanceof TravelSheetChildModel) {
            TravelSheetChildModel item = (TravelSheetChildModel) data;
            // Only the owner of the trip gets the menu. The null check on menuDialog stops a
            // second long press from opening another menu while one is still showing.
            if (UserSession.getInstance().getUserId() == item.getUid() && presenter
                    .menuDialog == null) {
                presenter.menuDialog = new MaterialDialog.Builder(presenter.activity);
                presenter.menuDialog.title("请选择").items(R.array.items_alter_and_delte)
                        .itemsCallback(TravelSheetMenuCallback.create(this, item));
                presenter.menuDialog.show().setOnDismissListener(TravelSheetDismissListener.create
                        (this));
            }
        }
        // Consumed on a trip row, so releasing after a long press does not also open the trip.
        return data instanceof TravelSheetChildModel;
    }

    @Override
    public void onMenuSelected(TravelSheetChildModel item, MaterialDialog dialog, View view, int which, CharSequence text) {
        // Index 0 of the menu array leads to confirmDelete; any other index does nothing here.
        switch (which) {
            case 0:
                presenter.confirmDelete(item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMenuDismissed(DialogInterface dialog) {
        // Clearing the field is what lets the next long press open a menu again.
        presenter.menuDialog = null;
    }
}
