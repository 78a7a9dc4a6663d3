/*
 * Carries the chosen address as thirteen public string fields with no logic; coordinates are text,
 * and any field left unset stays null.
 */
package com.alibaba.triver.ebiz.utils;

/**
 * The address chooseAddress answers to the mini program.
 */
public class AddressResult {
    public String name;
    public String telNumber;
    public String provinceName;
    public String cityName;
    public String cityCode;
    public String countyName;
    public String streetName;
    public String streetCode;
    public String detailInfo;
    public String nationalCode;
    public String latitude;
    public String longitude;
    public String type;
}
