package com.alibaba.triver.ebiz.model;

/**
 * The address being filled on the address search screen from the place the user picked.
 */
public class AddrInfo {
    /**
     * Plain public fields with no checks; each stays null until set.
     */
    public String deliverId;
    public String fullName;
    public String mobile;
    public String addressDetail;
    public String city;
    public String area;
    public String divisionCode;
}
