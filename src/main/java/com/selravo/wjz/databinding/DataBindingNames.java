package com.selravo.wjz.databinding;

/**
 * The binding classes whose names do not follow their layout's name (the data-binding stand-in's
 * DataBindingUtil asks here before it gives up on a layout).
 */
public class DataBindingNames {

    public static String classFor(String layoutName) {
        switch (layoutName) {
            case "item_shoplist_layout":
                return ShopListItemBinding.class.getName();
            case "item_shoplist_title":
                return ShopListTitleItemBinding.class.getName();
            case "activity_shop_list_detail":
                return ShopListDetailBinding.class.getName();
            case "activity_wish_list_tab":
                return WishListTabBinding.class.getName();
            default:
                return null;
        }
    }
}
