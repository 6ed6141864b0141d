package com.selravo.wjz.model.database;

import java.io.Serializable;

/**
 * A trip of a travel sheet (a sheet child): its name is the title of the trip's bill list (bus
 * event 302), its whole cost and bill count the totals its header shows.
 */
public class TravelSheetChildModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private double costAll;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCostAll() {
        return costAll;
    }

    public void setCostAll(double costAll) {
        this.costAll = costAll;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
