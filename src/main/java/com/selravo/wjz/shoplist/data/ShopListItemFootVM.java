/*
 * Footer row with no bound data; its only behaviour is to make one view forward taps to the
 * handler's onItemAction, passing this footer.
 */
package com.selravo.wjz.shoplist.data;

import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;

public class ShopListItemFootVM extends ItemVM {
	@Override
	public int getLayoutId() {
		return R.layout.item_shoplist_foot_layout;
	}

	@Override
	public void applyModel(Object shopListItem) {

	}

	@Override
	public void handleItemViewClick(View root, ShopListViewModel.ItemViewHandler itemViewHandler) {
		// Without a handler or root there is nothing to wire, and footer taps stay unhandled.
		if (itemViewHandler == null || root == null) {
			return;
		}

		View item = root.findViewById(R.id.tvShowAlreadyBuyRecycler1);
		// The lambda captures root and the handler. Calling this again replaces the earlier
		// listener, since a view keeps one click listener.
		item.setOnClickListener(v->itemViewHandler.onItemAction(root, this));
	}

	@Override
	public void initView(View rootView, ItemVM item) {
	}
}
