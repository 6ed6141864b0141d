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
     * Page actions with no callbacks. Each one goes to a ShopListDataSource method that adds a
     * callback (loadWishList to loadList, saveWish to saveItem, and so on).
     */
    interface ShopListNavigator {
        void removeWishItem(ShopListItem item);

        void loadExpenseList(BudgetQueryParams budgetExpenseQueryParams);


        void convertText2Bill(ReqText2Bill request);

        void saveWish(WishListSaveRequest request);

        void recordWish(WishRecordRequest request);

        void loadWishList(WishListRequest request);

        /**
         * deleteRemind travels next to the request rather than inside it.
         * ShopListDataSource.deleteWish takes it the same way.
         */
        void deleteWish(WishListDeleteRequest request, boolean deleteRemind);

        void checkWishHave(WishListHaveRequest request);
    }

    /**
     * All results come back through the callback argument, never as return values.
     */
    interface ShopListDataSource {

        void loadList(WishListRequest request, ListCallback callback);

        void remove(ShopListItem shopListItem, ShopListItemRemoveCallback callback);

        /**
         * Takes the sheet, child sheet, user and month one by one, where the navigator gets a
         * BudgetQueryParams.
         */
        void queryExpenseCatalog(long sheetId, long childId, long userId, String budgetTime, ExpenseCallback callback);

        void text2Bill(ReqText2Bill request, Text2BillCallback callback);

        void saveItem(WishListSaveRequest request, ItemVMCallback callback);

        void record(WishRecordRequest request, RecordCallback callback);

        void delete(WishListDeleteRequest request, boolean deleteRemind, DeleteCallback callback);

        void markHave(WishListHaveRequest request, HaveCallback callback);
    }

    interface ShopListContractPresenter {

        void postRefresh();

        void setNavigator(ShopListNavigator navigator);

        void onBillReceived(RespText2Bill item);

        void loadShopHead(ShopHeadData result);

        void loadBudgetHead(UserCatelogExpenseList catalogExpense);

        void setCanLoadMore(boolean enabled);

        void setUi(ShopListView shopListView);

        void attachView(ShopListViewModel shopListViewModel);

        void moveItemByStatus(ShopListItem shopListItem);

        /**
         * The loaded lists: whether it was the first page, the bought and the wanted items, and the
         * position to show (0 for none).
         */
        void onShopListLoaded(boolean isFirstPage, List<ShopListItemVM> have, List<ShopListItemVM> want, int position);

        void removeItem(boolean have, int position);

        void notifyListFlags(boolean isFirstPage, boolean loadFailed);

        void addWantedItem(int position, ShopListItemVM item);

        /**
         * An item moved between the sections: its index in the section it left and in the one it
         * joined (as HaveCallback.onItemRangeUpdated reports them).
         */
        void moveItem(int position, int newPosition, ShopListItemVM item);

        void detachView(ShopListViewModel shopListViewModel);

        void updateItemInLists(ShopListItem shopListItem);
    }

    interface ListCallback {
        void onShopListLoaded(ShopListData data);
    }

    interface Text2BillCallback {
        void onText2BillResult(RespText2Bill item);
    }

    interface RecordCallback {
        void onWishRecorded(ShopListItem item);

    }

    interface ItemVMCallback {
        /**
         * index matches the position argument of ShopListContractPresenter.addWantedItem.
         */
        void onItemUpdated(int index, ShopListItemVM item);

    }

    interface HaveCallback {
        void onItemRangeUpdated(int removedIndex, int addedIndex, ShopListItemVM item);

    }

    interface DeleteCallback {
        /**
         * Reports only the position of the deleted entry, not the item.
         */
        void onWishDeleted(int position);
    }

    interface ExpenseCallback {
        void onExpenseListLoaded(UserCatelogExpenseList result);

    }

    interface ShopListItemRemoveCallback {
        void onWishItemRemoved(ShopListItem originData);

    }
}
