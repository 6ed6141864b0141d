/*
 * Navigation a tab container offers its child fragments; BaseTabActivity's back handling uses the
 * back stack count and pop.
 */
package com.selravo.wjz.shoplist.base;

import android.os.Bundle;

public interface TabFragmentCallback {
    int getBackStackCount();

    boolean popBackStack();

    boolean removeTab(String tag);

    void switchTab(String tabTag, Bundle bundle, boolean addToBackStack);

    void showTab(String tagName);
}
