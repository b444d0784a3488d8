package model;

import java.io.Serializable;

/** The result a caller's task completes with: the two values of the item read. */
public class ItemResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String first;
    private final String second;

    public ItemResult(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
