/*
 * Collects a name and id pair for each of four levels (city, school, dorm and floor), each with a
 * plain getter and setter and no checks. Every id is kept as a string, so numeric ids such as
 * School.getSchoolId or Dorm.getFlatId must be turned into text before they are stored. A field
 * never set stays null, and because the class is Serializable all eight fields travel with it in
 * an Intent.
 */
package com.dalbemex.model;

import java.io.Serializable;

/**
 * The city, school, dorm and floor picked on the way to the shop application screen, passed as
 * its "info" extra. Built on the phone only; never parsed from JSON.
 */
public class SelectInfo implements Serializable {

    private String cityName;
    /**
     * Kept as text, like cityNo in the city models.
     */
    private String cityId;
    private String schoolName;
    private String schoolId;
    private String dormName;
    private String dormId;
    private String floorName;
    private String floorId;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getDormName() {
        return dormName;
    }

    public void setDormName(String dormName) {
        this.dormName = dormName;
    }

    public String getDormId() {
        return dormId;
    }

    public void setDormId(String dormId) {
        this.dormId = dormId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
}
