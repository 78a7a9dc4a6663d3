/*
 * Holds home-page style settings as plain public String fields, with no logic of its own; it
 * implements IMTOPDataObject and tags every field with @ChartOptionKey whose b value equals the
 * field name.
 */
package com.alibaba.cun.superb.main.home.config;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class HomeStyleConfig implements IMTOPDataObject {

    @ChartOptionKey(b = "topBarBackgroundColor")
    public String topBarBackgroundColor;
    @ChartOptionKey(b = "statusBarStyle")
    public String statusBarStyle;
    @ChartOptionKey(b = "backgroundImageUrl")
    public String backgroundImageUrl;
    @ChartOptionKey(b = "backgroundColorStart")
    public String backgroundColorStart;
    @ChartOptionKey(b = "backgroundColorEnd")
    public String backgroundColorEnd;
    @ChartOptionKey(b = "sloganText")
    public String sloganText;
    @ChartOptionKey(b = "logo")
    public String logo;
    @ChartOptionKey(b = "categorySelectColor")
    public String categorySelectColor;
    @ChartOptionKey(b = "categoryNormalColor")
    public String categoryNormalColor;
    /**
     * Like every other field here this is a String, so any flag value it carries arrives as text
     * rather than as a boolean.
     */
    @ChartOptionKey(b = "isOpen")
    public String isOpen;
    @ChartOptionKey(b = "searchKeyword")
    public String searchKeyword;
    @ChartOptionKey(b = "sloganTextColor")
    public String sloganTextColor;

}
