/*
 * View model for one shopping-list item row. applyModel turns a ShopListItem into display strings,
 * colours, text sizes and flags, and it chooses styling from the bought, recorded and tips-colour
 * values. It also keeps the item and its ordering values (must-have level, timestamps, id) in
 * private fields, so the ItemVM comparators can sort rows without the item. handleItemViewClick
 * routes the checkbox area and the price view to the handler.
 */
package com.selravo.wjz.shoplist.data;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;
import com.selravo.wjz.utils.MoneyFormatUtils;

public class ShopListItemVM extends ItemVM<ShopListItem> {
	/**
	 * Parsed once when the class loads and shared by every instance.
	 */
	private static final int COLOR_D7D7D7 = Color.parseColor("#D7D7D7");
	private static final int COLOR_FF5A5B = Color.parseColor("#ff5a5b");
	private static final int COLOR_666666 = Color.parseColor("#666666");
	private static final int COLOR_333333 = Color.parseColor("#333333");
	private static final int COLOR_AEAEAE = Color.parseColor("#AEAEAE");
	private static final int COLOR_999999 = Color.parseColor("#999999");

	public ObservableField<String> name = new ObservableField<>();
	public ObservableField<String> tips = new ObservableField<>();
	public ObservableField<String> price = new ObservableField<>();
	public ObservableField<Integer> alreadyHave = new ObservableField<>();
	public ObservableField<Integer> alreadyRecorded = new ObservableField<>();
	public ObservableField<Integer> tipsColor = new ObservableField<>();
	public ObservableField<Boolean> checked = new ObservableField<>(false);
	public ObservableField<Boolean> recorded = new ObservableField<>(false);
	public ObservableField<Boolean> clickable = new ObservableField<>(false);
	public ObservableField<Boolean> isSample = new ObservableField<>(false);
	public ObservableField<Boolean> showTips = new ObservableField<>(false);
	/**
	 * The defaults match an unbought row until applyModel sets real values.
	 */
	public ObservableInt tipsColorValue = new ObservableInt(COLOR_D7D7D7);
	public ObservableInt priceColorValue = new ObservableInt(COLOR_FF5A5B);
	public ObservableInt nameColorValue = new ObservableInt(COLOR_333333);
	public ObservableInt priceTextSize = new ObservableInt(18);
	public ObservableField<String> priceText = new ObservableField<>();

	private ShopListItem mShopListItem;

	/**
	 * Copies taken in applyModel; the comparators read mustHave, boughtTime and createTime through
	 * the getters below.
	 */
	private int mustHave;
	private long updateTime;
	private long boughtTime;
	private long createTime;
	private long id;

	@Override
	public int getLayoutId() {
		return R.layout.item_shoplist_layout;
	}

	@Override
	public void applyModel(ShopListItem shopListItem) {
		// A null model is ignored, so the row keeps its previous state, including mShopListItem.
		if (shopListItem != null) {
			mShopListItem = shopListItem;

			// The price is divided by 100 as a double, so a stored 1250 becomes 12.5 before
			// MoneyFormatUtils formats it and trims zeros.
			String priceText = MoneyFormatUtils.trimZeros(MoneyFormatUtils.formatMoney((double)shopListItem.getPrice() / 100));
			name.set(shopListItem.getName());
			tips.set(shopListItem.getTips());
			showTips.set(!TextUtils.isEmpty(shopListItem.getTips()));
			price.set(priceText);
			// price always keeps the formatted amount, while priceText may be replaced further
			// down by "记一笔".
			this.priceText.set(priceText);
			alreadyHave.set(shopListItem.getAlreadyHave());
			// Only alreadyHave == 1 counts as bought; any other value leaves the row unchecked.
			checked.set(shopListItem.getAlreadyHave() == 1);
			isSample.set(shopListItem.isSample());
			clickable.set(!shopListItem.isSample());
			alreadyRecorded.set(shopListItem.getAlreadyRecorded());
			tipsColor.set(shopListItem.getTipsColor());
			mustHave = shopListItem.getMustHave();
			updateTime = shopListItem.getUpdateTime();
			boughtTime = shopListItem.getBoughtTime();
			createTime = shopListItem.getCreateTime();
			id = shopListItem.getId();
			// This is the same condition as the block below: the item is bought but not yet
			// recorded.
			recorded.set(shopListItem.getAlreadyHave() == 1 && shopListItem.getAlreadyRecorded() == 0);
			// A tipsColor of 1 takes priority over bought state and makes the tips red. Otherwise
			// bought items get D7D7D7 and the rest get 999999.
			if (shopListItem.getTipsColor() == 1) {
				tipsColorValue.set(COLOR_FF5A5B);
			} else if (shopListItem.getAlreadyHave() == 1) {
				tipsColorValue.set(COLOR_D7D7D7);
			} else {
				tipsColorValue.set(COLOR_999999);
			}

			// Bought rows are dimmed: the price uses 666666 at size 16 and the name uses AEAEAE.
			// Unbought rows get red 18 and 333333.
			if (shopListItem.getAlreadyHave() == 1) {
				priceColorValue.set(COLOR_666666);
				priceTextSize.set(16);
				nameColorValue.set(COLOR_AEAEAE);
			} else {
				priceColorValue.set(COLOR_FF5A5B);
				priceTextSize.set(18);
				nameColorValue.set(COLOR_333333);
			}

			// This must run after the block above, which it partly overrides. For example,
			// alreadyHave 1 with alreadyRecorded 0 gives red price text "记一笔" at size 12 instead
			// of the amount, while the name stays dimmed.
			if (shopListItem.getAlreadyHave() == 1 && shopListItem.getAlreadyRecorded() == 0) {
				priceColorValue.set(COLOR_FF5A5B);
				this.priceText.set("记一笔");
				priceTextSize.set(12);
			}
		}
	}

	@Override
	public void handleItemViewClick(View root, ShopListViewModel.ItemViewHandler itemViewHandler) {
		if (itemViewHandler == null || root == null) {
			return;
		}

		// Each call installs new listeners. A plain tap on tvPrice is sent to onItemLongClick, not
		// onItemClick.
		root.findViewById(R.id.rlCBHave).setOnClickListener(v->itemViewHandler.onItemClick(root, this));
		root.findViewById(R.id.tvPrice).setOnClickListener(v->itemViewHandler.onItemLongClick(root, this));
	}

	@Override
	public void initView(View rootView, ItemVM item) {
	}

	/**
	 * Returns the last model applied; null until a non-null model arrives.
	 */
	public ShopListItem getShopListItem() {
		return mShopListItem;
	}

	public int getMustHave() {
		return mustHave;
	}

	public long getId() {
		return id;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getBoughtTime() {
		return boughtTime;
	}

	public long getCreateTime() {
		return createTime;
	}
}
