package com.selravo.wjz.budget.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.selravo.wjz.activity.Base;

/**
 * A screen whose layout is bound through data binding: the intent is read, the layout bound and
 * the view model created before the toolbar is styled.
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
