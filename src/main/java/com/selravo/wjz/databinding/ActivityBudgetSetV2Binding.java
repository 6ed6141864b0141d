/*
 * Keeps the budget set page's month text and set button in step with a BudgetSetPagePresenter.
 * Setting the viewModel variable marks every part dirty and asks for a rebind, and a change to
 * budgetText or expired arrives through onFieldChange. executeBindings takes the bits under the
 * lock, clears them, then updates only the views whose field bit or model bit is set.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.presenter.BudgetSetPagePresenter;

/**
 * Binds the budget set page to a BudgetSetPagePresenter: the month's budget text, and the set
 * button, shown while the month is not over. Dirty bits: 1 budgetText, 2 expired, 4 the model.
 */
public class ActivityBudgetSetV2Binding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout layoutContent;
    public final TextView tvMonthBudget;
    public final Button btnBudgetSet;
    private BudgetSetPagePresenter viewModel;
    /**
     * Starts with the model bit set, so the first executeBindings runs both updates even before a
     * variable is set, passing null text and false visibility.
     */
    private long mDirtyFlags = 4;

    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array mapBindings returns, which the constructor reads back
        // as 1 to 3.
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.tvMonthBudget, 2);
        sViewsWithIds.put(R.id.btnBudgetSet, 3);
    }

    public ActivityBudgetSetV2Binding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable fields this binding watches: budgetText and expired.
        super(bindingComponent, root, 2);
        // 4 gives the bindings array room for slots 0 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.layoutContent = (LinearLayout) bindings[1];
        this.tvMonthBudget = (TextView) bindings[2];
        this.btnBudgetSet = (Button) bindings[3];
        // A tap is forwarded only while a model is set; before setVariable it does nothing.
        this.btnBudgetSet.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onSetClick(v);
            }
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            this.viewModel = (BudgetSetPagePresenter) variable;
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // localFieldId is the index passed to updateRegistration, so field 0 sets value 1 and
            // field 1 sets value 2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a change arriving during the update marks a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BudgetSetPagePresenter viewModel = this.viewModel;
        // 5 is the text bit plus the model bit, so a new model also re-reads the text.
        if ((dirtyFlags & 5) != 0) {
            // Re-registering moves the listener from the old model's field to the new one's, or
            // drops it when the model is null.
            updateRegistration(0, viewModel == null ? null : viewModel.budgetText);
            TextViewBindingAdapter.setText(tvMonthBudget, viewModel == null ? null : viewModel.budgetText.get());
        }
        // 6 is the expired bit plus the model bit.
        if ((dirtyFlags & 6) != 0) {
            updateRegistration(1, viewModel == null ? null : viewModel.expired);
            ViewVisibilityAdapter.setVisible(btnBudgetSet, viewModel != null && !viewModel.expired.get());
        }
    }

    public static ActivityBudgetSetV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, or none, throws.
        if ("layout/activity_budget_set_v2_0".equals(view.getTag())) {
            return new ActivityBudgetSetV2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
