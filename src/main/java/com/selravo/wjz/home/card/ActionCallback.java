package com.selravo.wjz.home.card;

/**
 * An action to run once something succeeded.
 */
public interface ActionCallback {

    void onAction();
}
