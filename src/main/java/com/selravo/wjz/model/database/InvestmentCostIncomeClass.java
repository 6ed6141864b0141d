package com.selravo.wjz.model.database;

import java.io.Serializable;

/**
 * An investment of an investment sheet (a sheet child): its name is the title of the investment's
 * bill list (bus event 313), its cost and income the totals its header shows.
 */
public class InvestmentCostIncomeClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private double cost;
    private double income;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
