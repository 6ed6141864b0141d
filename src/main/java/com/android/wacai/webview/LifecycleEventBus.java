package com.android.wacai.webview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lifecycle events of one web view screen, for whoever listens.
 */
public class LifecycleEventBus {

    public interface Listener {
        void onEvent(LifecycleEvent event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static LifecycleEventBus create() {
        return new LifecycleEventBus();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void dispatch(LifecycleEvent event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /** Tells the listeners, then runs the action that goes with this event. */
    public void dispatch(LifecycleEvent event, Runnable action) {
        dispatch(event);
        action.run();
    }
}
