package com.selravo.wjz.model.view;

/**
 * Whether the red dot of an id shows: the payload of bus event 59.
 */
public class CirclePointModel {

    private final long id;
    private final boolean show;

    public CirclePointModel(long id, boolean show) {
        this.id = id;
        this.show = show;
    }
}
