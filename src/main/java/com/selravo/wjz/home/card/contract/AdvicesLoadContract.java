/*
 * Callback pair for advice loading: one reports a chosen id, the other splits results into an
 * empty case and a loaded list.
 */
package com.selravo.wjz.home.card.contract;

import com.selravo.wjz.greendao.BudgetAdviceDb;

import java.util.List;

public interface AdvicesLoadContract {

    interface IdSelectCallback {
        void onIdSelected(long id);
    }

    interface AdvicesCallback {
        void onAdvicesEmpty();

        void onAdvicesLoaded(List<BudgetAdviceDb> advices);
    }
}
