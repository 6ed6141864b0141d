package com.selravo.wjz.mvp.view;

import com.selravo.wjz.activity.Base;
import com.selravo.wjz.mvp.BaseView;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;

/**
 * The screen of one borrowing record: its bills under a header of its three totals.
 */
public interface BorrowingBillView extends BaseView {

    Base getActivity();

    /**
     * The header whose map holds the record's three figures ("jiechu_jieru" the principal,
     * "lixishouru_lixizhichu" the interest, "shoukuan_haikuan" what was collected or repaid).
     */
    CostIncomeHeadView getLayoutCostIncomeView();

    void setToolBarTitle(String title);
}
