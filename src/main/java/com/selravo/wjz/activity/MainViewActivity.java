package com.selravo.wjz.activity;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.BillFilter;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.mvp.presenter.home.BasePresenter;
import com.selravo.wjz.mvp.presenter.home.BorrowingListPresenter;
import com.selravo.wjz.mvp.presenter.home.HomePresenter;
import com.selravo.wjz.mvp.presenter.home.InvestmentPresenter;
import com.selravo.wjz.mvp.presenter.home.TravelPresenter;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;

/**
 * The main screen: the current sheet's page under its cost/income header, run by the sheet's
 * presenter.
 */
public class MainViewActivity extends Base implements HostActivity {

    private int currentYear;
    private BasePresenter<?> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view);
        initScreen();
        presenter = createPresenter(AppState.getInstance().getSheetTemplateId());
        presenter.loadCurrentMonth();
        presenter.initAdvice();
    }

    /**
     * The page of a sheet of this template: trips, investments, borrowing records, or else the
     * bill list.
     */
    protected BasePresenter<?> createPresenter(long templateId) {
        if (templateId == DbOpenHelper.TRAVEL_TEMPLATE_ID) {
            return new TravelPresenter(this);
        } else if (templateId == DbOpenHelper.INVESTMENT_TEMPLATE_ID) {
            return new InvestmentPresenter(this);
        } else if (templateId == DbOpenHelper.BORROWING_TEMPLATE_ID) {
            // The page's stat holds what is still borrowed in (cost) and lent out (income).
            getHeaderLayout().setLabels(getString(R.string.borrowing_top_left_jieru), getString(R.string.borrowing_top_left_jiechu));
            return new BorrowingListPresenter(this);
        }
        return new HomePresenter(this);
    }

    /**
     * Back from another screen (e.g. one that added an investment), the page reads its data again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.onDataChanged();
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
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(getString(R.string.app_name));
    }

    @Override
    public Base getActivity() {
        return this;
    }

    @Override
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /**
     * The main screen lists the sheet by date, not a search.
     */
    @Override
    public BillFilter getFilter() {
        return null;
    }

    @Override
    public CostIncomeHeadView getHeaderLayout() {
        return findViewById(R.id.ly_cost_income_head);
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

    /**
     * The main screen shows the whole sheet, not one of its children.
     */
    @Override
    public long getSheetChildId() {
        return 0L;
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
     * The main screen shows no sheet child, so it has no child stat to wait for.
     */
    @Override
    public boolean isStatReady(boolean reload) {
        return false;
    }

    @Override
    public InvestmentCostIncomeClass getTotalStat() {
        return null;
    }

    @Override
    public TravelSheetChildModel getCostStat() {
        return null;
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
