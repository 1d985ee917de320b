package com.store.model;

/**
 * A sub-category (002005 "rows" with pTypeId). The screen also builds an "all" entry itself.
 */
public class SubClassify {

    private String typeId;
    private String typename;
    /** Id of the parent category. */
    private String pTypeId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getpTypeId() {
        return pTypeId;
    }
}
