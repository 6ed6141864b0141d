package com.selravo.wjz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selravo.wjz.listener.OnItemSelectListener;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.ToolbarController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: the root view, bus events, data loading once the view exists and a
 * hook for each time the page shows.
 */
public abstract class BaseFragment extends Fragment implements OnItemSelectListener {

    protected View rootView;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    protected void loadData() {
        onLoadData();
    }

    protected void onLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onPageShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onPageShown();
        }
    }

    protected void onPageShown() {
    }

    protected boolean isTitleEnabled() {
        return true;
    }

    protected int getTitleMode() {
        return 0;
    }

    public View getContentView() {
        return rootView;
    }

    /**
     * The part of the page below its title; getContentView returns it from then on.
     */
    protected void bindContentView(View contentView) {
        this.rootView = contentView;
    }

    /**
     * The screen's toolbar, handed to the page shown in it (position: the page's tab).
     */
    public void bindListener(ToolbarController controller, int position) {
    }

    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean onToolbarItemSelected(int itemId) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
