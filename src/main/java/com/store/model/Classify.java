package com.store.model;

/**
 * A top-level product category (002005 "rows" without pTypeId).
 */
public class Classify {

    private String typeId;
    private String typename;

    public String getTypeId() {
        return typeId;
    }

    public String getTypename() {
        return typename;
    }
}
