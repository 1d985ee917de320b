package com.cytalor.model;

/**
 * One rebate record (005004 "rows").
 */
public class Rebate {

    /** Mobile of the invited user, at least 11 characters (it is shown masked). */
    private String mobile;
    /** Amount as text. */
    private String amt;
    /** yyyyMMddHHmmssSSS */
    private String createtime;

    public String getMobile() {
        return mobile;
    }

    public String getAmt() {
        return amt;
    }

    public String getCreatetime() {
        return createtime;
    }
}
