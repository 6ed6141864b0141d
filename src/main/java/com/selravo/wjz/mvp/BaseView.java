package com.selravo.wjz.mvp;

import android.view.View;

/**
 * A screen a presenter works on: it hands out its views by id.
 */
public interface BaseView {

    <T extends View> T getView(int id);
}
