/*
 * Base fragment that inflates its layout through Android data binding and binds a presenter-typed
 * view model into it. In onCreate, subclasses first get onPrepareBinding, and then createViewModel
 * supplies the view model before the superclass onCreate runs. onCreateView later inflates the
 * layout from getLayoutId and sets the view model under the id from getVariableId. loadData
 * forwards getArguments to onArgumentsReady, the title is turned off, and helpers build margin
 * params and a tinted rounded background.
 */
package com.selravo.wjz.home.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.ui.tint.ThemeColors;

public abstract class BaseBindingFragment<T extends ViewDataBinding, VM extends BudgetPresenter> extends BaseFragment {


    protected T binding;
    private VM viewModel;
    protected LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both hooks run before super.onCreate, so the view model already exists when onCreateView
        // binds it later in the lifecycle.
        onPrepareBinding();
        viewModel = createViewModel();
        super.onCreate(savedInstanceState);
    }

    protected abstract VM createViewModel();

    protected void onPrepareBinding() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        this.inflater = layoutInflater;
        View view = null;
        final int layoutId = getLayoutId();
        // A layout id of 0 skips inflation: binding and rootView are left unset and null is
        // returned, so the fragment has no view.
        if (layoutId != 0) {
            // attachToParent is false; the container only supplies layout params, and the fragment
            // manager adds the root itself.
            binding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false);
            binding.setVariable(getVariableId(), viewModel);
            rootView = binding.getRoot();
            view = rootView;
        }
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    protected void loadData() {
        onArgumentsReady(getArguments());
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected int getTitleMode() {
        return 0;
    }

    protected T getBinding() {
        return binding;
    }

    // data-binding variable id under which the view model is bound
    protected int getVariableId() {
        return com.selravo.wjz.databinding.BR.viewModel;
    }

    protected void onArgumentsReady(Bundle arguments) {
    }

    protected ViewGroup.LayoutParams createMarginParams(int left, int top, int right, int bottom) {
        // WRAP_CONTENT for both width and height; only the margins vary.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        return layoutParams;
    }

    protected void applyTint(View view) {
        // The dp_4 dimension, in pixels, is passed together with the theme colour and the pressed
        // colour to build the rounded background.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_4);
        view.setBackground(ThemeColors.createRoundSelector(ThemeColors.getThemeColor(), ThemeColors.getPressedColor(), dimensionPixelSize));
    }
}
