package com.selravo.wjz.shoplist.data.request;


/**
 * Marks a wish recorded as a bill, with the price (fen) the bill was saved with.
 */
public class WishRecordRequest {

    private long id;
    private long price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }


}
