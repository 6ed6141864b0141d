package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.database.InvestmentCostIncomeClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the investment page: the sheet's investments (and a placeholder row the presenter
 * may put at the head). The list adapter holds this same list object, so setItems refills it in
 * place.
 */
public class InvestmentModel implements BaseHomeModel {

    private final List<Object> items = new ArrayList<>();

    public synchronized List<Object> getItems() {
        return items;
    }

    public synchronized void setItems(List<InvestmentCostIncomeClass> investments) {
        items.clear();
        items.addAll(investments);
    }

    /**
     * Removes the investment of the same id.
     */
    public synchronized void removeItem(InvestmentCostIncomeClass investment) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof InvestmentCostIncomeClass && ((InvestmentCostIncomeClass) item)
                    .getUser_sheet_child_id() == investment.getUser_sheet_child_id()) {
                items.remove(i);
                return;
            }
        }
    }
}
