package com.selravo.wjz.activity;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.ui.ToolbarController;

/**
 * The main screen: the current sheet's page under its cost/income header.
 */
public class MainViewActivity extends Base implements HostActivity {

    private int currentYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view);
        initScreen();
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(getString(R.string.app_name));
    }

    @Override
    public Base getActivity() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public int getCurrentYear() {
        return currentYear;
    }

    @Override
    public void setCurrentYear(int year) {
        currentYear = year;
    }

    /**
     * The main screen shows the whole sheet, not one of its children.
     */
    @Override
    public long getSheetChildId() {
        return 0L;
    }

    @Override
    public void setTitle(String title) {
        getToolbarController().setTitle(title);
    }
}
