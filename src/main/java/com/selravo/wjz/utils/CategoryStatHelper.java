package com.selravo.wjz.utils;

import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.model.view.ChartEntry;

import java.util.List;

/**
 * The expense of the current sheet by category, for the simple report's pie. Reads the database:
 * call it off the main thread.
 */
public class CategoryStatHelper {

    private static final CategoryStatHelper INSTANCE = new CategoryStatHelper();

    private CategoryStatHelper() {
    }

    public static CategoryStatHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The expense by category over all time, largest first.
     *
     * @param childId the sheet child; 0 for the whole current sheet
     */
    public List<ChartEntry> queryCategoryStat(long childId) {
        return BudgetManager.getInstance().queryCategoryPie(0L, 0L, childId, true);
    }
}
