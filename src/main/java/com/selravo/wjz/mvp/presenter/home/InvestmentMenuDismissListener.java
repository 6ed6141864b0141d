/*
 * Resets presenter.dialog to null when the long-press menu closes. InvestmentItemListener builds a
 * menu only while that field is null, so without this no later long press would open one.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class InvestmentMenuDismissListener implements DialogInterface.OnDismissListener {
    private final InvestmentItemListener owner;

    private InvestmentMenuDismissListener(InvestmentItemListener owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnDismissListener create(InvestmentItemListener owner) {
        return new InvestmentMenuDismissListener(owner);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.presenter.dialog = null;
    }
}
