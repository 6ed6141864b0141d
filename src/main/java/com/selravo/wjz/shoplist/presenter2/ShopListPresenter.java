/*
 * Presents the shopping list by keeping an attached ShopListViewModel in step with list events and
 * sending callbacks to a ShopListView. After onShopListLoaded, the model's budgetItems (wanted)
 * and footItems (bought) lists each hold a header at index 0 followed by item rows; edits change
 * these lists, then postRefresh queues a RefreshRunnable on mainHandler whose rebuildList flattens
 * the budget header, both sections and a loading footer into items. Header texts are built in an
 * AsyncTask from ShopListStore's head data, and the navigator reloads the expense list after each
 * change. attachView must come first, as list edits are skipped while no view is attached.
 */
package com.selravo.wjz.shoplist.presenter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.model.api.response.RespText2Bill;
import com.selravo.wjz.shoplist.callback.ShopListContract;
import com.selravo.wjz.shoplist.store.ShopListStore;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopHeadData;
import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.ShopListDecorationVM;
import com.selravo.wjz.shoplist.data.ShopListHeadData;
import com.selravo.wjz.shoplist.data.ShopListHeadItem;
import com.selravo.wjz.shoplist.data.ShopListItemFootVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.view.ShopListView;
import com.selravo.wjz.shoplist.sort.ItemVMBoughtTimeComparator;
import com.selravo.wjz.shoplist.sort.ItemVMMustHaveComparator;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ShopListPresenter implements ShopListContract.ShopListContractPresenter {

    public static final String TAG = ShopListPresenter.class.getSimpleName();
    private Context context;
    private ShopListViewModel view;
    private ShopListContract.ShopListNavigator navigator;
    /**
     * Package-private so the posted runnables can call back into the ui; it may be unset, so every
     * use checks for null.
     */
    ShopListView ui;
    /**
     * When true, rebuildList clears the loading flag, which lets buildDisplayList show the bought
     * section instead of the loading footer.
     */
    private boolean canLoadMore = false;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShopListPresenter(Context context) {
        this.context = context;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadBudgetHead(final UserCatelogExpenseList model) {
        // A null model only closes the loading dialog; the header is left as it is.
        if (model == null) {
            hideLoading();
        }else {
            new AsyncTask<Void, Void, ShopListHeadData>() {
                @Override
                protected ShopListHeadData doInBackground(Void... voids) {
                    return buildHeadData();
                }

                @Override
                protected void onPostExecute(ShopListHeadData data) {
                    applyHeadData(data);
                }

                protected ShopListHeadData buildHeadData() {
                    // Example: budget 500 and expense 620 give hasBudget true, leftMoney -120 and
                    // overBudget true.
                    final double sheet_total_budget = model.getSheet_total_budget();
                    final double sheet_total_expense = model.getSheet_total_expense();
                    boolean hasBudget = sheet_total_budget != 0;
                    final double leftMoney = sheet_total_budget - sheet_total_expense;
                    boolean overBudget = leftMoney < 0;
                    ShopListHeadData data = null;
                    // Without head data in the store this returns null, and applyHeadData then
                    // leaves the header unchanged.
                    if (ShopListStore.getInstance().getHeadData() != null) {
                        final int wantSize = ShopListStore.getInstance().getHeadData().getWantBuyCount();
                        final int mustSize = ShopListStore.getInstance().getHeadData().getMustHaveCount();
                        final boolean badge = wantSize != 0;
                        final boolean hasMust = mustSize != 0;
                        // Store prices are scaled down by 100, so a stored 12345 becomes 123.45
                        // here.
                        final double allTotal = ShopListStore.getInstance().getHeadData().getTotalPrice() / 100.;
                        final double mustTotal = ShopListStore.getInstance().getHeadData().getMustHaveTotalPrice() / 100.;
                        // isGood means the remaining budget covers every wanted item: leftMoney
                        // 300 and allTotal 250 give true, allTotal 350 gives false.
                        final boolean isGood = leftMoney - allTotal >= 0;
                        // With no wanted items a fixed text is used; otherwise the must-have count
                        // is shown only when must-haves exist, a budget is set and the budget is
                        // either exceeded or cannot cover all items. Example: 5 wanted, 2
                        // must-have, budget set, isGood false gives the 2-item text.
                        final String wishCount = badge ? hasMust ? (isGood && !overBudget) ? wantSize + " 件\n待购商品"
                                : hasBudget ? mustSize + " 件\n必买"
                                : wantSize + " 件\n待购商品"
                                : wantSize + " 件\n待购商品"
                                : "最近没有要买的商品";
                        // The absolute value is used because the tips below already say whether
                        // the amount is a remainder or an overspend; leftMoney -120 yields a
                        // residue built from 120.
                        final String residue = MoneyFormatUtils.formatMoney(String.valueOf(MoneyFormatUtils.round(Math.abs(leftMoney), 2)));
                        String tip = null;
                        if (hasBudget) {
                            // With wanted items the tip is chosen as overspent, enough for all, or
                            // not enough for all wantSize items; without them, only overspent or
                            // remaining is told apart.
                            tip = badge ? overBudget ? "本月预算超支" + residue + "， 下个月再买吧"
                                    : isGood ? "本月预算剩余" + residue + "， 请合理购买哦"
                                    : "本月预算剩余" + residue + "， 不够买下全部" + wantSize + "件"
                                    : overBudget ? "本月预算超支" + residue + "， 下个月再买吧"
                                    : "本月预算剩余" + residue + "， 快去添加要买的商品吧";
                        } else {
                            // Without a budget the tip depends only on whether there are wanted
                            // items.
                            tip = badge ? "快去 设置预算， 合理安排消费吧" : "快加入想要的商品吧";
                        }
                        final String tips = tip;
                        // 优先显示必不可少的花费
                        final String aimCost = badge && hasMust
                                && (!isGood || overBudget)
                                && hasBudget ?
                                (MoneyFormatUtils.formatMoney(MoneyFormatUtils.formatDecimal(mustTotal)) + "\n预计花费")
                                : (MoneyFormatUtils.formatMoney(MoneyFormatUtils.formatDecimal(allTotal)) + "\n预计花费");
                        data = new ShopListHeadData();
                        data.setAimCost(aimCost);
                        data.setTips(tips);
                        data.setWantBuy(wishCount);
                        data.setHasWantBuy(badge);
                    }
                    return data;
                }

                protected void applyHeadData(ShopListHeadData data) {
                    // Skipped if the view was detached while the task ran; postRefresh then
                    // rebuilds items from the new header.
                    if (data != null && view != null) {
                        view.header.set(data);
                        postRefresh();
                    }
                }
            }.execute();
        }
    }

    @Override
    public void loadShopHead(ShopHeadData data) {
        if (view != null) {
            // When the store shows sample content, the header comes from the store's list head at
            // once; otherwise a fresh expense list is requested from the navigator.
            view.empty.set(ShopListStore.getInstance().isSampleShown());
            if (ShopListStore.getInstance().isSampleShown()) {
                view.header.set(ShopListStore.getInstance().createListHead());
                postRefresh();
            } else {
                reloadExpenseList();
            }
        }
    }

    /**
     * Posts a ShowPageRunnable built with the position; nothing is posted while no view is
     * attached.
     */
    private void postShowItem(final int position) {
        if (view != null) {
            mainHandler.post(ShowPageRunnable.create(this, position));
        }
    }

    private void postFinishLoading() {
        if (view != null) {
            mainHandler.post(FinishLoadingRunnable.create(this));
        }
    }

    /**
     * Runs on the main thread from the posted runnables. The posting methods check the view only
     * when posting, so a view detached since then is skipped here.
     */
    final void rebuildList() {
        if (view == null) {
            return;
        }
        view.empty.set(ShopListStore.getInstance().isSampleShown());
        // Only clears the flag; a false canLoadMore leaves loading as it was.
        if (canLoadMore) {
            view.loading.set(false);
        }
        buildDisplayList();
    }

    @Override
    public void postRefresh() {
        // The rebuild is deferred to the main thread, so several changes made before it runs are
        // shown together.
        if (view != null) {
            mainHandler.post(RefreshRunnable.create(this));
        }
    }

    @Override
    public void onShopListLoaded(boolean isFirstPage, final List<ShopListItemVM> have
            , final List<ShopListItemVM> want, int position) {
        if (view != null) {
            // Both sections are rebuilt from scratch, and buildHeadItems runs first so each header
            // lands at index 0, which the +1 offsets elsewhere rely on.
            view.budgetItems.clear();
            view.footItems.clear();
            buildHeadItems();
            view.budgetItems.addAll(want);
            view.footItems.addAll(have);
            // A wanted section holding only its header allows loading more. Otherwise loading is
            // set when the bought section has rows, which hides that section behind the loading
            // footer until canLoadMore clears it; e.g. 3 wanted and 0 bought items give sizes 4
            // and 1 and loading false.
            if (view.budgetItems.size() <= 1) {
                setCanLoadMore(true);
            } else {
                view.loading.set(view.footItems.size() <= 1 ? false : true);
            }
        }
        // Any nonzero position, including the -1 that removeItem passes, takes the postShowItem
        // path instead of a plain refresh.
        if (position != 0) {
            postShowItem(position);
        } else {
            postRefresh();
        }
        // closeLoadingDialog closes the first page's loading dialog and unlockLoading frees the
        // lock a later page set.
        if (ui != null) {
            if (!isFirstPage) {
                ui.unlockLoading();
            } else {
                ui.closeLoadingDialog();
            }
        }
    }

    @Override
    public void attachView(ShopListViewModel view) {
        this.view = view;
    }

    @Override
    public void detachView(ShopListViewModel view) {
        // The lists are cleared before the reference is dropped; pending runnables then return
        // early in rebuildList.
        if (this.view != null) {
            this.view.budgetItems.clear();
            this.view.footItems.clear();
            this.view.items.clear();
            this.view = null;
        }
    }

    @Override
    public void setUi(ShopListView ui) {
        this.ui = ui;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void addWantedItem(int position, final ShopListItemVM vm) {
        // A null item stands for a failed add, so the dialog is closed and the network toast
        // shown.
        if (vm == null) {
            hideLoading();
            showToast("网络不给力");
            return;
        }
        // A one-element array, because the anonymous task must capture an effectively final
        // variable yet insertWanted increments the position.
        final int[] index = new int[]{position};
        if (view != null) {
            // doInBackground does no work; everything happens in onPostExecute.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // The lists are bound to the UI, so they change here, on the main thread.
                    if (view != null) {
                        insertWanted();
                    }
                    refreshAfterInsert(aVoid);
                }

                protected Void insertWanted() {
                    // Sample rows are removed before inserting, so the index refers to the list
                    // without them.
                    removeSampleItems();
                    // The +1 skips the header at index 0: position 0 inserts the new item right
                    // after the header.
                    index[0]++;
                    view.budgetItems.add(index[0], vm);
                    return null;
                }

                // Runs even if the view was detached; postFinishLoading then posts nothing, but
                // the expense list is still reloaded and the dialog closed.
                protected void refreshAfterInsert(final Void aVoid) {
                    postFinishLoading();
                    reloadExpenseList();
                    // ShopListFragment's onWishAdded only resets the add dialog's form.
                    if (ui != null) {
                        ui.onWishAdded();
                    }
                    hideLoading();
                }
            }.execute();
        }
    }

    /**
     * Must run on a non-null view right after the sections are cleared, so that each header sits
     * at index 0 and a size of 1 means header only.
     */
    private void buildHeadItems() {
        ShopListItemHeadVM headVM = new ShopListItemHeadVM();
        ShopListHeadItem headItem = new ShopListHeadItem();
        headItem.setTitle("最近要买");
        headItem.setSubTitleVisible(false);
        headItem.setArrowVisible(false);
        headVM.applyModel(headItem);
        view.budgetItems.add(headVM);
        ShopListItemHeadVM boughtHeadVM = new ShopListItemHeadVM();
        ShopListHeadItem boughtHeadItem = new ShopListHeadItem();
        boughtHeadItem.setTitle("已买");
        boughtHeadItem.setSubTitleVisible(false);
        boughtHeadItem.setArrowVisible(false);
        boughtHeadVM.applyModel(boughtHeadItem);
        view.footItems.add(boughtHeadVM);
    }

    private void removeSampleItems() {
        // Removal goes through the iterator, which avoids a ConcurrentModificationException while
        // scanning; only the wanted section is checked.
        Iterator<ItemVM> iterator = view.budgetItems.iterator();
        while (iterator != null && iterator.hasNext()) {
            ItemVM itemVM = iterator.next();
            if (itemVM instanceof ShopListItemVM && ((ShopListItemVM) itemVM).isSample.get()) {
                iterator.remove();
            }
        }
    }

    private synchronized void reloadExpenseList() {
        // Does nothing until a navigator is set; the request uses the store's budget params.
        if (getNavigator() != null) {
            getNavigator().loadExpenseList(ShopListStore.getInstance().getBudgetParams());
        }
    }

    @Override
    public void moveItem(int position, int newPosition, final ShopListItemVM vm) {
        if (vm == null || vm.alreadyHave == null) {
            hideLoading();
            showToast("网络不给力");
            return;
        }
        // alreadyHave 1 moves the item into the bought section, 0 into the wanted section; any
        // other value changes neither list but still refreshes.
        final int status = vm.alreadyHave.get();
        // An empty list means its header is missing, so the list is not loaded and nothing is
        // moved.
        if (view == null || view.footItems.size() == 0 || view.budgetItems.size() == 0) {
            return;
        }
        // index 0 of each section list holds its header item
        final int offset = 1;
        // Callers pass row indices without the header. Example: position 2, newPosition 0, status
        // 1 inserts at footItems index 1 and removes budgetItems index 3.
        position += offset;
        newPosition += offset;
        if (status == 1) {
            view.footItems.add(newPosition, vm);
            // After the offset this is 0 only when the caller passed -1, which leaves the source
            // list unchanged.
            if (position != 0) {
                view.budgetItems.remove(position);
            }
            // Moving an item into the bought section allows the next rebuild to clear the loading
            // flag.
            setCanLoadMore(true);
        } else if (status == 0) {
            view.budgetItems.add(newPosition, vm);
            if (position != 0) {
                view.footItems.remove(position);
            }
        }
        postRefresh();
        reloadExpenseList();
        hideLoading();
    }

    @Override
    public void removeItem(boolean have, int position) {
        // -2 marks a failed request with a toast; -1 only closes the dialog.
        if (position == -2) {
            hideLoading();
            showToast("网络不给力");
            return;
        }
        if (position == -1) {
            hideLoading();
            return;
        }
        final int offset = 1;
        // The +1 skips the header at index 0, so row 0 removes list index 1.
        position += offset;
        if (view != null) {
            if (have) {
                view.footItems.remove(position);
            } else {
                view.budgetItems.remove(position);
            }
            // Once the store is empty, its lists are refilled with sample items and reloaded as a
            // first page, which also closes the loading dialog through onShopListLoaded.
            if (ShopListStore.getInstance().isListEmpty()) {
                view.header.set(ShopListStore.getInstance().createListHead());
                postRefresh();
                ShopListStore.getInstance().getAlreadyHaveList().clear();
                ShopListStore.getInstance().getWantedList().clear();
                ShopListStore.getInstance().addSampleItems();
                final ShopListData listData = new ShopListData();
                listData.setAlreadyHaveVMList(ShopListStore.getInstance().getAlreadyHaveList());
                listData.setWantedVMList(ShopListStore.getInstance().getWantedList());
                // Passing -1 makes onShopListLoaded post a ShowPageRunnable rather than a plain
                // refresh.
                onShopListLoaded(true, listData.getAlreadyHaveVMList(), listData.getWantedVMList(), -1);
                hideLoading();
            } else {
                // A wanted section left with only its header allows loading more.
                if (view.budgetItems.size() <= 1) {
                    setCanLoadMore(true);
                }
                postRefresh();
                reloadExpenseList();
                hideLoading();
            }
        }
    }

    /**
     * Fills items in order: budget header, then a decoration and the wanted section if it has
     * rows, then a decoration and the bought section if it has rows and loading is off, then the
     * loading footer if loading is on. Example: budgetItems size 3, footItems size 1, loading off
     * give 5 entries.
     */
    private void buildDisplayList() {
        view.items.clear();
        ShopListBudgetHeadVM headVM = new ShopListBudgetHeadVM(context);
        headVM.applyModel(view.header.get());
        view.items.add(headVM);
        if (view.budgetItems.size() > 1) {
            view.items.add(new ShopListDecorationVM());
            view.items.addAll(view.budgetItems);
        }
        if (view.footItems.size() > 1 && !view.loading.get()) {
            view.items.add(new ShopListDecorationVM());
            view.items.addAll(view.footItems);
        }
        if (view.loading.get()) {
            view.items.add(new ShopListItemFootVM());
        }
    }

    public void showToast(String message) {
        // Messages are dropped while no ui is set.
        if (ui != null) {
            ui.showMessage(message);
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void updateItemInLists(final ShopListItem item) {
        // A null item stands for a failed update, so the dialog is closed and the network toast
        // shown.
        if (item == null) {
            hideLoading();
            showToast("网络不给力");
            return;
        }
        if (view != null) {
            // Only the bought section is passed, whatever the item's alreadyHave value; the
            // Boolean from doInBackground is ignored.
            new AsyncTask<List<ItemVM>, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(List<ItemVM>... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // The lists are bound to the UI, so they change here, on the main thread.
                    onItemUpdated(view != null && updateLists(view.footItems));
                }

                protected Boolean updateLists(List<ItemVM>... params) {
                    // params[0] is the footItems list passed from onPostExecute.
                    return applyItemToList(params[0], item);
                }

                protected void onItemUpdated(Boolean aBoolean) {
                    // The result is false only when the view is gone, since applyItemToList fails
                    // only on a null list; the dialog is closed either way.
                    if (aBoolean) {
                        postRefresh();
                        reloadExpenseList();
                    }
                    hideLoading();
                }
            }.execute(view.footItems);
        }
    }

    /**
     * Applies the item to every row with the same id, then re-sorts the list by bought time for
     * bought items and by must-have otherwise. Returns false only for a null list. The tasks call
     * it on the main thread, as the lists are bound to the UI.
     */
    private synchronized boolean applyItemToList(List<ItemVM> itemVMs, ShopListItem item) {
        boolean result = true;
        if (itemVMs == null) {
            result = false;
        } else {
            Iterator<ItemVM> iterator = itemVMs.iterator();
            while (iterator != null && iterator.hasNext()) {
                ItemVM itemVM = iterator.next();
                // Every matching row is updated; an id missing from the list updates nothing but
                // the list is still re-sorted.
                if (itemVM != null && itemVM instanceof ShopListItemVM
                        && ((ShopListItemVM) itemVM).getId() == item.getId()) {
                    ((ShopListItemVM) itemVM).applyModel(item);
                }
            }
            // The comparator is chosen from the incoming item's alreadyHave, not from each row.
            if (item.getAlreadyHave() == 1) {
                Collections.sort(itemVMs, new ItemVMBoughtTimeComparator());
            } else {
                Collections.sort(itemVMs, new ItemVMMustHaveComparator());
            }
        }
        return result;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void moveItemByStatus(final ShopListItem item) {
        // A null item only closes the dialog, with no toast.
        if (item == null) {
            hideLoading();
            return;
        }
        if (view != null) {
            // Updates rows in place within the section matching the item's alreadyHave and
            // re-sorts it; no row changes section here.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // The lists are bound to the UI, so they change here, on the main thread.
                    onMoved(view != null && computeMove());
                }

                protected Boolean computeMove(Void... params) {
                    // Values other than 1 or 0 update neither list and give false, never null,
                    // as onMoved unboxes the result.
                    if (item.getAlreadyHave() == 1) {
                        return applyItemToList(view.footItems, item);
                    } else if (item.getAlreadyHave() == 0) {
                        return applyItemToList(view.budgetItems, item);
                    }
                    return false;
                }

                // Refreshes and reloads only when rows were updated; the dialog is closed in every
                // case.
                protected void onMoved(Boolean result) {
                    if (result) {
                        postRefresh();
                        reloadExpenseList();
                    }
                    hideLoading();
                }
            }.execute();
        }
    }

    public ShopListContract.ShopListNavigator getNavigator() {
        return navigator;
    }

    @Override
    public void setNavigator(ShopListContract.ShopListNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onBillReceived(RespText2Bill respText2Bill) {
        // The dialog is closed first, so a null response or a missing ui still ends the loading
        // state.
        hideLoading();
        if (ui != null && respText2Bill != null) {
            // A status equal to this literal shows the parsed bill; any other status shows the
            // response message instead.
            if ("0000".equals(respText2Bill.getStatus())) {
                ui.showTextBill(respText2Bill);
            } else {
                ui.showMessage(respText2Bill.getMessage());
            }
        }
    }

    /**
     * ShopListFragment's closeLoadingDialog closes its loading dialog.
     */
    private void hideLoading() {
        if (ui != null) {
            ui.closeLoadingDialog();
        }
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void notifyListFlags(boolean isFirstPage, boolean loadFailed) {
        // Posted without a view check, so it may be called from any thread; the runnable itself
        // checks the ui.
        mainHandler.post(NotifyFlagsRunnable.create(this, isFirstPage, loadFailed));
    }
}
