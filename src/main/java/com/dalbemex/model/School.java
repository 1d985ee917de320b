/*
 * Holds a school's id, name and coordinates as parsed, plus two screen-only flags the list sets
 * before it draws each row header.
 */
package com.dalbemex.model;

/**
 * One school (002002 "rows"). isTab and isSearch are set on screen to choose the row header.
 */
public class School {

    private int schoolId;
    private String schoolName;
    private double latitude;
    private double longitude;
    private boolean isTab;
    private boolean isSearch;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * The only setter among the parsed fields, so a displayed name can differ from the one the
     * server sent.
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isTab() {
        return isTab;
    }

    public void setIsTab(boolean isTab) {
        this.isTab = isTab;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }
}
