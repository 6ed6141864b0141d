/*
 * Runs the investment list page: it inflates the page into the container, wires the floating
 * button, pull-to-refresh and a RecyclerView whose InvestmentAdapter is built over the model's
 * item list, and loads entries and month stats in background AsyncTasks. Results arrive on the
 * main thread, where the model's items are replaced or edited and refreshList redraws. Bus events,
 * sync completion and data changes lead either to reloadData or to a targeted edit, and removals
 * and renames also request a cloud backup. The helper listeners in this package read and reset the
 * package-private fields adapter, recyclerView, dialog, deleteDialog and placeholderPending, so
 * those fields are state shared with them.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.investment.InvestmentAddModifyActivity;
import com.selravo.wjz.adapter.InvestmentAdapter;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.logic.BillCacheUpdater;
import com.selravo.wjz.logic.ExampleSheetHelper;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.mvp.ItemSpacingDecoration;
import com.selravo.wjz.mvp.model.InvestmentModel;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.recycleview.InconsistencyLinearLayoutManager;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InvestmentPresenter extends BasePresenter<InvestmentModel> {

    private SwipeRefreshLayout swipeRefreshLayout;
    InvestmentAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Bound to the main looper, so the delayed placeholder insert from schedulePlaceholder runs on
     * the UI thread, where the adapter may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While true, refreshList schedules the placeholder insert instead of toggling it.
     * InvestmentPlaceholderRunnable clears this once the row is in.
     */
    boolean placeholderPending = true;
    /**
     * Non-null while the long-press menu is open. InvestmentItemListener checks this so that two
     * long presses never stack two menus.
     */
    MaterialDialog.Builder dialog;
    ConfirmDialog deleteDialog;

    public InvestmentPresenter(HostActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void loadCurrentMonth() {
        // monthStats gets an empty ordered map before the base class loads the month. The
        // year-change event later reads this map's entry for currentMonth.
        monthStats = new LinkedHashMap<>();
        super.loadCurrentMonth();
        // The model must exist before initViews, because the adapter is constructed from
        // getModel().getItems().
        setModel(new InvestmentModel());
        initViews();
    }

    @Override
    public void loadMonth(int month) {
        // Unlike loadCurrentMonth, this keeps the existing monthStats. Each call still inflates
        // and adds a new page view to the container.
        super.loadMonth(month);
        setModel(new InvestmentModel());
        initViews();
    }

    private void initViews() {
        pageView = activity.getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        this.setPageType(1048576);
        container.addView(pageView);

        FloatingActionButton fab = findView(R.id.fabbutton_id);
        fab.setOnClickListener(FabClickListener.create(this));
        swipeRefreshLayout = findView(R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onRefresh() {
                // A pull only posts a backup request. The background task does no work: it only
                // returns to the main thread through onPostExecute, where the spinner is stopped.
                backupToCloud();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        super.onPostExecute(v);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }.execute();
            }
        });
        recyclerView = findView(R.id.swipe_target);
        InconsistencyLinearLayoutManager linearLayoutManager = new InconsistencyLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setRemoveDuration(1000L);
        animator.setAddDuration(1000L);
        recyclerView.setItemAnimator(animator);
        adapter = new InvestmentAdapter(activity, getModel().getItems());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new InvestmentItemListener(this));
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // The load starts only after the adapter is attached, so onPostExecute finds adapter set
        // and redraws the list.
        reloadData();
        applyTint(ThemeColors.getTintId(), ThemeColors.getPrimaryColor(), ThemeColors.getAccentColor());
    }


    /**
     * Example entries are never deleted. They are hidden for this book (the sheet, as on the
     * sibling pages) and the list reloads. Real entries go through a confirmation dialog.
     */
    void showDeleteDialog(Object item) {
        // The cast depends on the menu having opened for an InvestmentCostIncomeClass.
        // InvestmentItemListener opens it for no other type.
        InvestmentCostIncomeClass investment = (InvestmentCostIncomeClass) item;
        if (investment.isExample()) {
            ExampleSheetHelper.setExampleSheet(getContext(), Long.toString(getSheetId()), false);
            reloadData();
        } else {
            deleteDialog = new ConfirmDialog(getView().getActivity(),
                    R.string.delete_prompt, R.string.delete_investment_real, R.string.cancel, R.string.delete,
                    InvestmentDeleteListener.create(this, investment));
            if (deleteDialog != null) {
                deleteDialog.setOnDismissListener(InvestmentDeleteDismissListener.create(this));
                deleteDialog.setCancelable(true);
                deleteDialog.show();
            }
        }
    }

    /**
     * Deletes the entry's records keyed by user_sheet_child_id from the borrowing and budget
     * stores, refreshes the bill cache and rebuilds month stats, all off the main thread. Back on
     * the main thread it hides the loading view shown in onPreExecute, drops the entry from the
     * model, redraws, passes on the new stats and requests a backup.
     */
    void deleteInvestment(final InvestmentCostIncomeClass investment) {
        new AsyncTask<Void, Void, RespMonthStatClass>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().getActivity().showLoadingView(true);
            }

            @Override
            protected RespMonthStatClass doInBackground(Void... voids) {
                // Both deletions finish before the cache refresh and buildMonthStat, so those two
                // steps run against stores that no longer hold this entry.
                BorrowingDbManager.getInstance().deleteByChildId(investment.getUser_sheet_child_id());
                BudgetManager.getInstance().deleteByChildId(investment.getUser_sheet_child_id());
                BillCacheUpdater.getInstance().refresh();
                return buildMonthStat(getView().getHeaderLayout().getMapView());
            }

            @Override
            protected void onPostExecute(RespMonthStatClass respMonthStatClass) {
                onDataLoaded(respMonthStatClass);
            }

            protected void onDataLoaded(RespMonthStatClass respMonthStatClass) {
                getView().getActivity().hideLoadingView(false);
                getModel().removeItem(investment);
                if (adapter != null) {
                    refreshList();
                }
                notifyMonthChanged(respMonthStatClass);
                backupToCloud();
            }
        }.execute();
    }

    @Override
    public void applyTint(long tintId, @ColorInt int primary, @ColorInt int accent) {
        FloatingActionButton fabButton = findView(R.id.fabbutton_id);
        if (fabButton != null) {
            // The pressed state maps to accent and the empty state set matches every state. It
            // must come last, because a ColorStateList uses the first matching entry and would
            // otherwise never show the pressed color.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}
            };
            int[] colors = new int[]{
                    accent, primary
            };
            fabButton.setBackgroundTintList(new ColorStateList(states, colors));
        }
    }

    @Override
    public void backupToCloud() {
        // With no logged-in user, meaning an id of zero or below, a toast is shown and nothing is
        // posted.
        if (UserSession.getInstance().getUserId() <= 0) {
            ToastHelper.getInstance().show("登录后数据可备份至云端");
            return;
        }
        // The refresh event's parameter list holds this page's sheet id and nothing else.
        List<Long> params = new ArrayList<>();
        params.add(getSheetId());
        ActivityNavigator.postEvent(activity, new BillRefreshEvent(2, params));
    }

    /**
     * Reads the book's entries and computes month stats in the background. The model's items are
     * replaced and the UI is updated in onPostExecute. synchronized only covers starting the task,
     * not the load itself.
     */
    @SuppressLint("StaticFieldLeak")
    private synchronized void reloadData() {
        new AsyncTask<Void, Void, RespMonthStatClass>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask runs these in that
            // order and makes the background write visible on the main thread.
            private List<InvestmentCostIncomeClass> investments;

            @Override
            protected RespMonthStatClass doInBackground(Void... voids) {
                // Entries come from the view's current book id, and the stats come from the
                // header's map view.
                investments = BorrowingDbManager.getInstance().queryByBook(getView().getBookId());
                return buildMonthStat(getView().getHeaderLayout().getMapView());
            }

            @Override
            protected void onPostExecute(RespMonthStatClass respMonthStatClass) {
                onDataLoaded(respMonthStatClass);
            }

            protected void onDataLoaded(RespMonthStatClass respMonthStatClass) {
                super.onPostExecute(respMonthStatClass);
                getModel().setItems(investments);
                // Before initViews creates the adapter, the model is still updated but nothing is
                // drawn.
                if (adapter != null) {
                    refreshList();
                }
                notifyMonthChanged(respMonthStatClass);
            }
        }.execute();
    }


    public void openAddActivity() {
        ActivityNavigator.startActivityWithParams(activity, InvestmentAddModifyActivity.class);
    }


    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);
        // Types 4, 6 and 17 reload everything. Types 304 and 313 apply the entry carried in the
        // event and then request a backup. Type 305 carries an Integer year, which is stored on
        // the current month's stats and on the view before reloading. Any other type is handled
        // only by the base class.
        switch (event.getType()) {
            case 4:
            case 6:
            case 17:
                reloadData();
                break;
            case 21:
                showTip(2097152);
                break;
            case 304:
                removeItem((InvestmentCostIncomeClass) event.getData());
                backupToCloud();
                break;
            case 305:
                int year = (Integer) event.getData();
                // Requires monthStats to hold an entry for currentMonth; if it has none, this
                // throws a NullPointerException.
                monthStats.get(currentMonth).setCurrentYearScreen(year);
                getView().setCurrentYear(year);
                reloadData();
                break;
            case 313:
                updateItemName((InvestmentCostIncomeClass) event.getData());
                backupToCloud();
                break;
            default:
                break;
        }
    }

    /**
     * Matches entries by user_sheet_child_id, not by object identity, and copies only the name
     * before stopping at the first match. For example, an event carrying id 7 and a new name
     * renames the model entry whose id is 7. A null argument or no match changes nothing and skips
     * the redraw.
     */
    private void updateItemName(InvestmentCostIncomeClass renamed) {
        List<Object> items = getModel().getItems();
        for (Object item : items) {
            if (item instanceof InvestmentCostIncomeClass && null != renamed &&
                    renamed.getUser_sheet_child_id() == ((InvestmentCostIncomeClass) item).getUser_sheet_child_id()) {
                ((InvestmentCostIncomeClass) item).setName(renamed.getName());
                if (adapter != null) {
                    refreshList();
                }
                break;
            }
        }
    }


    public void removeItem(InvestmentCostIncomeClass item) {
        // Nothing happens before the adapter exists, so a removal that arrives earlier is dropped,
        // not queued.
        if (adapter != null) {
            getModel().removeItem(item);
            refreshList();
            // The tip appears only when exactly two items remain after the removal, and at no
            // other count.
            if (getModel().getItems().size() == 2) {
                showTip(2097152);
            }
        }
    }


    @Override
    public void onSyncDone(RespSyncData data, int count, int sheets) {
        super.onSyncDone(data, count, sheets);
        // A finished sync or data change reloads the list after the base class has handled it.
        reloadData();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        reloadData();
    }

    @Override
    protected View getFab() {
        return findView(R.id.fabbutton_id);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return findView(R.id.swipe_target);
    }

    @Override
    protected void showBudgetAdvice(BudgetAdviceDb advice, AdviceActionListener listener) {
        // Makes the next refreshList schedule the placeholder insert rather than keep it.
        placeholderPending = true;
        // This requires initViews to have run, because adapter is used here with no null check.
        adapter.setBudgetAdvice(advice);
        adapter.setAdviceListener(listener);
        refreshList();
    }

    @Override
    protected void releaseAdapter() {
        // Like showBudgetAdvice, this requires the adapter to exist.
        adapter.release();
    }

    @Override
    protected void openBudgetSetting(BudgetAdviceDb advice) {
        super.openBudgetSetting(advice);
    }

    /**
     * On a visible page, a refresh while pending schedules the placeholder unless one is already
     * there, and any later refresh keeps or puts it back and notifies the whole list. On a hidden
     * page it is a plain full notify.
     */
    private synchronized void refreshList() {
        // suggestEnabled comes from the base class. Trace on a visible page: after a load,
        // placeholderPending is true and there is no placeholder, so an insert is posted one
        // second later. Once the insert has run, the flag is false and later refreshes go to
        // togglePlaceholder.
        if (this.suggestEnabled) {
            if (placeholderPending) {
                if (!hasPlaceholder()) {
                    schedulePlaceholder();
                }
            } else {
                togglePlaceholder();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final boolean hasPlaceholder() {
        // False for a missing adapter, a null list or an empty list, so on an empty list the
        // insert path runs. Otherwise it is true only if item 0 is a PlaceholderItem.
        return adapter != null
                && adapter.getItems() != null && adapter.getItems().size() > 0 ?
                adapter.getItems().get(0) instanceof PlaceholderItem : false;
    }

    private synchronized void schedulePlaceholder() {
        // Each call posts its own runnable. If two are posted within the delay, both run, but the
        // second finds the placeholder already at 0 and does nothing.
        handler.postDelayed(InvestmentPlaceholderRunnable.create(this), 1000L);
    }

    /**
     * Keeps the placeholder at 0 (adding it when absent) and notifies every row, as the list may
     * have changed elsewhere too.
     */
    private void togglePlaceholder() {
        if (hasPlaceholder()) {
            adapter.notifyDataSetChanged();
        } else {
            // The row is added directly at index 0, followed by a full notify instead of insertAt.
            // No add animation plays here, unlike the delayed insert.
            adapter.getItems().add(0, new PlaceholderItem());
            adapter.notifyDataSetChanged();
        }
    }

}
