/*
 * Carries only the id of the wish to delete.
 */
package com.selravo.wjz.shoplist.data.request;


/**
 * Deletes a wish.
 */
public class WishListDeleteRequest {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


}
