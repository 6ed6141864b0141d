package com.selravo.wjz.shoplist.fragments;

/**
 * Whether the wish list's editing features (the wish detail page) are on: they are in this version.
 */
public class ShopListFeature {

    public static boolean isEnabled() {
        return true;
    }
}
