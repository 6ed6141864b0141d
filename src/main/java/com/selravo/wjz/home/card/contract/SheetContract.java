/*
 * Defines the view, presenter and bridge for account sheets in the MVP layout. The presenter loads
 * the sheets for a user and category and returns them through SheetsLoadedCallback as a map of
 * SheetInfo keyed by string, which is the same shape SheetView.showSheets takes. The bridge binds,
 * unbinds and selects sheets.
 */
package com.selravo.wjz.home.card.contract;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.SheetInfo;
import com.selravo.wjz.home.item.SheetItem;
import com.selravo.wjz.mvp.base.BasePresenter;
import com.selravo.wjz.mvp.base.MvpPresenter;
import com.selravo.wjz.mvp.base.MvpView;

import java.util.Map;

public interface SheetContract {

    /**
     * 对应{@link MvpView}
     */
    interface SheetView extends MvpView<SheetBridge> {

        /**
         * 显示账簿
         *
         * @param curSheet
         */
        void showSheet(UserSheetDb curSheet);

        /**
         * 显示部分信息
         *
         * @param sheetItem
         */
        void showSheetItem(SheetItem sheetItem);

        /**
         * 显示多个账簿
         *
         * @param sheetInfoMap
         */
        void showSheets(Map<String, SheetInfo> sheetInfoMap);

        /**
         * 隐藏某个账簿
         *
         * @param sheetItem
         */
        void hideSheetItem(SheetItem sheetItem);
    }

    /**
     * 对应{@link BasePresenter}
     */
    interface SheetBridge extends BasePresenter<SheetView, SheetPresenter> {

        /**
         * bindSheetKey and unbindSheetKey take the same uid and key, so each bind can be undone by
         * the matching unbind.
         */
        void bindSheetKey(long uid, String kid);

        void unbindSheetKey(long uid, String kid);

        void selectSheet(UserSheetDb db, int mask);
    }

    interface SheetsLoadedCallback {

        void onSheetsLoaded(Map<String, SheetInfo> infoMap);
    }

    /**
     * 对应{@link MvpPresenter}
     */
    interface SheetPresenter extends MvpPresenter {

        void loadSheets(long uid, String category, SheetsLoadedCallback callback);

        /**
         * Shares the arguments and callback of loadSheets, so callers can switch between the two
         * without changing how results are handled.
         */
        void reloadSheets(long uid, String category, SheetsLoadedCallback callback);
    }
}
