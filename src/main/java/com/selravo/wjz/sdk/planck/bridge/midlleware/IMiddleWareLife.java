package com.selravo.wjz.sdk.planck.bridge.midlleware;

/**
 * A middleware told of the web screen's lifecycle (PlanckWebViewActivity).
 */
public interface IMiddleWareLife {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
