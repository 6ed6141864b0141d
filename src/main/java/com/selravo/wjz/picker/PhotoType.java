package com.selravo.wjz.picker;

/**
 * Item types of a photo grid. The value is the RecyclerView view type that
 * PhotoSelectAdapter passes to PhotoSelectListener.getItemLayout.
 */
public enum PhotoType {
    ITEM_PHOTO(1);

    private final int value;

    PhotoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
