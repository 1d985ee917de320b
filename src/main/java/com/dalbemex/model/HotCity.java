/*
 * Carries a hot city's name and number, read as parsed and never changed on the phone.
 */
package com.dalbemex.model;

/**
 * One hot city (002001 "hot").
 */
public class HotCity {

    private String cityName;
    private String cityNo;

    public String getCityName() {
        return cityName;
    }

    public String getCityNo() {
        return cityNo;
    }
}
