/*
 * Holds one place as eight private strings behind plain getters and setters, with no checks or
 * conversion. The same type serves nearby, keyword and id searches, so a field that one search
 * leaves out simply stays null.
 */
package com.alibaba.triver.ebiz.model;

/**
 * A place of a nearby, keyword or id search; location is "lon,lat".
 */
public class WlcPoiNearbyInfo {
    private String id;
    private String name;
    private String tel;
    private String address;
    /**
     * Both coordinates share one string, and nothing here splits or checks it, so parsing the pair
     * is left to whoever reads it.
     */
    private String location;
    private String adcode;
    private String adname;
    private String cityname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
