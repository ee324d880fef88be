package com.eldevio.billing.money.reports.models;

/**
 * One row of a report chart or list: a name, its value and, for stocks, a unit price (-1 when
 * the price is unknown, null when the row has none).
 */
public class ReportsCategoryItem {

    private final String name;
    private final Double value;
    private final Double price;

    public ReportsCategoryItem(String name, Double value) {
        this(name, value, null);
    }

    public ReportsCategoryItem(String name, Double value, Double price) {
        this.name = name;
        this.value = value;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public Double getValue() {
        return value;
    }

    public Double getPrice() {
        return price;
    }
}
