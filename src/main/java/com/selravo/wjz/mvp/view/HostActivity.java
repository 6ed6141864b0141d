package com.selravo.wjz.mvp.view;

import android.view.View;

import com.selravo.wjz.activity.Base;

/**
 * The screen that hosts a sheet's page and its presenter.
 */
public interface HostActivity {

    Base getActivity();

    <T extends View> T getView(int id);

    int getCurrentYear();

    void setCurrentYear(int year);

    long getSheetChildId();

    void setTitle(String title);
}
