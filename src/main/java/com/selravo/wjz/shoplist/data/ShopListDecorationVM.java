/*
 * Separator row that only supplies its layout. Because it extends the raw ItemVM type, it accepts
 * any model, binds nothing and wires no clicks.
 */
package com.selravo.wjz.shoplist.data;

import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;

public class ShopListDecorationVM extends ItemVM {
	@Override
	public int getLayoutId() {
		return R.layout.item_shoplist_decoration_layout;
	}

	@Override
	public void applyModel(Object decorationData) {
	}

    @Override
    public void handleItemViewClick(View root, ShopListViewModel.ItemViewHandler itemViewHandler) {

    }

    @Override
    public void initView(View rootView, ItemVM item) {

	}
}
