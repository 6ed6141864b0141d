package com.selravo.wjz.home.advice;

import com.selravo.wjz.greendao.BudgetAdviceDb;

/**
 * Implemented by LightAdviceCard for taps and closes on one advice.
 */
public interface AdviceActionListener {

    void onAdviceClick(BudgetAdviceDb adviceDb);

    void onAdviceClose(BudgetAdviceDb adviceDb);
}
