/*
 * Handles a pick in the long-press menu that InvestmentItemListener builds from
 * R.array.items_alter_and_delte, and hands the pressed row's data object to the owner's presenter.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class InvestmentMenuCallback implements MaterialDialog.ListCallback {
    private final InvestmentItemListener owner;
    private final Object item;
    private InvestmentMenuCallback(InvestmentItemListener owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    public static MaterialDialog.ListCallback create(InvestmentItemListener owner, Object item) {
        return new InvestmentMenuCallback(owner,item);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Position 0 of the menu array opens the delete flow. Every other position falls through
        // with no action.
        switch (which) {
            case 0:
                owner.presenter.showDeleteDialog(item);
                break;
        }
    }
}
