/*
 * Holds one delivery address as eleven private strings, each with a plain getter and setter and no
 * checks or conversion, so any field left unset stays null. Nothing here validates the phone
 * number or the area names against each other, so callers get exactly the text that was set.
 */
package com.alibaba.triver.ebiz.model;

/**
 * A delivery address of the user's address list, as the address-list request answers it (x is the latitude, y the longitude).
 */
public class DeliverAddrInfo {
    private String id;
    private String name;
    private String mobile;
    private String address;
    private String prov;
    private String city;
    private String cityCode;
    private String area;
    private String street;
    /**
     * Coordinates are kept as text, so a caller that needs numbers must parse them, and nothing
     * here checks their format.
     */
    private String x;
    private String y;

    /**
     * A caller that picks an address out of the list can keep this value to refer to it later.
     */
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
