/*
 * Adapts an ImagePicker into the dispatcher's picker callback, so that invoking call hands that
 * picker to DefaultJsHandlers.access$2000.
 */
package com.android.wacai.webview.jsbridge.handler;

import com.android.wacai.webview.LifecycleDispatcher;
import com.lanrovan.lib.imagepicker.ImagePicker;

final class PickerCallback implements LifecycleDispatcher.PickerCallbackBase {
    private final ImagePicker picker;

    private PickerCallback(ImagePicker picker) {
        this.picker = picker;
    }

    /**
     * Builds a new wrapper on each call, and the wrapper holds the picker reference for as long as
     * the callback lives.
     */
    public static LifecycleDispatcher.PickerCallbackBase create(ImagePicker picker) {
        return new PickerCallback(picker);
    }

    @Override
    public void call() {
        DefaultJsHandlers.access$2000(picker);
    }
}
