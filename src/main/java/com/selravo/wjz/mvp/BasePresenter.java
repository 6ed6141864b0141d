package com.selravo.wjz.mvp;

import android.app.Activity;

import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.other.BusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A presenter for a view V and its model M. It hears bus events when isRegisterEventBus() says so,
 * until onDestroy().
 */
public class BasePresenter<V, M> {

    private final V view;
    private M model;

    public BasePresenter(V view) {
        this.view = view;
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    public Activity getActivity() {
        return view instanceof HostActivity ? ((HostActivity) view).getActivity() : (Activity) view;
    }

    /**
     * The page id under which operation links of this presenter are opened.
     */
    protected int getOperatePage() {
        return 0;
    }

    public long getSheetId() {
        return AppState.getInstance().getCurrentSheetId();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
