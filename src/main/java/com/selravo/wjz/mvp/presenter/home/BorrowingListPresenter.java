/*
 * Drives the borrowing page: loadCurrentMonth or loadMonth makes a fresh BorrowingListModel,
 * inflates the page, wires the button, swipe refresh and list, then loads every record from
 * BorrowingDbManager off the main thread. Each load, deletion or event-driven reload replaces or
 * edits the model's list and notifies the adapter; refreshAdapter then manages the head
 * placeholder, and updateMonthStats sums the open records into totals for notifyMonthChanged. The
 * small listener classes in this package call back into the package-visible fields and methods,
 * such as dialogBuilder, confirmDelete and deleteBorrowing. Changes are backed up by posting a
 * BillRefreshEvent when a user is signed in.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.selravo.wjz.adapter.BorrowingAdapter;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.logic.BillCacheUpdater;
import com.selravo.wjz.logic.BillLogic;
import com.selravo.wjz.logic.ExampleSheetHelper;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.ItemSpacingDecoration;
import com.selravo.wjz.mvp.model.BorrowingListModel;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.recycleview.InconsistencyLinearLayoutManager;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BorrowingListPresenter extends BasePresenter<BorrowingListModel> {
    /**
     * Package-visible so the listeners can reach it; it stays null until initViews runs, which is
     * why the load and delete callbacks check it.
     */
    BorrowingAdapter adapter;
    RecyclerView recyclerView;
    /**
     * True means the next visible refresh schedules a delayed placeholder insert;
     * BorrowingPlaceholderRunnable clears it once the placeholder is added, and showBudgetAdvice
     * sets it again.
     */
    boolean showPlaceholder = true;
    /**
     * Non-null while the long-press menu is open; BorrowingItemListener sets it and
     * BorrowingMenuDismissListener clears it.
     */
    MaterialDialog.Builder dialogBuilder;
    ConfirmDialog confirmDialog;
    /**
     * Bound to the main looper, so the delayed placeholder insert runs on the UI thread whichever
     * thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SwipeRefreshLayout swipeRefreshLayout;


    public BorrowingListPresenter(HostActivity activity) {
        super(activity);
    }

    @Override
    public void loadCurrentMonth() {
        // The stat map is replaced before super.loadCurrentMonth() runs, so the base load starts
        // from an empty map.
        monthStats = new LinkedHashMap<>();
        super.loadCurrentMonth();
        // The model is set first, then initViews, because initViews writes an empty list into the
        // model before building the adapter on it.
        setModel(new BorrowingListModel());
        initViews();
    }

    @Override
    public void loadMonth(int month) {
        super.loadMonth(month);
        setModel(new BorrowingListModel());
        initViews();
    }

    @SuppressLint("StaticFieldLeak")
    final void refresh() {
        backupToCloud();

        // Called from the swipe gesture after a backup request; the background step does nothing,
        // so the task serves only to clear the spinner on the main thread in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                swipeRefreshLayout.setRefreshing(false);
            }
        }.execute();
    }

    @Override
    public void backupToCloud() {
        // A user id of zero or less means nobody is signed in: only a toast is shown and no event
        // is posted.
        if (UserSession.getInstance().getUserId() <= 0) {
            ToastHelper.getInstance().show("登录后数据可备份至云端");
        } else {
            // The posted event lists only the current page's sheet id.
            List<Long> sheetIds = new ArrayList<>();
            sheetIds.add(getSheetId());
            ActivityNavigator.postEvent(activity, new BillRefreshEvent(2, sheetIds));
        }
    }

    /**
     * Builds the page on each call: it inflates the layout, adds it to the container, wires the
     * button, refresh and list, then starts the first load and tints the button.
     */
    private void initViews() {
        pageView = activity.getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        setPageType(8388608);
        container.addView(pageView);

        FloatingActionButton fab = findView(R.id.fabbutton_id);
        fab.setOnClickListener(AddButtonClickListener.create(this));

        swipeRefreshLayout = findView(R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(RefreshListener.create(this));

        // The adapter below is built on getModel().getBills(), so a non-null empty list has to be
        // set first.
        getModel().setBills(new ArrayList<>());

        recyclerView = findView(R.id.swipe_target);
        InconsistencyLinearLayoutManager layoutManager = new InconsistencyLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Removals and additions animate for one second each; the delayed placeholder insert uses
        // notifyItemInserted, so it is animated.
        itemAnimator.setRemoveDuration(1000L);
        itemAnimator.setAddDuration(1000L);
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new BorrowingAdapter(activity, getModel().getBills());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new BorrowingItemListener(this));

        recyclerView.addItemDecoration(new ItemSpacingDecoration());

        // Type 0 never meets the tip condition in loadBills, which needs type 5.
        loadBills(0);

        // Tinting comes last, once the button is in the page, since applyTint returns early when
        // it cannot find the button.
        applyTint(ThemeColors.getTintId(), ThemeColors.getPrimaryColor(), ThemeColors.getAccentColor());
    }

    /**
     * Expects a BorrowingBillClass; BorrowingItemListener opens the menu only for those.
     */
    void confirmDelete(Object item) {
        BorrowingBillClass record = (BorrowingBillClass) item;
        // An example record is not deleted from the database: with no confirmation, the sheet is
        // marked as no longer an example and the list is reloaded.
        if (record.isExample()) {
            ExampleSheetHelper.setExampleSheet(getContext(), Long.toString(getSheetId()), false);
            loadBills(0);
            return;
        }

        confirmDialog = new ConfirmDialog(getView().getActivity(), R.string.delete_prompt, R.string.delete_borrowing_real, R.string.cancel, R.string.delete, BorrowingDeleteListener.create(this, record));
        if (confirmDialog != null) {
            confirmDialog.setOnDismissListener(BorrowingDeleteDismissListener.create(this));
            confirmDialog.setCancelable(true);
            confirmDialog.show();
        }
    }

    /**
     * Deletes in three steps off the main thread: the record by its id, the budget entries under
     * that child id, then the bill cache refresh. A loading view covers the work, and the list,
     * totals and backup are updated afterwards on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    void deleteBorrowing(final BorrowingBillClass bill) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                BorrowingDbManager.getInstance().deleteByChildId(bill.getId());
                // The record's bills carry its id as their sheet child id.
                BudgetManager.getInstance().deleteByChildId(bill.getId());
                BillCacheUpdater.getInstance().refresh();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                getView().getActivity().hideLoadingView(false);
                // The record leaves the list before the totals are summed, so they do not count
                // it.
                getModel().removeBill(bill);
                updateMonthStats();
                if (adapter != null) {
                    // The adapter shows the model's list: it is told of the removal before the
                    // placeholder step changes the list again.
                    adapter.notifyDataSetChanged();
                    refreshAdapter();
                }
                // Backup comes last, so the posted refresh follows the local deletion.
                backupToCloud();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().getActivity().showLoadingView(true);
            }
        }.execute();
    }

    /**
     * Sums what is still open on each unfinished record: getBenjin minus getAmount, floored at
     * zero, goes to cost when isJieru is true and to income otherwise. For example, records with
     * 500 minus 200 (isJieru) and 100 minus 150 give cost 300 and income 0. An example sheet
     * reports both totals as zero.
     */
    private void updateMonthStats() {
        RespMonthStatClass stat = new RespMonthStatClass();
        double cost = 0.0;
        double income = 0.0;
        if (!ExampleSheetHelper.isExampleSheet(MyApplication.getAppContext().getBaseContext(), Long.toString(getSheetId()))) {
            for (int i = 0, len = getModel().getBills().size(); i < len; ++i) {
                Object item = getModel().getBills().get(i);
                // Skips rows that are not records, such as the head placeholder.
                if (!(item instanceof BorrowingBillClass)) {
                    continue;
                }

                BorrowingBillClass record = (BorrowingBillClass) item;
                // A getFinished value of 1 leaves the record out; any other value counts.
                if (record.getFinished() == 1) {
                    continue;
                }

                double amount = record.getBenjin() - record.getAmount();
                if (amount < 0) {
                    amount = 0.0;
                }

                if (record.isJieru()) {
                    cost += amount;
                } else {
                    income += amount;
                }
            }
        }

        stat.setCost(cost);
        stat.setIncome(income);

        notifyMonthChanged(stat);
    }

    @Override
    public void applyTint(long tintId, @ColorInt int primary, @ColorInt int accent) {
        FloatingActionButton fab = findView(R.id.fabbutton_id);
        if (fab == null) {
            return;
        }

        // The pressed state is listed first because ColorStateList uses the first matching state
        // set; the empty set matches every state, so the button shows primary unless pressed, when
        // it shows accent.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]};
        int[] colors = new int[]{accent, primary};
        ColorStateList stateList = new ColorStateList(states, colors);
        fab.setBackgroundTintList(stateList);
    }

    /**
     * synchronized covers only starting the task; the query and the list update run later on the
     * task's threads. The tip shows only when type is 5 and the list holds exactly two entries
     * after the refresh.
     */
    @SuppressLint("StaticFieldLeak")
    private synchronized void loadBills(final int type) {
        new AsyncTask<Integer, Void, Integer>() {
            private List<BorrowingBillClass> records;

            @Override
            protected Integer doInBackground(Integer... params) {
                records = BorrowingDbManager.getInstance().queryAll();
                // The type is carried through as the result so onPostExecute can test it.
                return params[0];
            }

            /**
             * The records go into the list on the main thread, as the adapter shows that list.
             */
            @Override
            protected void onPostExecute(Integer result) {
                getModel().setBills(records);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    refreshAdapter();
                }
                if (result == 5 && getModel().getBills().size() == 2) {
                    showTip(536870912);
                }
                updateMonthStats();
            }
        }.execute(type);
    }

    /**
     * Opens the bill editor with a new bill for this sheet, stamped with the current time;
     * prepareBill runs on it before it is put into the intent.
     */
    public void openBillDetails() {
        Intent intent = new Intent(activity, BillDetailsActivity.class);
        intent.putExtra("bill_operate_type", -4);

        VUserBill vbill = new VUserBill();
        vbill.setUser_sheet_id(getSheetId());
        vbill.setCash_time(DateUtils.getCurrentTime(true));
        BillLogic.prepareBill(vbill);
        intent.putExtra("presenter_type", 0);
        intent.putExtra("RespText2Bill", vbill);

        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Event 5 also clears this sheet's example flag, then, like 4, 6 and 17, backs up and reloads
     * with the event type, so only a reload after 5 can show the tip; event 21 shows the tip at
     * once.
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);

        switch (event.getType()) {
            case 5:
                ExampleSheetHelper.setExampleSheet(getView().getActivity(), Long.toString(getSheetId()), false);
                // falls through
            case 4:
            case 6:
            case 17:
                backupToCloud();
                reloadWithType(event.getType());
                break;
            case 21:
                showTip(536870912);
                break;
            default:
                break;
        }
    }

    private void reloadWithType(final int type) {
        loadBills(type);
    }

    /**
     * After the base class handles the sync result, all records are reloaded from the database.
     */
    @Override
    public void onSyncDone(RespSyncData data, int flag, int errorCode) {
        super.onSyncDone(data, flag, errorCode);
        loadBills(0);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        loadBills(0);
    }

    @Override
    protected View getFab() {
        return findView(R.id.fabbutton_id);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Looked up again on each call rather than read from the recyclerView field.
        return findView(R.id.swipe_target);
    }

    /**
     * Expects initViews to have run, since adapter is used without a check; showPlaceholder is set
     * so refreshAdapter schedules the placeholder again when none is at the head.
     */
    @Override
    protected void showBudgetAdvice(BudgetAdviceDb advice, AdviceActionListener listener) {
        showPlaceholder = true;
        adapter.setBudgetAdvice(advice);
        adapter.setAdviceListener(listener);
        refreshAdapter();
    }

    /**
     * When hidden, the list is only notified. When visible with showPlaceholder set, one delayed
     * insert is scheduled. Otherwise the head placeholder is kept or put back.
     */
    private synchronized void refreshAdapter() {
        if (!suggestEnabled) {
            adapter.notifyDataSetChanged();
        } else if (showPlaceholder) {
            if (!hasPlaceholder()) {
                // hasPlaceholder is tested now and again when the posted runnable fires one second
                // later.
                postPlaceholder();
            }
        } else {
            insertPlaceholder();
        }
    }

    /**
     * Only index 0 is checked, so a placeholder anywhere else is not counted; a null adapter, null
     * items or an empty list all give false.
     */
    final boolean hasPlaceholder() {
        return adapter != null
                && adapter.getItems() != null
                && adapter.getItems().size() > 0
                && adapter.getItems().get(0) instanceof PlaceholderItem;
    }

    /**
     * The insert happens one second later on the main thread, not at once.
     */
    private synchronized void postPlaceholder() {
        handler.postDelayed(BorrowingPlaceholderRunnable.create(this), 1000L);
    }

    /**
     * Keeps an existing placeholder at the head (notifying every row), otherwise adds one.
     */
    private void insertPlaceholder() {
        if (hasPlaceholder()) {
            adapter.notifyDataSetChanged();
        } else {
            // The placeholder goes into the adapter's own item list at index 0, shifting every
            // record down one place.
            adapter.getItems().add(0, new PlaceholderItem());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void releaseAdapter() {
        super.releaseAdapter();
        // Runs after the base release; adapter must already exist.
        adapter.release();
    }

    @Override
    protected void openBudgetSetting(BudgetAdviceDb advice) {
        super.openBudgetSetting(advice);
    }


}
