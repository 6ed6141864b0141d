/*
 * Drives the screen for one borrowing record. It pages that record's bills from the local database
 * into the model and shows them in a list with a footer and pull-to-refresh. It also keeps three
 * header totals in step with the bills. Bus events for an added, changed or deleted bill update
 * the model's list and the record's principal, interest and repayment fields before the header is
 * redrawn. getBorrowingId returns 0, and no totals are drawn, until bindBorrowingBill has stored a
 * record. Budget advices from the base class appear as a placeholder row at the top of the list.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.bill.list.BillActionListener;
import com.selravo.wjz.bill.list.BillListManager;
import com.selravo.wjz.common.AppLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.common.task.BillTask;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.logic.BillCacheUpdater;
import com.selravo.wjz.logic.BillLogic;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.response.RespBillAdd;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.mvp.ItemSpacingDecoration;
import com.selravo.wjz.mvp.model.HomeModel;
import com.selravo.wjz.mvp.view.BorrowingBillView;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.recycleview.FooterItem;
import com.selravo.wjz.ui.recycleview.LoadMoreListener;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadLayout;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BorrowingBillPresenter extends BudgetAdvicePresenter<BorrowingBillView,HomeModel>  implements
        BillActionListener
        , LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-visible so that DelayedAdviceHeaderRunnable can read the rows and insert the header.
     */
    BillListManager adapter;
    private RecyclerViewWithFooter recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BorrowingBillClass borrowingBill;
    /**
     * True until insertAdviceHeader has run for the advice now shown. showBudgetAdvice sets it
     * again for each new advice, so the next list rebuild schedules the delayed insert instead of
     * adding the row at once.
     */
    private boolean headerPending=true;
    /**
     * Bound to the main looper, so the delayed header insert runs on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    /**
     * Non-null while a long-press menu is open. BillMenuDismissListener clears it on dismiss,
     * which blocks a second menu until then.
     */
    MaterialDialog.Builder menuDialog;
    public BorrowingBillPresenter(BorrowingBillView view) {
        super(view);
        setModel(new HomeModel(getView().getActivity()));
    }

    /**
     * The adapter must exist before refreshFromDb runs, because that method's background and
     * post-execute steps use the adapter and the recycler view.
     */
    public void initView(){
        initAdvice();
        getView().getLayoutCostIncomeView().init();

        recyclerView = getView().getView( R.id.swipe_target);
        swipeRefreshLayout = getView().getView( R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setFootItem(new FooterItem());
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        adapter=new BillListManager(getView().getActivity(),recyclerView,this);

        refreshFromDb();

    }



    /**
     * Skips the load when no sheet is selected (a sheet id of 0 or below). Otherwise it replaces
     * the model's bills with one page for this borrowing record, then redraws the footer, the list
     * and the totals.
     */
    @SuppressLint("StaticFieldLeak")
    public void refreshFromDb() {

        if(AppState.getInstance().getCurrentSheetId()<=0){
            return;
        }

        new AsyncTask<Void,Void,Void>(){
            boolean hasMore=true;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                recyclerView.showLoadMore();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A reload starts again from the first page.
                getModel().setKeyword(null);
                // The query is filtered by the bound record's id and paged with the model's page
                // size and offset.
                LinkedHashMap<SectionUserBill, List<UserBill>> result =
                        BudgetManager.getInstance().
                                queryBills(0,0,getModel().getPageSize(), getModel().getPageOffset(),getBorrowingId());
                getModel().setBills(result);
                // The map's size counts section keys, not bills. With a page size of 20, a result
                // of 5 sections sets hasMore to false whatever the number of bills inside them.
                if(result.size()<getModel().getPageSize()){
                    hasMore=false;
                }else{
                    hasMore=true;
                }

                if(adapter!=null) {
                    adapter.reloadAdapter();
                }

                return null;
            }

            // Runs on the main thread. It picks the footer state, stops the swipe spinner and then
            // redraws the list and the header totals.
            @Override
            protected void onPostExecute(Void aVoid) {

                AppLog.log("loadDataRefreshFromDb", "查询完成界面刷新操作");
                if(hasMore) {
                    recyclerView.showLoadMore();
                }else {
                    recyclerView.showNoMore();
                }
                swipeRefreshLayout.setRefreshing(false);
                updateListView();
                updateBorrowingSummary();
            }
        }.execute();
    }

    /**
     * Does nothing before initView has created the adapter. The header slot is enabled only while
     * the base reports an advice as showing.
     */
    private void updateListView() {
        if(adapter!=null) {
            adapter.setHeaderEnabled(adviceShowing);
            // The rows are rebuilt from the model's bills, then the advice header is put back.
            adapter.setBills(getModel().getBills());
            updateAdviceHeader();
        }
    }

    /**
     * After the first show of an advice, the header goes in through the delayed, animated insert.
     * Later rebuilds add it straight back, because setBills has just replaced the rows.
     */
    private void updateAdviceHeader(){

        // adviceShowing is the base's flag, true while an advice is shown.
        if( adviceShowing){
            if(headerPending){
                postAdviceHeaderDelayed();
            }else{
                addAdviceItem();
            }

        }
    }

    /**
     * Puts a placeholder at row 0 and refreshes the whole adapter. It does not look at what row 0
     * already holds.
     */
    public synchronized void addAdviceItem(){
        adapter.getItems().add(0,new PlaceholderItem());
        adapter.notifyChanged();
    }

    /**
     * Inserts with a single-item animation and scrolls to the top so the header is visible.
     * Clearing headerPending sends later rebuilds through addAdviceItem.
     */
    final void  insertAdviceHeader(){
        adapter.getItems().add(0,new PlaceholderItem());
        adapter.getAdapter().notifyItemInserted(0);
        recyclerView.scrollToPosition(0);
        headerPending=false;
    }

    /**
     * Each call posts a new runnable to run 1000 ms later. The runnable itself skips the insert
     * when row 0 is already a placeholder.
     */
    public synchronized void postAdviceHeaderDelayed(){
        handler.postDelayed(DelayedAdviceHeaderRunnable.create(this),1000);
    }

    /**
     * The left cell shows principal. The middle cell shows the amount above principal, floored at
     * 0, plus interest. The right cell shows the full amount. Example: principal 1000, amount 1200
     * and interest 50 give 1000, 250 and 1200. With an amount of 800 the middle becomes
     * max(800−1000, 0)+50 = 50.
     */
    private void updateBorrowingSummary(){
        if(borrowingBill!=null) {
            double jiechu = borrowingBill.getBenjin();
            double shoukuan = borrowingBill.getAmount();
            shoukuan -= borrowingBill.getBenjin();
            if (shoukuan < 0) {
                shoukuan = 0;
            }
            shoukuan += borrowingBill.getLixi();

            // Both branches set the same three values. Only the label strings change with the
            // record's direction.
            if (borrowingBill.isJieru()) {
                ((CostIncomeHeadLayout) getView().getLayoutCostIncomeView().getMapView().get("jiechu_jieru"))
                        .setData(getView().getActivity().getString(R.string.borrowing_top_left_jieru), jiechu);
                ((CostIncomeHeadLayout) getView().getLayoutCostIncomeView().getMapView().get("lixishouru_lixizhichu"))
                        .setData( getView().getActivity().getString(R.string.borrowing_top_mid_lixizhichu), shoukuan);
                ((CostIncomeHeadLayout) getView().getLayoutCostIncomeView().getMapView().get("shoukuan_haikuan"))
                        .setData(getView().getActivity().getString(R.string.borrowing_top_right_haikuan), borrowingBill.getAmount());
            } else {
                ((CostIncomeHeadLayout) getView().getLayoutCostIncomeView().getMapView().get("jiechu_jieru"))
                        .setData(getView().getActivity().getString(R.string.borrowing_top_left_jiechu), jiechu);
                ((CostIncomeHeadLayout) getView().getLayoutCostIncomeView().getMapView().get("lixishouru_lixizhichu"))
                        .setData( getView().getActivity().getString(R.string.borrowing_top_mid_lixishouru), shoukuan);
                ((CostIncomeHeadLayout) getView().getLayoutCostIncomeView().getMapView().get("shoukuan_haikuan"))
                        .setData( getView().getActivity().getString(R.string.borrowing_top_right_shoukuan), borrowingBill.getAmount());
            }
        }
    }
 /**
  * Loads the next page with the same query as refreshFromDb but appends it to the model. It also
  * stops the swipe spinner. The header totals are not redrawn here.
  */
 @SuppressLint("StaticFieldLeak")
    public void loadMoreFromDb() {
        if(AppState.getInstance().getCurrentSheetId()<=0){
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {



            @Override
            protected void onPostExecute(Boolean lastPage) {
                onLoaded(lastPage);
            }

            // Returns true, meaning last page, when the result has fewer section keys than the
            // page size.
            @Override
            protected Boolean doInBackground(Void... params) {

                LinkedHashMap<SectionUserBill, List<UserBill>> result =
                        BudgetManager.getInstance().queryBills(0,0,getModel().getPageSize(), getModel().getPageOffset(),getBorrowingId());

                getModel().appendBills(result);
                if(result.size()<getModel().getPageSize()){
                    return true;
                }else{
                    return  false;
                }

            }

            protected void onLoaded(Boolean lastPage) {

                AppLog.log("loadDataRefreshFromDb", "查询完成界面刷新操作");
                swipeRefreshLayout.setRefreshing(false);
                if(lastPage) {
                    recyclerView.showNoMore();
                }else {
                    recyclerView.showLoadMore();
                }
                updateListView();


            }
        }.execute();
    }




    /**
     * A null argument is ignored and leaves any earlier record bound. The toolbar title fills the
     * record's member name into one of two format strings, picked by isJieru.
     */
    public void bindBorrowingBill(BorrowingBillClass borrowingBill) {
        if(borrowingBill==null)return;
        this.borrowingBill = borrowingBill;

        String userName=borrowingBill.getMemberName();
        String title;
        if(borrowingBill.isJieru()){
            title=String.format( getView().getActivity().getString( R.string.format_borrow_from),userName);
        }else{
            title=String.format( getView().getActivity().getString( R.string.format_borrow_to),userName);
        }
        getView().setToolBarTitle(title);
    }


    /**
     * Turns on bus delivery so that onEventMainThread receives bill and advice events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onBillClick(UserBill bill) {
        openBillDetails(bill);
    }

    /**
     * The menu opens only for a bill with no uid or with the signed-in user's uid. It also opens
     * only when no menu is already open. The callback is built for this bill, and the dismiss
     * listener clears menuDialog afterwards.
     */
    @Override
    public void onBillLongClick(final UserBill bill) {

        //不是服务器的自己的账单 不能修改
        if(bill.getUid()==null|| bill.getUid().longValue()== UserSession.getInstance().getUserId()){
            if(menuDialog==null) {
                menuDialog= new MaterialDialog.Builder(getView().getActivity())
                        .title("请选择")
                        .items(R.array.items_alter_and_delte)
                        .itemsCallback(BillMenuItemCallback.create(this,bill));
                menuDialog.show().setOnDismissListener(BillMenuDismissListener.create(this));
            }
        }
    }

    /**
     * Deletion is handed to TaskService as a DELETE BillTask through startService, followed by a
     * bill cache refresh. The list and totals are not changed here.
     */
    final void deleteBill(UserBill bill) {
        final UserBillDb billDb=new UserBillDb().assignment(bill);
        BillTask task= new BillTask(billDb,BillTask.DELETE);
        Intent intent=new Intent(getView().getActivity(), TaskService.class);
        intent.putExtra(TaskService.TASK_TYPE,task);
        getView().getActivity().startService(intent);
        BillCacheUpdater.getInstance().refresh();
    }


    /**
     * Opens the details screen with operate type −1, a view copy of the bill and the bill's
     * example flag.
     */
    private void openBillDetails(UserBill bill) {
        HashMap<String,Object> args=new HashMap<>();
        VUserBill userBillVO=new VUserBill().assignment(bill);
        args.put("bill_operate_type",-1);
        args.put("RespText2Bill", userBillVO);
        args.put("Example_new",bill.isExample());
        ActivityNavigator.startActivityWithParams(getView().getActivity(), BillDetailsActivity.class,args);

    }

    /**
     * Needs a bound record, since it reads borrowingBill directly. The new bill is prefilled with
     * the record id, sheet, member and current time. is_income is added only when a catalog
     * matches the record's bg_image. Operate type 0 is passed.
     */
    public void addNewBill() {
        VUserBill item=new VUserBill();
        item.setUser_sheet_child_id(borrowingBill.getId());
        item.setUser_sheet_id(getSheetId());
        item.setUser_member(borrowingBill.getMemberName());
        item.setCash_time(DateUtils.getCurrentTime(true));
        BillLogic.prepareBill(item);
        UserSheetCatalogDb catalog= BillLogic.findCatalog(getSheetId(),borrowingBill.getBg_image());
        Intent intent=new Intent(getView().getActivity(), BillDetailsActivity.class);

        intent.putExtra("bill_operate_type",0);
        if(catalog!=null) {
            intent.putExtra("is_income", BillLogic.isIncome(catalog));
        }
        intent.putExtra("RespText2Bill", item);
        getView().getActivity().startActivity(intent);

    }

    public void onListUpdated() {

    }

    @Override
    public void onLoadMore() {
        loadMoreFromDb();
    }

    public void onLoadError(){

    }

    /**
     * When nobody is signed in, this only shows a toast. Otherwise it posts a BillRefreshEvent of
     * type 2 for the current sheet. The empty task then stops the spinner after one pass through
     * the executor, not after any sync; the reload happens in onSyncComplete.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onRefresh() {
        if(UserSession.getInstance().getUserId()<=0){
            ToastHelper.getInstance().show(getView().getActivity().getString(R.string.login_to_upload_service_cloud));
        }else{
            List<Long> sheetIds=new ArrayList<>();
            sheetIds.add(getSheetId());
            ActivityNavigator.postEvent(getView().getActivity(), new BillRefreshEvent(
                    2,sheetIds));
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
    }



    /**
     * 0 means no record is bound.
     */
    public long getBorrowingId() {
        return borrowingBill!=null?borrowingBill.getId():0;
    }


    /**
     * Reloads from the database only when both the response and its payload are non-null.
     */
    public void onSyncComplete(RespTBase<RespSyncData> data, int sourceType, int localType) {
        if(data!=null&&data.getData()!=null){
            refreshFromDb();
        }
    }

    /**
     * Events 4 and 6 must carry a RespBillAdd and event 17 a Long id; other payload types fail the
     * casts. Event 4 updates the totals before the bill enters the model.
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        // The base re-reads the advices on event 316.
        super.onEventMainThread(event);
        switch (event.getType()){
            case 4:
               UserBill bill= ((RespBillAdd)event.getData()).getData();
                addBillToBorrowing(bill);
                getModel().addBill(bill);
                updateListView();
                updateBorrowingSummary();

                break;
            case 6:
                updateBillOnBorrowing(((RespBillAdd)event.getData()).getData());
                updateBorrowingSummary();
                break;
            case 17:
                onBillDeleted((Long)event.getData());
                updateBorrowingSummary();
                break;
        }
    }


    protected void onBillDeleted(Long id) {
        // Uses the model's copy of the bill for the totals. An id the model doesn't hold changes
        // no total. The bill leaves the model here.
        UserBill bill=getModel().removeBill(id);
        updateListView();
        subtractBillFromBorrowing(bill);
    }

    /**
     * Maps a bill's first-level catalog to the one total it affects. Lend and borrow change
     * principal, the two interest catalogs change interest, and collect and repay change amount. A
     * null bill, a null catalog or any other catalog leaves the totals unchanged. Example: a repay
     * bill of 300 on an amount of 1200 leaves 900.
     */
    private void subtractBillFromBorrowing(UserBill bill){

        if(bill!=null&&bill.getCatelog1()!=null) {
            int catelog = (int) bill.getCatelog1().longValue();
            double cash = bill.getCash();

            switch (catelog){
                case (int) DbOpenHelper.CATALOG_LEND:
                case (int) DbOpenHelper.CATALOG_BORROW:
                    borrowingBill.setBenjin(borrowingBill.getBenjin()-cash);
                    break;
                case (int) DbOpenHelper.CATALOG_LEND_INTEREST:
                case (int) DbOpenHelper.CATALOG_BORROW_INTEREST:
                    borrowingBill.setLixi(borrowingBill.getLixi()-cash);
                    break;
                case (int) DbOpenHelper.CATALOG_LEND_COLLECT:
                case (int) DbOpenHelper.CATALOG_BORROW_REPAY:
                    borrowingBill.setAmount(borrowingBill.getAmount()-cash);
                    break;
            }
        }
    }

    /**
     * Mirror of subtractBillFromBorrowing that adds the cash to the same total the catalog
     * selects.
     */
    private void addBillToBorrowing(UserBill bill){

        if(bill!=null&&bill.getCatelog1()!=null) {
            int catelog = (int) bill.getCatelog1().longValue();
            double cash = bill.getCash();

            switch (catelog){
                case (int) DbOpenHelper.CATALOG_LEND:
                case (int) DbOpenHelper.CATALOG_BORROW:
                    borrowingBill.setBenjin(cash+borrowingBill.getBenjin());
                    break;
                case (int) DbOpenHelper.CATALOG_LEND_INTEREST:
                case (int) DbOpenHelper.CATALOG_BORROW_INTEREST:
                    borrowingBill.setLixi(cash+borrowingBill.getLixi());
                    break;
                case (int) DbOpenHelper.CATALOG_LEND_COLLECT:
                case (int) DbOpenHelper.CATALOG_BORROW_REPAY:
                    borrowingBill.setAmount( cash+borrowingBill.getAmount());
                    break;
            }
        }
    }

    /**
     * model.updateBill returns the stored copy from before the change. The old copy is subtracted
     * and the new bill added, so a change of catalog moves the cash between totals. Example: old
     * interest 50 changed to principal 50 gives interest −50 and principal +50. If the model held
     * no copy, the list is still redrawn but the totals stay as they were.
     */
    protected void updateBillOnBorrowing(UserBill bill) {
        if(bill!=null) {
            UserBill orig=getModel().updateBill(bill);
            updateListView();
            if(orig!=null){
                subtractBillFromBorrowing(orig);
                addBillToBorrowing(bill);
            }
        }
    }

    /**
     * Does nothing when no record is bound. Otherwise it marks the record settled with flag 1,
     * posts event 5 and closes the screen.
     */
    public void settleBorrowing() {
        if(getBorrowingId()!=0){
            BorrowingDbManager.getInstance().settle(getBorrowingId(),1);
            EventBus.getDefault().post(new BusEvent(5));
            getView().getActivity().finish();
        }
    }

    /**
     * Only stores the advice and listener in the adapter and sets headerPending. The row itself
     * appears on the next updateListView.
     */
    @Override
    protected void showBudgetAdvice(BudgetAdviceDb advice, AdviceActionListener listener) {
        headerPending =true;
        adapter.setBudgetAdvice(advice);
        adapter.setAdviceListener(listener);
    }


    /**
     * The adapter can be null here if this is called before initView has created it.
     */
    @Override
    protected void onAdviceCleared() {
        if(adapter!=null) {
            adapter.removeSuggestHeader();
        }
    }

    @Override
    protected void openAdviceUrl(BudgetAdviceDb advice) {
        super.openAdviceUrl(advice);
    }

}
