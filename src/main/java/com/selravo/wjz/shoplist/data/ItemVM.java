/*
 * Abstract base for list-row view models: each subclass names its row layout, copies a model into
 * bindable fields, and wires click handling or view setup.
 */
package com.selravo.wjz.shoplist.data;

import android.view.View;

import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;

public abstract class ItemVM<Model> {
	public abstract int getLayoutId();

	public abstract void applyModel (Model model);

	public abstract void handleItemViewClick(View root, ShopListViewModel.ItemViewHandler itemViewHandler);

	public abstract void initView (View rootView, ItemVM item);
}
