/*
 * Writes a BudgetDetailPresenter and a BudgetDetailView straight into the package-visible
 * presenter and detailView fields of a BudgetDetailDisplayFragment, so the fragment gets them
 * without a constructor.
 */
package com.selravo.wjz.shoplist.fragment;

import com.selravo.wjz.budget.contract.detail.BudgetDetailPresenter;
import com.selravo.wjz.budget.contract.detail.BudgetDetailView;

public final class BudgetDetailDisplayInjector {
  public static void injectDetailPresenter(BudgetDetailDisplayFragment target, final BudgetDetailPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectDetailView(BudgetDetailDisplayFragment target, final BudgetDetailView view) {
    target.detailView = view;
  }
}
