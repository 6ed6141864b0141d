package com.selravo.wjz.logic;

/**
 * Holds the home list's scroll state: whether the list can still scroll up, and whether its top
 * row is in view.
 */
public class ScrollTopHelper {

    private static final ScrollTopHelper INSTANCE = new ScrollTopHelper();

    private boolean canScrollUp;
    private boolean atTop;

    private ScrollTopHelper() {
    }

    public static ScrollTopHelper getInstance() {
        return INSTANCE;
    }

    public void setCanScrollUp(boolean canScrollUp) {
        this.canScrollUp = canScrollUp;
    }

    public void setAtTop() {
        this.atTop = true;
    }

    public void clearAtTop() {
        this.atTop = false;
    }
}
