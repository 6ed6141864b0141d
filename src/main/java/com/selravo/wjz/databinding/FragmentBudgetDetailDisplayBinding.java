/*
 * Gives typed access to the five views of the budget display layout and nothing more. It declares
 * no variables and observes no fields, so setVariable refuses every id and executeBindings has no
 * work. The code that inflates it fills the month, budget, expense and remaining texts and handles
 * the edit button itself.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Binds fragment_budget_detail_display, the month's budget and spending. It has no variables.
 */
public class FragmentBudgetDetailDisplayBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array from mapBindings; the constructor reads slots 1
     * to 5 in the same order.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView tvDisplayMonth;
    public final android.widget.TextView tvDisplayBudget;
    public final android.widget.TextView tvDisplayExpense;
    public final android.widget.TextView tvDisplayLeft;
    public final android.widget.Button btnBudgetEdit;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDisplayMonth, 1);
        sViewsWithIds.put(R.id.tvDisplayBudget, 2);
        sViewsWithIds.put(R.id.tvDisplayExpense, 3);
        sViewsWithIds.put(R.id.tvDisplayLeft, 4);
        sViewsWithIds.put(R.id.btnBudgetEdit, 5);
    }

    public FragmentBudgetDetailDisplayBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // 6 slots, 0 to 5, enough for the five mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.tvDisplayMonth = (android.widget.TextView) bindings[1];
        this.tvDisplayBudget = (android.widget.TextView) bindings[2];
        this.tvDisplayExpense = (android.widget.TextView) bindings[3];
        this.tvDisplayLeft = (android.widget.TextView) bindings[4];
        this.btnBudgetEdit = (android.widget.Button) bindings[5];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting viewModel on this binding has no effect.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no dirty bit is ever recorded that would need flushing.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static FragmentBudgetDetailDisplayBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_budget_detail_display is accepted; anything else throws
        // with the tag in the message.
        if ("layout/fragment_budget_detail_display_0".equals(view.getTag())) {
            return new FragmentBudgetDetailDisplayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
