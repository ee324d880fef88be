package com.eldevio.billing.money.reports.models;

import com.google.firebase.Timestamp;

/**
 * One cash-book line: a sale, an expense, an income or a purchase. Money out is negative, money
 * in positive. Lists of these sort by time, oldest first.
 */
public class Expense implements Comparable<Expense> {

    private double amount;
    private Timestamp timestamp;
    private String tag;
    private String createdBy;
    private String id;

    public Expense() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int compareTo(Expense other) {
        // Lines without a time go last.
        if (timestamp == null) return other.timestamp == null ? 0 : 1;
        if (other.timestamp == null) return -1;
        return timestamp.compareTo(other.timestamp);
    }
}
