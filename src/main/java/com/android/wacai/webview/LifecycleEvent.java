package com.android.wacai.webview;

public enum LifecycleEvent {
    RESUME, DESTROY
}
