/*
 * Holds one shared set of location fields. All fields are text and stay null until set, with plain
 * getters and setters. getConfig hands out the same instance each time, so a value set anywhere is
 * seen by every later reader.
 */
package com.fenralia.datacollect.collect.config;

/** Where the user is (set by whoever locates the device); sent with each report. */
public class DataCollectConfig {
    /**
     * Built when the class loads, so getConfig never returns null.
     */
    private static final DataCollectConfig CONFIG = new DataCollectConfig();

    private String province;
    private String city;
    private String district;
    private String longitude;
    private String latitude;

    public static DataCollectConfig getConfig() {
        return CONFIG;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
