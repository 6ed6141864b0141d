/*
 * Exposes the budget form's month text, amount box and save button to the code that inflates it.
 * It binds no variables and observes no fields, so reading the amount and handling the save are
 * left to the caller.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Binds fragment_budget_detail_set, the month budget form. It has no variables.
 */
public class FragmentBudgetDetailSetBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView tvBudgetMonth;
    public final android.widget.EditText etBudget;
    public final android.widget.Button btnBudgetSave;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBudgetMonth, 1);
        sViewsWithIds.put(R.id.etBudget, 2);
        sViewsWithIds.put(R.id.btnBudgetSave, 3);
    }

    public FragmentBudgetDetailSetBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: no value here is watched.
        super(bindingComponent, root, 0);
        // 4 slots, 0 to 3, for the three mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.tvBudgetMonth = (android.widget.TextView) bindings[1];
        this.etBudget = (android.widget.EditText) bindings[2];
        this.btnBudgetSave = (android.widget.Button) bindings[3];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static FragmentBudgetDetailSetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_budget_detail_set is accepted; anything else throws with
        // the tag in the message.
        if ("layout/fragment_budget_detail_set_0".equals(view.getTag())) {
            return new FragmentBudgetDetailSetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
