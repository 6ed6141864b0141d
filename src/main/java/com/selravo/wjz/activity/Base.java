package com.selravo.wjz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.listener.OnItemSelectListener;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.tint.ThemeColors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: toolbar, loading dialog, toasts and EventBus registration.
 */
public class Base extends AppCompatActivity implements OnItemSelectListener {

    private ProgressDialog loadingDialog;
    private ToolbarController toolbarController;

    /**
     * Called once the content view is set: builds the toolbar controller on common_toolbar /
     * appbarlayout_toolbar, lets the screen style it, and registers for bus events when the screen
     * asks for them.
     */
    protected void initScreen() {
        toolbarController = new ToolbarController(this);
        toolbarController.setItemSelectListener(this);
        updateNavigationBarStyle(toolbarController, ThemeColors.getThemeColor());
        if (isApplyEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        controller.setAppBarBackgroundColor(themeColor);
    }

    protected ToolbarController getToolbarController() {
        return toolbarController;
    }

    protected boolean isApplyEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
    }

    /**
     * View.NO_ID (-1) is the navigation button: back.
     */
    @Override
    public boolean onToolbarItemSelected(int itemId) {
        if (itemId == View.NO_ID) {
            onBackPressed();
            return true;
        }
        return false;
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingView(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Callers pass true or false alike; the dialog closes either way.
     */
    public void hideLoadingView(boolean flag) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingView(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
