/*
 * Groups the interfaces for the wish detail screen. DetailPresenter takes the screen's load and
 * save requests. DetailLoader loads or saves one ShopListItem and reports through the one-method
 * listeners. WishDataModel holds the current item and is both listener types itself, so it can be
 * handed to DetailLoader for either call.
 */
package com.selravo.wjz.shoplist.callback;

import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

public class WishDetailContract {
    public interface DetailPresenter{
        void requestSave();

        void requestDetail(WishListDetailRequest request);
    }

    public interface OnDataGetListener{
        void dataGetFinish(ShopListItem item);
    }

    public interface OnDataSaveListener{
        void dataSaveFinish(ShopListItem item);
    }
    public interface DetailLoader {

        void loadDetail(WishListDetailRequest request, OnDataGetListener listener);

        void saveDetail(ShopListItem item,OnDataSaveListener listener);

    }

    /**
     * Besides the item, it keeps registered get and save listeners and a BudgetPresenter holder,
     * each added and removed in pairs.
     */
    public interface WishDataModel extends OnDataGetListener,OnDataSaveListener{
        ShopListItem getItem();

        void setItem(ShopListItem item);


        void addGetListener(OnDataGetListener listener);

        void removeGetListener(OnDataGetListener listener);

        void setItemHolder(BudgetPresenter<ShopListItem> budgetPresenter);

        void clearItemHolder(BudgetPresenter<ShopListItem> budgetPresenter);

        void addSaveListener(OnDataSaveListener listener);

        void removeSaveListener(OnDataSaveListener listener);
    }
}
