/* Stand-in for the Baidu location SDK's result (the SDK is not served and ships ARM libraries). */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    public BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return "0";
    }

    public String getCityCode() {
        return "";
    }
}
