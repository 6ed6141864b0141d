package com.selravo.wjz.activity.travel;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.Base;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.BillFilter;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.mvp.presenter.home.HomePresenter;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;

import java.io.Serializable;

/**
 * The bills of one sheet child, a trip or an investment (the extra "User_sheet_child_obj", a
 * TravelSheetChildModel or an InvestmentCostIncomeClass), as the home bill list shows a sheet's,
 * under the child's name.
 */
public class TravelSheetChildListActivity extends Base implements HostActivity {

    public static final String EXTRA_CHILD = "User_sheet_child_obj";

    private TravelSheetChildModel trip;
    private InvestmentCostIncomeClass investment;
    private int currentYear;
    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable child = getIntent().getSerializableExtra(EXTRA_CHILD);
        if (child instanceof TravelSheetChildModel) {
            trip = (TravelSheetChildModel) child;
        } else if (child instanceof InvestmentCostIncomeClass) {
            investment = (InvestmentCostIncomeClass) child;
        }
        setContentView(R.layout.activity_main_view);
        initScreen();
        presenter = new HomePresenter(this);
        presenter.loadCurrentMonth();
        presenter.initAdvice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.startMarquee();
    }

    @Override
    protected void onPause() {
        presenter.onPageHide();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestory();
        super.onDestroy();
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(trip != null ? trip.getName() : investment != null ? investment.getName() : "");
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    @Override
    public Base getActivity() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * The screen lists the child's bills by date, not a search.
     */
    @Override
    public BillFilter getFilter() {
        return null;
    }

    @Override
    public CostIncomeHeadView getHeaderLayout() {
        return (CostIncomeHeadView) findViewById(R.id.ly_cost_income_head);
    }

    @Override
    public int getCurrentYear() {
        return currentYear;
    }

    @Override
    public void setCurrentYear(int year) {
        currentYear = year;
        getHeaderLayout().showYear(year);
    }

    @Override
    public long getSheetChildId() {
        if (trip != null) {
            return trip.getSheet_child_id();
        }
        return investment != null ? investment.getUser_sheet_child_id() : 0L;
    }

    @Override
    public void setTitle(String title) {
        getToolbarController().setTitle(title);
    }

    @Override
    public boolean isSimpleMode() {
        return false;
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

    @Override
    public ScrollHeader getScrollHeader() {
        return getHeaderLayout();
    }

    @Override
    public boolean isReimburseDisabled() {
        return false;
    }

    @Override
    public long getTravelSheetId() {
        return AppState.getInstance().getCurrentSheetId();
    }

    @Override
    public long getBookId() {
        return AppState.getInstance().getCurrentSheetId();
    }
}
