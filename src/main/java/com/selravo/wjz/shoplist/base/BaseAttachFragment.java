/*
 * Base fragment that hands tab navigation to a TabFragmentCallback set from outside and turns a
 * parameter map into a Bundle for a tab switch. switchTab and removeTab do nothing until a
 * callback is set.
 */
package com.selravo.wjz.shoplist.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;

import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.home.fragment.BaseBindingFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAttachFragment<T extends ViewDataBinding, VM extends BudgetPresenter>
        extends BaseBindingFragment<T, VM> {
    private TabFragmentCallback callback;

    /**
     * Needed before showTab is used, since showTab calls the callback directly.
     */
    public void setCallback(TabFragmentCallback callback) {this.callback = callback;}

    public boolean canDetach() {return true;}

    protected void switchTab(String tabTag, Bundle bundle, boolean addToBackStack) {
        if (callback != null) {
            callback.switchTab(tabTag, bundle, addToBackStack);
        }
    }

    protected void removeTab(String tabTag) {
        if (callback != null) { callback.removeTab(tabTag);}
    }

    /**
     * Requires a non-null callback from setCallback.
     */
    protected void showTab(String tagName) {
        callback.showTab(tagName);
    }

    public void onSetup() {

    }

    /**
     * Returns null for a null or empty map, while a map holding only null values gives an empty
     * Bundle. Integer, Long and String are checked before Serializable, so they are stored typed
     * even though all three are Serializable. Values that are neither Serializable nor Parcelable
     * are dropped. Example: {"a": 1, "b": null, "c": "x"} gives a Bundle with int a and string c.
     */
    protected Bundle toBundle(HashMap<String, Object> params) {
        if (params == null || params.size() == 0) { return null; }
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            if (val == null) { continue; }
            if (val instanceof Integer) {
                b.putInt(key, (int) val);
                continue;
            }
            if (val instanceof Long) {
                b.putLong(key, (long) val);
                continue;
            }
            if (val instanceof String) {
                b.putString(key, (String) val);
                continue;
            }
            if (val instanceof Serializable) {
                b.putSerializable(key, (Serializable) val);
                continue;
            }
            if (val instanceof Parcelable) {
                b.putParcelable(key, (Parcelable) val);
                continue;
            }
        }
        return b;
    }
}
