package com.selravo.wjz.mvp.view;

import com.selravo.wjz.activity.Base;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.BillFilter;
import com.selravo.wjz.mvp.BaseView;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;

/**
 * The screen that hosts a sheet's page and its presenter.
 */
public interface HostActivity extends BaseView {

    Base getActivity();

    /**
     * The search the page lists, or null for the sheet's bills by date.
     */
    BillFilter getFilter();

    CostIncomeHeadView getHeaderLayout();

    /**
     * The year the page is narrowed to, or 0 for none.
     */
    int getCurrentYear();

    void setCurrentYear(int year);

    /**
     * The sheet child the page shows (a trip, an investment), or 0 for the whole sheet.
     */
    long getSheetChildId();

    void setTitle(String title);

    boolean isSimpleMode();

    /**
     * Whether the stat of the shown sheet child has been loaded.
     */
    boolean isStatReady(boolean reload);

    /**
     * The cost and income of the shown investment, when the page shows one.
     */
    InvestmentCostIncomeClass getTotalStat();

    /**
     * The cost of the shown trip, when the page shows one.
     */
    TravelSheetChildModel getCostStat();

    ScrollHeader getScrollHeader();

    boolean isReimburseDisabled();

    /**
     * The travel sheet whose trips the page lists (the current sheet).
     */
    long getTravelSheetId();

    /**
     * The sheet (book) whose children the page lists (the current sheet).
     */
    long getBookId();

    /**
     * Shows the month of the day the list is scrolled to.
     */
    interface ScrollHeader {
        void onScrollViewDynamicShowHeadReset(long millis, String monthKey);
    }
}
