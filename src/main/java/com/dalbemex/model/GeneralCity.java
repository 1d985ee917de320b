package com.dalbemex.model;

import java.io.Serializable;

/**
 * One city of the letter-grouped list. Serializable because it lives inside CityRows.
 */
public class GeneralCity implements Serializable {

    private String cityName;
    private String cityNo;
    private String firstChar;

    public String getCityName() {
        return cityName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getFirstChar() {
        return firstChar;
    }
}
