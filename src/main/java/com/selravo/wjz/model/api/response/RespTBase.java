package com.selravo.wjz.model.api.response;

/**
 * {@link RespBase} with a payload.
 */
public class RespTBase<T> extends RespBase {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
