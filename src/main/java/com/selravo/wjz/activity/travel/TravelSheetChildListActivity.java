package com.selravo.wjz.activity.travel;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.presenter.home.BasePresenter;
import com.selravo.wjz.mvp.presenter.home.HomePresenter;
import com.selravo.wjz.ui.ToolbarController;

import java.io.Serializable;

/**
 * The bills of one sheet child, a trip or an investment (the extra "User_sheet_child_obj", a
 * TravelSheetChildModel or an InvestmentCostIncomeClass), as the home bill list shows a sheet's,
 * under the child's name.
 */
public class TravelSheetChildListActivity extends MainViewActivity {

    public static final String EXTRA_CHILD = "User_sheet_child_obj";

    private TravelSheetChildModel trip;
    private InvestmentCostIncomeClass investment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Serializable child = getIntent().getSerializableExtra(EXTRA_CHILD);
        if (child instanceof TravelSheetChildModel) {
            trip = (TravelSheetChildModel) child;
        } else if (child instanceof InvestmentCostIncomeClass) {
            investment = (InvestmentCostIncomeClass) child;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * A child's bills are listed as a plain sheet's, whatever the sheet's template.
     */
    @Override
    protected BasePresenter<?> createPresenter(long templateId) {
        return new HomePresenter(this);
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(trip != null ? trip.getName() : investment != null ? investment.getName() : "");
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    @Override
    public long getSheetChildId() {
        if (trip != null) {
            return trip.getSheet_child_id();
        }
        return investment != null ? investment.getUser_sheet_child_id() : 0L;
    }

    /**
     * The child's totals came with it.
     */
    @Override
    public boolean isStatReady(boolean reload) {
        return trip != null || investment != null;
    }

    @Override
    public InvestmentCostIncomeClass getTotalStat() {
        return investment;
    }

    @Override
    public TravelSheetChildModel getCostStat() {
        return trip;
    }
}
