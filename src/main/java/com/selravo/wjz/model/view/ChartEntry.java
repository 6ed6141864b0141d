package com.selravo.wjz.model.view;

/**
 * One value of a home chart: a category's sum for the pie, or a day's sum for the line, where
 * the name is the day as yyyyMMdd.
 */
public class ChartEntry {

    private final String name;
    private final double value;

    public ChartEntry(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
