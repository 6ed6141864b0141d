/*
 * Connects the wish list screen's views to a ShopListViewModel. Setting the model marks the
 * binding dirty and asks for a rebind, and the rebind gives the list a new BindingRecyclerAdapter
 * built from the model's items, item binder, and click and long-click listeners. Only a new model
 * starts this: the model's own fields are not observed here. The error panel, retry button and add
 * button are only exposed as views for the host to wire.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.BindingRecyclerAdapter;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;

/**
 * Binds the wish list tab to a ShopListViewModel: its items fill the list through a
 * BindingRecyclerAdapter with the model's item binder and row listeners.
 */
public class FragmentShoplistLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerShoplistAll;
    public final RelativeLayout rlNetError;
    public final Button btnRetry;
    public final FloatingActionButton ivAddShopList;
    private ShopListViewModel viewModel;
    /**
     * Starts true so the first executeBindings runs even before a model is set, which leaves the
     * list with no adapter.
     */
    private boolean dirty = true;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_shoplist_all, 1);
        sViewsWithIds.put(R.id.rlNetError, 2);
        sViewsWithIds.put(R.id.btnRetry, 3);
        sViewsWithIds.put(R.id.ivAddShopList, 4);
    }

    public FragmentShoplistLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.recyclerShoplistAll = (RecyclerView) bindings[1];
        this.rlNetError = (RelativeLayout) bindings[2];
        this.btnRetry = (Button) bindings[3];
        this.ivAddShopList = (FloatingActionButton) bindings[4];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false, and the state is left untouched.
        if (variableId == BR.viewModel) {
            this.viewModel = (ShopListViewModel) variable;
            dirty = true;
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before binding, so hasPendingBindings reports false from here until the next
        // setVariable.
        dirty = false;
        ShopListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A new adapter is built on every rebind, so setting the same model again still puts a
            // new adapter object on the list.
            recyclerShoplistAll.setAdapter(new BindingRecyclerAdapter<ItemVM>(viewModel.items, viewModel.itemBinding,
                    viewModel.itemClickListener, viewModel.itemLongClickListener));
        } else {
            // With no model, the list is emptied by detaching its adapter.
            recyclerShoplistAll.setAdapter(null);
        }
    }

    public static FragmentShoplistLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_shoplist_layout_0".equals(view.getTag())) {
            return new FragmentShoplistLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
