/*
 * Adapts BudgetAdviceBridgeImpl to the AdviceListCallback interface. Each loaded list is forwarded
 * unchanged to BudgetAdviceBridgeImpl.showLoadedAdvices for the bridge captured by create, which
 * shows it only when the bridge's view is non-null.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.home.card.contract.BudgetAdviceContract;

import java.util.List;

/**
 * The {@link com.selravo.wjz.home.card.contract.BudgetAdviceContract.AdviceListCallback} of a
 * {@link BudgetAdviceBridgeImpl}.
 */
final class BudgetAdviceListCallback implements BudgetAdviceContract.AdviceListCallback {
    private final BudgetAdviceBridgeImpl bridge;

    private BudgetAdviceListCallback(BudgetAdviceBridgeImpl bridge) {
        this.bridge = bridge;
    }

    public static BudgetAdviceContract.AdviceListCallback create(BudgetAdviceBridgeImpl bridge) {
        return new BudgetAdviceListCallback(bridge);
    }

    @Override
    public void onAdviceListLoaded(List list) {
        BudgetAdviceBridgeImpl.showLoadedAdvices(this.bridge, list);
    }
}
