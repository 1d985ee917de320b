package com.dalbemex.model;

import java.util.List;

/**
 * The whole 002001 response: all cities grouped by first letter, and the hot cities.
 */
public class City {

    private List<CityRows> rows;
    private List<HotCity> hot;

    public List<CityRows> getRows() {
        return rows;
    }

    public List<HotCity> getHot() {
        return hot;
    }
}
