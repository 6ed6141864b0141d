/*
 * Fans a loaded month budget out to the registered budget set pages, each receiving the same
 * amount through setData.
 */
package com.selravo.wjz.budget.helper.setup;

import com.selravo.wjz.budget.presenter.BudgetSetPagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a loaded month budget goes: to every budget set page registered.
 */
public class BudgetSetView {

    private final List<BudgetSetPagePresenter> pages = new ArrayList<>();

    public void register(BudgetSetPagePresenter page) {
        // Null and duplicate pages are dropped, so a page registered twice still hears each budget
        // once.
        if (page != null && !pages.contains(page)) {
            pages.add(page);
        }
    }

    public void unregister(BudgetSetPagePresenter page) {
        pages.remove(page);
    }

    public void showBudget(double budget) {
        // Iterates over a copy, so a page may unregister itself inside setData without breaking
        // the loop.
        for (BudgetSetPagePresenter page : new ArrayList<>(pages)) {
            page.setData(budget);
        }
    }
}
