/*
 * Sends each click on the page's floating action button to presenter.openAddActivity, which opens
 * InvestmentAddModifyActivity; InvestmentPresenter.initViews attaches it through create.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    private final InvestmentPresenter presenter;
    private FabClickListener(InvestmentPresenter presenter){
        this.presenter=presenter;
    }

    public static View.OnClickListener create(InvestmentPresenter presenter) {
        return new FabClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.openAddActivity();
    }
}
