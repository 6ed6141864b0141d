/*
 * Section title row: applyModel copies the title, subtitle and two visibility flags from a
 * ShopListHeadItem into observable fields for the layout's bindings. Clicks and view setup are
 * left empty.
 */
package com.selravo.wjz.shoplist.data;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;

public class ShopListItemHeadVM extends ItemVM<ShopListHeadItem> {
  public ObservableField<String> title = new ObservableField<>();
  public ObservableField<String> subTitle = new ObservableField<>();
  /**
   * These Boolean fields start null, not false, unlike the flags in ShopListItemVM, so bindings
   * see null until a model is applied.
   */
  public ObservableField<Boolean> sub_title_visible = new ObservableField<>();
  public ObservableField<Boolean> arrow_visible = new ObservableField<>();

  @Override
  public int getLayoutId() {
    return R.layout.item_shoplist_title;
  }

  @Override
  public void applyModel(ShopListHeadItem shopListHeadItem) {
    // A null model is ignored, so fields keep their previous or initial null values.
    if (shopListHeadItem != null) {
      title.set(shopListHeadItem.getTitle());
      subTitle.set(shopListHeadItem.getSubTitle());
      sub_title_visible.set(shopListHeadItem.isSubTitleVisible());
      arrow_visible.set(shopListHeadItem.isArrowVisible());
    }
  }

  @Override
  public void handleItemViewClick(View root, ShopListViewModel.ItemViewHandler itemViewHandler) {

  }

  @Override
  public void initView(View rootView, ItemVM item) {
  }
}
