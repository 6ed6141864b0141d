/*
 * Presenter with no data of its own: setData ignores its argument and getData returns null; it
 * only exposes a toggle.
 */
package com.selravo.wjz.shoplist.viewmodel;

import com.selravo.wjz.budget.presenter.BudgetPresenter;

public class EmptyViewModel extends BudgetPresenter {

    public ToggleViewModel toggle = new ToggleViewModel();

    @Override
    public void setData(Object data) {

    }

    @Override
    public Object getData() {
        return null;
    }
}
