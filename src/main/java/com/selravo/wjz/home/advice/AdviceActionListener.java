package com.selravo.wjz.home.advice;

import com.selravo.wjz.greendao.BudgetAdviceDb;

/**
 * Taps and closes on one advice: BudgetAdvicePresenter (and the card home's LightAdviceCard)
 * implement it.
 */
public interface AdviceActionListener {

    void onAdviceClick(BudgetAdviceDb adviceDb);

    void onAdviceClose(BudgetAdviceDb adviceDb);
}
