package com.selravo.wjz.shoplist.callback;

import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.model.api.request.ReqText2Bill;
import com.selravo.wjz.model.api.response.RespText2Bill;
import com.selravo.wjz.shoplist.data.ShopHeadData;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.view.ShopListView;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;

import java.util.List;

/**
 * 心愿页面面向不同层级的约定
 * ShopListDataSource 数据源，用于加载远程数据
 */

public interface ShopListContract {

    /**
     * Page actions with no callbacks. Each one, except removeItem and queryBudgetExpense, has a
     * same-named ShopListDataSource method that adds a callback.
     */
    interface ShopListNavigator {
        void removeItem(ShopListItem item);

        void queryBudgetExpense(BudgetQueryParams budgetExpenseQueryParams);


        void text2Bill(ReqText2Bill request);

        void saveWish(WishListSaveRequest request);

        void recordWish(WishRecordRequest request);

        void loadWishList(WishListRequest request);

        /**
         * deleteRemind travels next to the request rather than inside it.
         * ShopListDataSource.deleteWish takes it the same way.
         */
        void deleteWish(WishListDeleteRequest request, boolean deleteRemind);

        void haveWish(WishListHaveRequest request);
    }

    /**
     * All results come back through the callback argument, never as return values.
     */
    interface ShopListDataSource {

        void loadWishList(WishListRequest request, ListCallback callback);

        void removeItem(ShopListItem shopListItem, ShopListItemRemoveCallback callback);

        /**
         * Takes the raw time range, parentId and typeId, where the navigator passes a
         * BudgetQueryParams.
         */
        void loadCatalogExpense(long queryStartTime, long queryEndTime, long parentId, String typeId, ExpenseCallback callback);

        void text2Bill(ReqText2Bill request, Text2BillCallback callback);

        void saveWish(WishListSaveRequest request, ItemVMCallback callback);

        void recordWish(WishRecordRequest request, RecordCallback callback);

        void deleteWish(WishListDeleteRequest request, boolean deleteRemind, DeleteCallback callback);

        void haveWish(WishListHaveRequest request, HaveCallback callback);
    }

    interface ShopListContractPresenter {

        void start();

        void setNavigator(ShopListNavigator navigator);

        void onText2BillResult(RespText2Bill item);

        void onHeadDataLoaded(ShopHeadData result);

        void onExpenseLoaded(UserCatelogExpenseList catalogExpense);

        void setEnabled(boolean enabled);

        void attachView(ShopListView shopListView);

        void bindViewModel(ShopListViewModel shopListViewModel);

        void onItemRemoved(ShopListItem shopListItem);

        /**
         * footItems is a separate list from items. count is passed explicitly rather than derived
         * from either list.
         */
        void showList(boolean hasBill, List<ShopListItemVM> items, List<ShopListItemVM> footItems, int count);

        void setItemEnabled(boolean enabled, int position);

        void setButtonState(boolean isEnabled, boolean isVisible);

        void onItemSaved(int position, ShopListItemVM item);

        /**
         * Same argument order as HaveCallback.onHaveResult, whose parameters are named id and
         * totalPrice. The arguments match by position, not by name.
         */
        void onHaveResult(int index, int count, ShopListItemVM item);

        void unbindViewModel(ShopListViewModel shopListViewModel);

        void onRecordResult(ShopListItem shopListItem);
    }

    interface ListCallback {
        void onListLoaded(ShopListData data);
    }

    interface Text2BillCallback {
        void onText2BillResult(RespText2Bill item);
    }

    interface RecordCallback {
        void onRecordResult(ShopListItem item);

    }

    interface ItemVMCallback {
        /**
         * index matches the position argument of ShopListContractPresenter.onItemSaved.
         */
        void onItemSaved(int index, ShopListItemVM item);

    }

    interface HaveCallback {
        void onHaveResult(int id, int totalPrice, ShopListItemVM item);

    }

    interface DeleteCallback {
        /**
         * Reports only the position of the deleted entry, not the item.
         */
        void onDeleted(int position);
    }

    interface ExpenseCallback {
        void onExpenseLoaded(UserCatelogExpenseList result);

    }

    interface ShopListItemRemoveCallback {
        void onItemRemoved(ShopListItem originData);

    }
}
