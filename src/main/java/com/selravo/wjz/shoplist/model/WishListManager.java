/*
 * Serves the shopping-list screens: each network method sends its request through ApiClient,
 * tagged with this manager's hashCode, and on a success code starts an AsyncTask whose
 * doInBackground updates or reads the ShopListStore singleton and whose onPostExecute reports to
 * the callback on the main thread. remove and queryExpenseCatalog skip the network and only run
 * such a task, the latter reading the local budget tables. The store is the state all methods
 * share, and store results such as list positions leave the background step through one-element
 * arrays captured by the anonymous classes. Failures reach callbacks as null models or sentinel
 * positions.
 */
package com.selravo.wjz.shoplist.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.helper.UserBudgetDbHelper;
import com.selravo.wjz.greendao.UserBudgetDb;
import java.util.ArrayList;
import java.util.Collections;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.model.api.request.ReqText2Bill;
import com.selravo.wjz.model.api.response.RespText2Bill;
import com.selravo.wjz.shoplist.callback.ShopListContract.DeleteCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.ExpenseCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.HaveCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.ItemVMCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.ListCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.RecordCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListDataSource;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListItemRemoveCallback;
import com.selravo.wjz.shoplist.callback.ShopListContract.Text2BillCallback;
import com.selravo.wjz.shoplist.store.ShopListStore;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import com.selravo.wjz.utils.DateUtils;

import java.util.List;

public class WishListManager implements ShopListDataSource {

    /**
     * Loads a page of the list and reports a ShopListData snapshot built from the store. The
     * callback is called here without a null check, so it must not be null; it receives null when
     * the response is missing, has a code other than "0" or carries no data.
     */
    @Override
    @SuppressLint({"CheckResult", "StaticFieldLeak"})
    public void loadList(final WishListRequest request, final ListCallback callback) {
        ApiClient.execute(request, new ApiCallback() {
            @Override
            public void finish(Object response) {
                handleResponse((BaseResponse<ShopListNetData>) response);
            }

            public void handleResponse(final BaseResponse<ShopListNetData> response) {
                if (response != null && response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        // The store update runs in doInBackground and the callback in
                        // onPostExecute, so the callback runs on the main thread after the store
                        // has changed.
                        new AsyncTask<ShopListNetData, Void, ShopListData>() {
                            @Override
                            protected ShopListData doInBackground(ShopListNetData... objects) {
                                return buildData(objects);
                            }

                            @Override
                            protected void onPostExecute(ShopListData shopListData) {
                                notifyListCallback(shopListData);
                            }

                            protected ShopListData buildData(ShopListNetData... objects) {
                                // The first page replaces the store contents through refresh; any
                                // later page goes through appendAlreadyHave, which is given the
                                // whole page object.
                                if (request.isFirstPage()) {
                                    ShopListStore.getInstance().refresh(objects[0]);
                                } else {
                                    ShopListStore.getInstance().appendAlreadyHave(objects[0]);
                                }

                                ShopListData data = new ShopListData();
                                // The position is looked up after the merge, so it is the target
                                // id's index in the updated store rather than in the previous
                                // state.
                                data.setUpdatePosition(
                                        ShopListStore.getInstance().getPositionById(request.getTargetId()));
                                // The page data, head data and both lists are read from the store,
                                // not from the response, so the snapshot reflects what the store
                                // holds after this page was merged, not just this response.
                                data.setPageData(ShopListStore.getInstance().getPageData());
                                data.setShopHeadData(ShopListStore.getInstance().getHeadData());
                                data.setAlreadyHaveVMList(ShopListStore.getInstance().getAlreadyHaveList());
                                data.setWantedVMList(ShopListStore.getInstance().getWantedList());
                                return data;
                            }

                            protected void notifyListCallback(ShopListData data) {
                                if (data != null) {
                                    callback.onShopListLoaded(data);
                                }
                            }
                        }.execute(response.getData());
                    } else {
                        // Code "0" without data: reported as a failure, so the loading dialog closes.
                        callback.onShopListLoaded(null);
                    }
                } else {
                    callback.onShopListLoaded(null);
                }
            }
        }, hashCode());
    }

    /**
     * Saves an item and, on success, adds the server's copy to the store's wanted list, reporting
     * the position addItem returned together with a view model of the item. A failure response
     * reports position 0 with a null model; code "0" with null data reports nothing.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void saveItem(
            final WishListSaveRequest request, final ItemVMCallback callback) {
        // Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
        // so deliver sees the position addItem returned.
        final int[] positions = {0};
        ApiClient.execute(request, new ApiCallback() {

            @Override
            @SuppressLint("StaticFieldLeak")
            public void finish(Object response) {
                handleResponse((BaseResponse<ShopListItem>) response);
            }

            @SuppressLint("StaticFieldLeak")
            public void handleResponse(final BaseResponse<ShopListItem> response) {
                if (response != null && response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        new AsyncTask<ShopListItem, Void, ShopListItemVM>() {
                            @Override
                            protected ShopListItemVM doInBackground(ShopListItem... objects) {
                                return compute(objects);
                            }

                            @Override
                            protected void onPostExecute(ShopListItemVM model) {
                                deliver(model);
                            }

                            protected ShopListItemVM compute(ShopListItem... objects) {
                                // The item added is the one the server returned, not the request
                                // that was sent.
                                positions[0] = ShopListStore.getInstance().addItem(
                                        ShopListStore.getInstance().getWantedList(), objects[0]);
                                ShopListItemVM vm = new ShopListItemVM();
                                // The view model is filled from the same object that was put into
                                // the store.
                                vm.applyModel(objects[0]);
                                return vm;
                            }

                            protected void deliver(ShopListItemVM model) {
                                if (callback != null) {
                                    if (model != null) {
                                        callback.onItemUpdated(positions[0], model);
                                    }
                                }
                            }
                        }.execute(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onItemUpdated(0, null);
                    }
                }
            }
        }, hashCode());
    }

    /**
     * Deletes an item on the server and then from the store list chosen by alreadyHave, matching
     * by the request's id. The callback gets the index the item was removed from, -1 when the
     * store reported no removal, or -2 when the server call failed.
     */
    @Override
    public void delete(
            final WishListDeleteRequest request, final boolean alreadyHave, final DeleteCallback callback) {
        ApiClient.execute(request, new ApiCallback() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void finish(Object response) {
                handleResponse((BaseResponse) response);
            }

            @SuppressLint("StaticFieldLeak")
            public void handleResponse(final BaseResponse response) {
                if (response != null && response.getCode().equals("0")) {
                    // Starts at -1 so that a delete the store does not report through onRemoved
                    // still reaches the callback, as -1; PositionResultSetter overwrites it.
                    final int[] position = {-1};
                    // This task needs no response data, so unlike the other tasks it runs on any
                    // success code, with or without data.
                    new AsyncTask<Void, Void, Integer>() {
                        @Override
                        protected Integer doInBackground(Void... voids) {
                            return compute(voids);
                        }

                        @Override
                        protected void onPostExecute(Integer integer) {
                            notifyDeleted(integer);
                        }

                        protected Integer compute(Void... voids) {
                            ShopListStore.getInstance().removeItemById(alreadyHave ?
                                            ShopListStore.getInstance().getAlreadyHaveList() :
                                            ShopListStore.getInstance().getWantedList(),
                                    request.getId(),
                                    PositionResultSetter.of(position)
                            );
                            // removeItemById reports the index through the callback rather than a
                            // return value, so the index is read back from the array after the
                            // call.
                            return position[0];
                        }

                        protected void notifyDeleted(Integer position) {
                            if (callback != null) {
                                callback.onWishDeleted(position);
                            }
                        }
                    }.execute();
                } else {
                    if (callback != null) {
                        callback.onWishDeleted(-2);
                    }
                }
            }
        }, hashCode());
    }

    /**
     * Runs only against the store and sends no request: the item's alreadyHave flag picks the
     * list, 1 for the already-have list and 0 for the wanted list, and updateItem is applied to
     * it. Any other flag value skips the store and yields false. The callback receives the item
     * when updateItem returned true and null otherwise.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void remove(
            final ShopListItem item, final ShopListItemRemoveCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return compute(voids);
            }

            @Override
            protected void onPostExecute(Boolean flag) {
                deliver(flag);
            }

            protected Boolean compute(Void... voids) {
                if (item.getAlreadyHave() == 1) {
                    return ShopListStore.getInstance().updateItem(
                            ShopListStore.getInstance().getAlreadyHaveList(), item);
                } else if (item.getAlreadyHave() == 0) {
                    return ShopListStore.getInstance().updateItem(
                            ShopListStore.getInstance().getWantedList(), item);
                }

                return false;
            }

            protected void deliver(Boolean flag) {
                if (callback != null) {
                    callback.onWishItemRemoved(flag ? item : null);
                }
            }
        }.execute();
    }

    /**
     * Marks an item as bought on the server, then asks the store to move the returned item between
     * lists; the store reports the index the item left and the index it joined, and the callback
     * receives both with a view model.
     */
    @Override
    @SuppressLint("CheckResult")
    public void markHave(final WishListHaveRequest request, final HaveCallback callback) {
        // Holders filled by the store's moveItem callback with the index the item left and the
        // index it joined.
        final int[] fromIndex = {0};
        final int[] toIndex = {0};

        ApiClient.execute(request, new ApiCallback() {

            @Override
            @SuppressLint("StaticFieldLeak")
            public void finish(Object response) {
                handleResponse((BaseResponse<ShopListItem>) response);
            }

            @SuppressLint("StaticFieldLeak")
            public void handleResponse(final BaseResponse<ShopListItem> response) {
                if (response != null && response.getCode().equals("0")) {
                    // With code "0" but no data no task starts and the callback hears nothing.
                    if (response.getData() != null) {
                        new AsyncTask<ShopListItem, Void, ShopListItemVM>() {
                            @Override
                            protected ShopListItemVM doInBackground(ShopListItem... objects) {
                                return compute(objects);
                            }

                            @Override
                            protected void onPostExecute(ShopListItemVM vm) {
                                deliver(vm);
                            }

                            protected ShopListItemVM compute(ShopListItem... objects) {
                                ShopListItemVM vm = null;
                                // moveItem's boolean result decides whether a view model is built;
                                // the lambda's indices are stored whatever that result is, but
                                // deliver ignores them when vm is null.
                                if (ShopListStore.getInstance().moveItem(objects[0],
                                        (removedIndex, addedIndex) -> {
                                            fromIndex[0] = removedIndex;
                                            toIndex[0] = addedIndex;
                                        })) {
                                    vm = new ShopListItemVM();
                                    vm.applyModel(objects[0]);
                                }
                                return vm;
                            }

                            protected void deliver(ShopListItemVM vm) {
                                // No callback fires when the store update failed or the index left
                                // is -1. A server success can therefore end with no notification.
                                if (callback != null && vm != null && fromIndex[0] != -1) {
                                    callback.onItemRangeUpdated(fromIndex[0], toIndex[0], vm);
                                }
                            }
                        }.execute(response.getData());
                    }
                } else {
                    if (callback != null) {
                        // A server failure is reported as index left -1, index joined 0 and a
                        // null model.
                        callback.onItemRangeUpdated(-1, 0, null);
                    }
                }
            }

        }, hashCode());
    }

    /**
     * Passes the RespText2Bill response to the callback exactly as it arrives, with no null or
     * code check and no store access, so the callback sees failures as well as successes.
     */
    @Override
    @SuppressLint("CheckResult")
    public void text2Bill(
            ReqText2Bill request, final Text2BillCallback callback) {
        ApiClient.execute(request, new ApiCallback() {
            @Override
            public void finish(Object respText2Bill) {
                handleResponse((RespText2Bill) respText2Bill);
            }

            public void handleResponse(RespText2Bill respText2Bill) {
                if (callback != null) {
                    callback.onText2BillResult(respText2Bill);
                }
            }
        }, hashCode());
    }

    /**
     * Records a wish on the server and reports the returned item only if the store's already-have
     * list contains it; in every other case, including a failure code, a missing response or
     * missing data, the callback receives null.
     */
    @Override
    @SuppressLint("CheckResult")
    public void record(
            final WishRecordRequest request, final RecordCallback callback) {
        ApiClient.execute(request, new ApiCallback() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void finish(Object response) {
                handleResponse((BaseResponse<ShopListItem>) response);
            }

            @SuppressLint("StaticFieldLeak")
            public void handleResponse(final BaseResponse<ShopListItem> response) {
                if (response != null && response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        // No parameters are passed to execute; the task reads the response
                        // captured by the enclosing method, which is final and so cannot change.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                return compute(voids);
                            }

                            @Override
                            protected void onPostExecute(Boolean isAlreadyHave) {
                                deliver(isAlreadyHave);
                            }

                            protected Boolean compute(Void... voids) {
                                return ShopListStore.getInstance().containsAlreadyHave(response.getData());
                            }

                            protected void deliver(Boolean isAlreadyHave) {
                                if (callback != null) {
                                    if (response.getData() != null) {
                                        callback.onWishRecorded(isAlreadyHave ? response.getData() : null);
                                    }
                                }
                            }
                        }.execute();
                    } else if (callback != null) {
                        // Code "0" without data: reported as a failure, so the loading dialog closes.
                        callback.onWishRecorded(null);
                    }

                } else {
                    if (callback != null) {
                        callback.onWishRecorded(null);
                    }
                }
            }
        }, hashCode());
    }

    /**
     * Builds the month's budget and expense summary from local data on a background thread and
     * hands it to the callback on the main thread; no request is sent.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryExpenseCatalog(
            final long sheetId, final long childId, final long userId, final String budgetTime,
            final ExpenseCallback callback) {
        new AsyncTask<Void, Void, UserCatelogExpenseList>() {
            @Override
            protected UserCatelogExpenseList doInBackground(Void... voids) {
                return compute(voids);
            }

            @Override
            protected void onPostExecute(UserCatelogExpenseList expenseList) {
                deliver(expenseList);
            }

            protected UserCatelogExpenseList compute(Void... voids) {
                return loadExpenseCatalog(sheetId, childId, userId, budgetTime, callback);
            }

            protected void deliver(UserCatelogExpenseList expenseList) {
                if (callback != null) {
                    callback.onExpenseListLoaded(expenseList);
                }
            }
        }.execute();
    }

    /**
     * Fills a UserCatelogExpenseList for one child sheet and month; budgetTime must match the
     * yyyyMM pattern, since both month bounds are parsed from it with that pattern.
     */
    private UserCatelogExpenseList loadExpenseCatalog(
            long sheetId, long childId, long userId, String budgetTime, ExpenseCallback callback) {
        // The month's budget of the local budget table and the expenses booked in the month.
        long month_start = DateUtils.getMonthStart(DateUtils.parse(budgetTime, "yyyyMM"));
        long month_end = DateUtils.getMonthEnd(DateUtils.parse(budgetTime, "yyyyMM"));
        // The budget row is looked up by childId and the raw budgetTime string, not by the parsed
        // month bounds.
        UserBudgetDb budget = UserBudgetDbHelper.getInstance().queryMonthBudget(childId, budgetTime);
        UserCatelogExpenseList data = new UserCatelogExpenseList();
        data.setBudget_time(budgetTime);
        // With no budget row the list is empty rather than null and the total budget is 0, so
        // callers need not check for null.
        data.setBudgetList(budget == null ? new ArrayList<UserBudgetDb>() : Collections.singletonList(budget));
        data.setUser_sheet_child_id(childId);
        data.setUser_sheet_id(sheetId);
        data.setSheet_total_budget(budget == null ? 0 : budget.getBudget());
        // The expense total is summed over childId between the month's start and end; sheetId is
        // only copied into the result.
        data.setSheet_total_expense(BudgetManager.getInstance().sumCash(childId, month_start, month_end, true));
        return data;
    }
}
