/*
 * Selects how BaseTabActivity hosts the tab fragments: in a ViewPager, or hidden and shown in one
 * container.
 */
package com.selravo.wjz.shoplist.base;

public enum TabStyle {
    VIEW_PAGER,

    FRAGEMT_HOST
}
