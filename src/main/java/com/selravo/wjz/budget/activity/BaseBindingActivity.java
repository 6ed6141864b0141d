package com.selravo.wjz.budget.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.selravo.wjz.activity.Base;
import com.selravo.wjz.databinding.BR;

/**
 * A screen whose layout is bound through data binding: the intent is read, the layout bound and
 * the view model created and bound before the toolbar is styled.
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding, VM> extends Base {

    private T dataBinding;
    private VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        dataBinding = DataBindingUtil.setContentView(this, getLayoutResId());
        viewModel = initViewModel();
        // The view model is bound under the layouts' variable viewModel.
        dataBinding.setVariable(BR.viewModel, viewModel);
        initScreen();
    }

    protected void parseIntent() {
    }

    protected abstract int getLayoutResId();

    protected abstract VM initViewModel();

    protected T getDataBinding() {
        return dataBinding;
    }

    protected VM getViewModel() {
        return viewModel;
    }
}
