package com.selravo.wjz.shoplist.data;


/**
 * What the input dialog holds: a wish's name and price text.
 */
public class InputGoodsData {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


}
