package com.selravo.wjz.shoplist.data.request;


/**
 * Marks a wish bought (action 1) or wanted again (action 0).
 */
public class WishListHaveRequest {

    private long id;
    private int action;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }


}
