/*
 * Holds one dorm building's id and name, read as parsed and never changed here.
 */
package com.dalbemex.model;

/**
 * One dorm building (002003 "rows").
 */
public class Dorm {

    private int flatId;
    private String flatName;

    public int getFlatId() {
        return flatId;
    }

    public String getFlatName() {
        return flatName;
    }
}
