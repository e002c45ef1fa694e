package com.fenralia.app.reslib.enums;

/**
 * A located place, from province down to the street and the full address line.
 */
public class Address {
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
}
