/*
 * Backs the shopping list screen with bindable state flags and a header, three observable lists of
 * row view models, and adapter hooks that turn rows into views and taps into callbacks.
 * itemBinding takes each row's layout from the row itself and wires click handling through the
 * ItemViewHandler given to setViewHandler. itemClickListener and itemLongClickListener pass taps
 * on real list rows to the ItemListener given to setItemListener. Each handler is read at the
 * moment it is used, so both should be set before rows are bound or tapped.
 */
package com.selravo.wjz.shoplist.viewmodel;

import android.databinding.ObservableArrayList;
import com.selravo.wjz.databinding.BR;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.wjz.budget.adapter.ItemClickListener;
import com.selravo.wjz.budget.adapter.ItemLongClickListener;
import com.selravo.wjz.budget.adapter.binder.ItemViewBinder;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;
import com.selravo.wjz.shoplist.data.ShopListHeadData;
import com.selravo.wjz.shoplist.data.ShopListItemFootVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

public class ShopListViewModel extends BudgetPresenter {
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean empty = new ObservableBoolean(false);
    public ObservableField<ShopListHeadData> header = new ObservableField<>();
    public ObservableBoolean editable = new ObservableBoolean(false);

    public ObservableArrayList<ItemVM> items = new ObservableArrayList<>();
    public ObservableArrayList<ItemVM> budgetItems = new ObservableArrayList<>();
    public ObservableArrayList<ItemVM> footItems = new ObservableArrayList<>();

    /**
     * Adapter binder: the layout for each row comes from the row's own getLayoutId.
     */
    public ItemViewBinder<ItemVM, ViewDataBinding> itemBinding
            = new ItemViewBinder<ItemVM, ViewDataBinding>() {
        @Override
        public int getLayoutId(ItemVM item) {
            return item.getLayoutId();
        }

        // 数据绑定变量 id
        @Override
        public int getVariableId(ItemVM item) {
            // Every row binds to the same variable, so each row layout must declare a variable
            // named viewModel.
            return BR.viewModel;
        }

        @Override
        public void onBind(ViewDataBinding binding, ItemVM item) {
            // List rows and footer rows get the same click wiring, using the handler held at bind
            // time. The budget header sets up its own view instead, and any other row type gets no
            // extra setup.
            if (item instanceof ShopListItemVM) {
                item.handleItemViewClick(binding.getRoot(), viewHandler);
            } else if (item instanceof ShopListItemFootVM) {
                item.handleItemViewClick(binding.getRoot(), viewHandler);
            } else if (item instanceof ShopListBudgetHeadVM) {
                ((ShopListBudgetHeadVM) item).initView(binding.getRoot(), item);
            }
        }
    };

    /**
     * Set through setViewHandler and handed to each list or footer row when it is bound.
     */
    private ItemViewHandler viewHandler;
    /**
     * Receives the select and remove callbacks from the two click listeners; while it is null,
     * taps are ignored.
     */
    private ItemListener itemListener;

    public interface ItemViewHandler {
        void onItemClick(View view, ItemVM item);

        void onItemLongClick(View view, ItemVM item);

        void onItemAction(View view, ItemVM item);
    }

    public interface ItemListener {
        void onItemSelected(ItemVM itemVM);

        void onItemRemoved(ItemVM itemVM);
    }

    public void refresh(ShopListItemVM vm) {
    }

    @Override
    public Object getData() {
        return createItem();
    }

    @Override
    public void setData(Object data) {
        // data must be a ShopListItemVM or the cast throws ClassCastException.
        refresh((ShopListItemVM) data);
    }

    public ShopListItemVM createItem() {
        return null;
    }

    /**
     * item事件
     */
    public ItemClickListener<ItemVM> itemClickListener = new ItemClickListener<ItemVM>() {
        @Override
        public void onItemClick(ItemVM item) {
            if (itemListener == null) {
                return;
            }
            // Only real list rows reach the listener: footer rows, budget-header rows and rows
            // whose isSample flag is true are dropped.
            if (item instanceof ShopListItemVM) {
                ShopListItemVM itemVM = (ShopListItemVM) item;
                if (!itemVM.isSample.get()) {
                    itemListener.onItemSelected(itemVM);
                }
            }
        }
    };


    public ItemLongClickListener<ItemVM> itemLongClickListener = new ItemLongClickListener<ItemVM>() {
        @Override
        public void onItemLongClick(ItemVM item) {
            if (itemListener == null) {
                return;
            }
            // A long press on a non-sample list row is reported as a removal, filtered the same
            // way as a tap.
            if (item instanceof ShopListItemVM) {
                ShopListItemVM itemVM = (ShopListItemVM) item;
                if (!itemVM.isSample.get()) {
                    itemListener.onItemRemoved(itemVM);
                }
            }
        }
    };

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setViewHandler(ItemViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }
}
