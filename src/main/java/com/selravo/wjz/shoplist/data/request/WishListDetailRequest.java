/*
 * Carries only the id of the wish whose detail is requested.
 */
package com.selravo.wjz.shoplist.data.request;


/**
 * Loads one wish.
 */
public class WishListDetailRequest {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


}
