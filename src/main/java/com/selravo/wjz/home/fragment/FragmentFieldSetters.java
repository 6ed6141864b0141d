/*
 * Lets code outside the fragment assign its budget advice bridge, budget advice view, budget view
 * and main view attach fields. Values, including null, are stored as given with no other effect,
 * and a null self fails with a NullPointerException.
 */
package com.selravo.wjz.home.fragment;

import com.selravo.wjz.budget.view.BudgetView;
import com.selravo.wjz.home.card.contract.BudgetAdviceContract;
import com.selravo.wjz.op.view.MainViewAttach;

/**
 * Each setter writes one NewCardHomeFragment field directly.
 */
public final class FragmentFieldSetters {

    public static final void setBudgetAdviceBridge(NewCardHomeFragment self, BudgetAdviceContract.BudgetAdviceBridge value) {
        self.budgetAdviceBridge = value;
    }

    public static final void setBudgetAdviceView(NewCardHomeFragment self, BudgetAdviceContract.BudgetAdviceView value) {
        self.budgetAdviceView = value;
    }

    public static final void setBudgetView(NewCardHomeFragment self, BudgetView value) {
        self.budgetView = value;
    }

    public static final void setMainViewAttach(NewCardHomeFragment self, MainViewAttach value) {
        self.mainViewAttach = value;
    }
}
