/*
 * Presenter for the home page that lists the child sheets (trips) of a travel sheet. Loading a
 * month builds the page in initViews, which wires up the list, the pull-to-refresh and the add
 * button, then calls loadTravelList. That query runs on a background thread, puts the rows into
 * the model that the adapter displays, updates the placeholder row and reports a month statistic.
 * Event-bus events, sync completion and data changes mostly end in loadTravelList, and edits also
 * call backupToCloud. The listener classes in this package read and write the package-private
 * fields adapter, recyclerView, menuDialog, deleteDialog and placeholderPending.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.TravelSheetAdapter;
import com.selravo.wjz.activity.travel.TravelSheetChildAddActivity;
import com.selravo.wjz.common.AppLog;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.logic.BillCacheUpdater;
import com.selravo.wjz.logic.ExampleSheetHelper;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.mvp.ItemSpacingDecoration;
import com.selravo.wjz.mvp.model.TravelListModel;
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

/**
 * 旅行主界面
 */
public class TravelPresenter extends BasePresenter<TravelListModel> {

    /**
     * Null until initViews runs; several methods check for this before touching the list.
     */
    TravelSheetAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    /**
     * Non-null while the long-press menu is open; TravelItemListener sets it and clears it.
     */
    MaterialDialog.Builder menuDialog;
    ConfirmDialog deleteDialog;
    /**
     * True until the delayed placeholder insert has run. While it is true, updatePlaceholder
     * schedules an insert instead of toggling the row; showBudgetAdvice sets it back to true.
     */
    boolean placeholderPending = true;
    /**
     * Bound to the main looper, so the delayed placeholder insert touches the adapter and the
     * RecyclerView on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public TravelPresenter(HostActivity host) {
        super(host);
    }

    @Override
    public void loadCurrentMonth() {
        // The stats map is replaced before the base class loads, so each current-month load starts
        // from an empty map.
        monthStats = new LinkedHashMap<>();
        super.loadCurrentMonth();
        // A fresh model is set before initViews, which fills and reads it.
        setModel(new TravelListModel());
        initViews();
    }

    @Override
    public void loadMonth(int month) {
        super.loadMonth(month);
        setModel(new TravelListModel());
        initViews();
    }

    private void initViews() {
        // Each load inflates a new page and adds it to container; both loadMonth and
        // loadCurrentMonth come through here.
        pageView = activity.getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        setPageType(32);
        container.addView(pageView);

        FloatingActionButton fab = findView(R.id.fabbutton_id);
        swipeRefresh = findView(R.id.id_swipe_ly);
        // setColorSchemeResources takes colour resource ids: the spinner's colours.
        swipeRefresh.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onRefresh() {
                // A pull only posts a backup event. The AsyncTask does no work: it just turns off
                // the spinner once it has passed through the task queue.
                backupToCloud();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        swipeRefresh.setRefreshing(false);
                    }
                }.execute();
            }
        });
        fab.setOnClickListener(AddSheetClickListener.create(this));
        // The add button is hidden only when a sheet exists and belongs to another user; with no
        // sheet, the button stays visible.
        if (getUserSheet() != null && UserSession.getInstance().getUserId() != getUserSheet().getUid()) {
            fab.setVisibility(View.GONE);
        }
        getModel().resetItems(new ArrayList<Object>());
        recyclerView = findView(R.id.swipe_target);
        InconsistencyLinearLayoutManager layManager = new InconsistencyLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layManager);
        // The adapter is handed the model's item list. Changes made through the model appear on
        // screen only after the adapter is notified.
        adapter = new TravelSheetAdapter(activity, getModel().getItems());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new TravelItemListener(this));
        recyclerView.addItemDecoration(new ItemSpacingDecoration());

        loadTravelList();
        applyTint(ThemeColors.getTintId(), ThemeColors.getPrimaryColor(), ThemeColors.getAccentColor());
    }


    @Override
    public synchronized void backupToCloud() {
        // A user id of zero or less means nobody is logged in: a toast is shown and no event is
        // posted.
        if (UserSession.getInstance().getUserId() <= 0) {
            ToastHelper.getInstance().show("登录后数据可备份至云端");
            return;
        }

        List<Long> sheetIdList = new ArrayList<>();
        // The refresh event carries a list with just the current sheet id.
        sheetIdList.add(getSheetId());

        BillRefreshEvent billRefreshEvent = new BillRefreshEvent(2, sheetIdList);
        ActivityNavigator.postEvent(activity, billRefreshEvent);
    }

    void confirmDelete(TravelSheetChildModel childModel) {
        // An example trip is removed without a dialog, by switching off the example setting for
        // this sheet id and reloading the list.
        if (childModel.isExample()) {
            ExampleSheetHelper.setExampleSheet(getContext(), Long.toString(getSheetId()), false);
            loadTravelList();
        } else {
            deleteDialog = new ConfirmDialog(getView().getActivity(),
                    R.string.delete_prompt,
                    R.string.delete_travel_real,
                    R.string.cancel,
                    R.string.delete,
                    TravelDeleteListener.create(this, childModel)
            );

            if (deleteDialog != null) {
                // The dismiss listener nulls deleteDialog again; being cancelable, the dialog can
                // also be closed with the back key.
                deleteDialog.setOnDismissListener(TravelDeleteDismissListener.create(this));
                deleteDialog.setCancelable(true);
                deleteDialog.show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    void deleteSheet(final TravelSheetChildModel travelSheetChildModel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Both stores delete by the same child id and the bill cache is refreshed
                // afterwards, all off the main thread, while the loading view is shown.
                BorrowingDbManager.getInstance().deleteByChildId(travelSheetChildModel.getSheet_child_id());
                BudgetManager.getInstance().deleteByChildId(travelSheetChildModel.getSheet_child_id());
                BillCacheUpdater.getInstance().refresh();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().getActivity().showLoadingView(true);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                getView().getActivity().hideLoadingView(false);
                // The list is reloaded first, then a backup is posted for the changed sheet.
                loadTravelList();
                backupToCloud();
            }
        }.execute();
    }

    /**
     * 查询旅行中子单据列表
     */
    @SuppressLint("StaticFieldLeak")
    private synchronized void loadTravelList() {
        // This check uses AppState's user id rather than UserSession's; with no positive id, the
        // list and month stat are left as they are.
        if (AppState.getInstance().getUserId() <= 0) {
            return;
        }

        new AsyncTask<Void, Void, RespMonthStatClass>() {
            private List<TravelSheetChildModel> list;

            @Override
            protected RespMonthStatClass doInBackground(Void... voids) {
                // The rows are held in the task's field until onPostExecute, so the model is only
                // changed on the main thread.
                list = BorrowingDbManager.getInstance().queryChildren(getView().getTravelSheetId());
                // Items are replaced on the main thread, as the adapter shows that list; the
                // adapter is notified afterwards through updatePlaceholder.
                return buildMonthStat(getView().getHeaderLayout().getMapView());
            }

            @Override
            protected void onPostExecute(RespMonthStatClass stat) {
                super.onPostExecute(stat);
                getModel().setItems(list);
                if (null != swipeRefresh) {
                    swipeRefresh.setRefreshing(false);
                }

                // The adapter exists only after initViews, so a reload started before then skips
                // the placeholder update.
                if (null != adapter) {
                    updatePlaceholder();
                }

                boolean containExample = false;

                AppLog.log("onPostExecute", "旅行查询完数据界面更新");

                double totalCost = 0;

                // The total adds getCostAll over trip rows only, skipping the placeholder. For
                // example, trips costing 120.5 and 79.5 give 200.0. If any row is an example, the
                // stat keeps the cost that buildMonthStat produced.
                int travelListSize = getModel().getItems().size();

                for (int i = 0; i < travelListSize; i++) {
                    if (getModel().getItems().get(i) instanceof TravelSheetChildModel) {
                        TravelSheetChildModel travelSheetChildModel = (TravelSheetChildModel) getModel().getItems().get(i);

                        totalCost += travelSheetChildModel.getCostAll();

                        if (travelSheetChildModel.isExample()) {
                            containExample = true;
                        }
                    }
                }

                if (!containExample) {
                    stat.setCost(totalCost);
                }

                notifyMonthChanged(stat);
            }
        }.execute();
    }

    /**
     * 打开新建子单据
     */
    public void openAddSheet() {
        ActivityNavigator.startActivityWithParams(activity, TravelSheetChildAddActivity.class);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);

        switch (event.getType()) {
            case 21: {
                showTip(262144);
                break;
            }

            // Event types 4, 6 and 17 all just reload the list.
            case 4:
            case 6:
            case 17: {
                loadTravelList();
            }
            break;

            case 301:
                // For 301 the examples are cleared and a backup is posted. For 302 the row is
                // added locally without a reload. For 303 the row is removed, then the list is
                // reloaded.
                clearExamples((TravelSheetChildModel) event.getData());
                backupToCloud();
                break;
            case 302:
                addSheetItem((TravelSheetChildModel) event.getData());
                backupToCloud();
                break;
            case 303:
                removeSheetItem((TravelSheetChildModel) event.getData());
                loadTravelList();
                backupToCloud();
                break;
            case 305: {
                // The data is cast straight to Integer, so a 305 event has to carry the year.
                int screenYear = (Integer) event.getData();
                // The year filter is stored on the map entry for sheetKey, or on defaultStat when
                // the map has no entry.
                if (monthStats.get(currentMonth) == null) {
                    defaultStat.setCurrentYearScreen(screenYear);
                } else {
                    monthStats.get(currentMonth).setCurrentYearScreen(screenYear);
                }
                getView().setCurrentYear(screenYear);
                loadTravelList();
                break;
            }
        }
    }

    /**
     * 添加子项
     */
    public void addSheetItem(TravelSheetChildModel childModel) {
        // With no adapter yet, the item is not added to the model either, so the page's first load
        // has to bring it in.
        if (null != adapter) {
            getModel().addItem(childModel);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除子项
     */
    public void removeSheetItem(TravelSheetChildModel childModel) {
        if (null != adapter) {
            getModel().removeItem(childModel);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清楚所有示例数据
     */
    public void clearExamples(TravelSheetChildModel travelSheetChildModel) {
        try {
            // Examples are found from the first trip row: index 0, or index 1 when a placeholder
            // sits on top. If that row is an example, the whole list is cleared, placeholder
            // included.
            if (null != adapter && adapter.getItemCount() > 0) {
                if (getModel().getItems().get(0) instanceof TravelSheetChildModel) {
                    if (((TravelSheetChildModel) getModel().getItems().get(0)).isExample()) {
                        getModel().getItems().clear();
                    }
                } else if (getModel().getItems().get(0) instanceof PlaceholderItem
                        && getModel().getItems().size() > 1
                        && getModel().getItems().get(1) instanceof TravelSheetChildModel) {
                    if (((TravelSheetChildModel) getModel().getItems().get(1)).isExample()) {
                        getModel().getItems().clear();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadTravelList();
        // loadTravelList only starts a background task, so this size check sees the list as it
        // stands straight after the clearing above.
        if (getModel().getItems().size() == 1) {
            showTip(262144);
        }
    }


    @Override
    public void applyTint(long tintId, @ColorInt int primary, @ColorInt int accent) {
        FloatingActionButton fab = findView(R.id.fabbutton_id);
        if (fab != null) {
            // A state list is matched in order: the pressed state takes accent, and the empty
            // state set matches everything else with primary. If the two rows were swapped, the
            // empty set would match first and the button would never show accent.
            final int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[0],};
            final int[] colors = new int[]{accent, primary,};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            fab.setBackgroundTintList(colorStateList);
        }
    }

    @Override
    public void onSyncDone(RespSyncData resp, int dataType, int operType) {
        super.onSyncDone(resp, dataType, operType);
        loadTravelList();
    }



    @Override
    public void onDataChanged() {
        super.onDataChanged();
        loadTravelList();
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
        // Marking the placeholder as pending makes updatePlaceholder schedule a delayed insert for
        // the advice row instead of toggling it.
        placeholderPending = true;
        adapter.setBudgetAdvice(advice);
        adapter.setAdviceListener(listener);
        updatePlaceholder();
    }

    @Override
    protected void releaseAdapter() {
        adapter.release();
    }

    @Override
    protected void openBudgetSetting(BudgetAdviceDb advice) {
        super.openBudgetSetting(advice);
    }


    private synchronized void updatePlaceholder() {
        // With suggestions off, the adapter is only refreshed. With them on and an insert pending,
        // an insert is scheduled one second later unless a placeholder is already at index 0. Once
        // the insert has run, each call toggles the row, removing it if present and adding it
        // otherwise.
        if (suggestEnabled) {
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
        // False when there is no adapter, no list or an empty list; true only when index 0 holds a
        // PlaceholderItem.
        return null != adapter && null != adapter.getItems() && adapter.getItems().size() > 0 && adapter.getItems().get(0) instanceof PlaceholderItem;
    }


    private synchronized void schedulePlaceholder() {
        // Every call posts another runnable, but one that runs after a placeholder is in place
        // does nothing, because it checks hasPlaceholder again.
        handler.postDelayed(TravelPlaceholderRunnable.create(this), 1000);
    }

    private void togglePlaceholder() {
        if (hasPlaceholder()) {
            adapter.removeItemAt(0);
        } else {
            // The row goes straight into the adapter's list, followed by a full refresh, and
            // placeholderPending is left unchanged.
            adapter.getItems().add(0, new PlaceholderItem());
            adapter.notifyDataSetChanged();
        }
    }
}
