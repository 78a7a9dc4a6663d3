package com.alibaba.triver.ebiz.model;

/**
 * One input tip of the address search: a place known by its id, with location "lon,lat".
 */
public class SearchTipsData {
    public String id;
    public String name;
    public String address;
    public String adcode;
    /**
     * Longitude comes first: "120.1,30.2" gives longitude 120.1 and latitude 30.2.
     */
    public String location;
}
