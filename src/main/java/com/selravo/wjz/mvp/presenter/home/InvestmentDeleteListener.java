/*
 * Answers the delete confirmation that InvestmentPresenter.showDeleteDialog builds for one entry.
 * The entry is captured at creation, so the button press deletes exactly the row that was
 * long-pressed, through presenter.deleteInvestment.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;

final class InvestmentDeleteListener implements ConfirmDialog.ConfirmDialogCallback {
    private final InvestmentPresenter presenter;
    private final InvestmentCostIncomeClass item;
    private  InvestmentDeleteListener(InvestmentPresenter presenter, InvestmentCostIncomeClass item) {
        this.presenter = presenter;
        this.item = item;
    }

    public static ConfirmDialog.ConfirmDialogCallback create(InvestmentPresenter presenter, InvestmentCostIncomeClass investmentCostIncome) {

        return new InvestmentDeleteListener(presenter, investmentCostIncome);
    }

    @Override
    public void onBindDialogButtonClick(int whichButton) {
        // Only the positive button deletes. Negative, neutral and any other code reach default and
        // leave the entry as it is.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                presenter.deleteInvestment(item);
                break;
            default:
                break;
        }

    }
}
