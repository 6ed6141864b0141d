package com.selravo.wjz.location;

/**
 * Told when the device's location changes.
 */
public interface LocationObserver {

    void update(Object source, int key);
}
