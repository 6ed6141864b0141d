package com.selravo.wjz.shoplist.fragment;

import com.selravo.wjz.budget.helper.setup.BudgetSetPresenter;
import com.selravo.wjz.budget.helper.setup.BudgetSetView;

/**
 * The presenter goes into budgetSetPresenter and the view into budgetSetView, in
 * BudgetSetFragment's package-visible fields.
 */
public final class BudgetSetInjector {
  public static void injectSetPresenter(BudgetSetFragment target, final BudgetSetPresenter presenter) {
    target.budgetSetPresenter = presenter;
  }

  public static void injectSetView(BudgetSetFragment target, final BudgetSetView view) {
    target.budgetSetView = view;
  }
}
