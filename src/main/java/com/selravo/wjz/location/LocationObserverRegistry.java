package com.selravo.wjz.location;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens that want location updates, each under its key. A screen that registers is told the
 * location the device knows at once.
 */
public class LocationObserverRegistry {

    private static final Map<LocationObserver, Integer> OBSERVERS = new HashMap<>();

    public static void register(LocationObserver observer, int key) {
        OBSERVERS.put(observer, key);
        LocationHelper.getInstance().locate();
    }

    public static void unregister(LocationObserver observer, int key) {
        OBSERVERS.remove(observer);
    }

    static void notifyObservers(Object source) {
        for (Map.Entry<LocationObserver, Integer> entry : new HashMap<>(OBSERVERS).entrySet()) {
            entry.getKey().update(source, entry.getValue());
        }
    }
}
