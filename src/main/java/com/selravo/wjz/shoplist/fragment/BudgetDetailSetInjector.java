/*
 * Stores a BudgetSetPresenter and a BudgetSetView in the setPresenter and setView fields of a
 * BudgetDetailSetFragment; each static method sets one field and nothing else.
 */
package com.selravo.wjz.shoplist.fragment;

import com.selravo.wjz.budget.contract.setting.BudgetSetPresenter;
import com.selravo.wjz.budget.contract.setting.BudgetSetView;

public final class BudgetDetailSetInjector {
  public static void injectSetPresenter(BudgetDetailSetFragment target, final BudgetSetPresenter presenter) {
    target.setPresenter = presenter;
  }

  public static void injectSetView(BudgetDetailSetFragment target, final BudgetSetView view) {
    target.setView = view;
  }
}
