package model;

import java.io.Serializable;

/** An item as a request returns it: a pair of values. */
public class ItemData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String firstValue;
    private final String secondValue;

    public ItemData(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }
}
