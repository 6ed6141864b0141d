package com.selravo.wjz.other;

/**
 * An event posted on EventBus: a type code and an optional payload.
 */
public class BusEvent {

    private final int type;
    private final Object data;

    public BusEvent(int type) {
        this(type, null);
    }

    public BusEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
