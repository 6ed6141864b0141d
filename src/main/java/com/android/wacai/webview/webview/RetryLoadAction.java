/*
 * Wraps a controller's retryLoad in a Runnable so it can be queued and run later.
 */
package com.android.wacai.webview.webview;

/**
 * The retry a pending popup makes on resume (WebControllerImpl.retryLoad).
 */
final class RetryLoadAction implements Runnable {

    /**
     * Held strongly, so the controller stays reachable while the action waits to run.
     */
    private final WebControllerImpl controller;

    private RetryLoadAction(WebControllerImpl controller) {
        this.controller = controller;
    }

    static Runnable create(WebControllerImpl controller) {
        return new RetryLoadAction(controller);
    }

    @Override
    public void run() {
        controller.retryLoad();
    }
}
