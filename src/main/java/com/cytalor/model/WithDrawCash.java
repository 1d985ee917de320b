package com.cytalor.model;

/**
 * One withdrawal record (005003 "rows").
 */
public class WithDrawCash {

    /** yyyyMMddHHmmssSSS */
    private String createtime;
    /** Amount as text. */
    private String amt;
    /** "0" under review, "2" paid, "9" cancelled. */
    private String status;

    public String getCreatetime() {
        return createtime;
    }

    public String getAmt() {
        return amt;
    }

    public String getStatus() {
        return status;
    }
}
