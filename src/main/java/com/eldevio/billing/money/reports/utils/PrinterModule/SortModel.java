package com.eldevio.billing.money.reports.utils.PrinterModule;

/**
 * A receipt item's name with its position in the receipt, ordered by name (case-insensitive,
 * nameless first, equal names by position).
 */
public class SortModel implements Comparable<SortModel> {
    private final int index;
    private final String name;

    public SortModel(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(SortModel other) {
        if (this.name == null || other.name == null) {
            if (this.name != other.name) {
                return this.name == null ? -1 : 1;
            }
        } else {
            int byName = this.name.compareToIgnoreCase(other.name);
            if (byName != 0) {
                return byName;
            }
        }
        return Integer.compare(this.index, other.index);
    }
}
