/*
 * A tab entry: its title, the fragment it shows and the tag that fragment is added under.
 */
package com.selravo.wjz.shoplist.base;

public interface TabItem extends TabTitled {

    BaseTabFragment getFragment();

    String getTag();
}
