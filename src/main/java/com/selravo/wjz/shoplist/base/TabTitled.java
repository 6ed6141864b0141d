/*
 * Supplies the title of a tab, which the pager adapter returns as the page title.
 */
package com.selravo.wjz.shoplist.base;

public interface TabTitled {
    String getTitle();
}
