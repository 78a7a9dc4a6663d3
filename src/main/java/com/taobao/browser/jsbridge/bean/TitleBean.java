/*
 * Holds a title text, an integer priority and three colour strings, filled through the nested
 * Builder and read through getters. The colours are kept as strings, with no parsing or checks
 * here.
 */
package com.taobao.browser.jsbridge.bean;

/**
 * The title a page asks for (message 1104): text, priority and colours.
 */
public class TitleBean {
    private String title;
    /**
     * Defaults to 0 when setPriority is never called; nothing here compares priorities.
     */
    private int priority;
    /**
     * Colour strings are stored as given, so whoever reads them must parse them; unset colours are
     * null.
     */
    private String titleColor;
    private String titleViewBgColor;
    private String titleViewBtnColor;

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleViewBgColor() {
        return titleViewBgColor;
    }

    public String getTitleViewBtnColor() {
        return titleViewBtnColor;
    }

    public static class Builder {
        /**
         * Each builder fills one instance, and every call to build returns that same instance.
         */
        private final TitleBean bean = new TitleBean();

        public Builder setTitle(String title) {
            bean.title = title;
            return this;
        }

        public Builder setPriority(int priority) {
            bean.priority = priority;
            return this;
        }

        public Builder setTitleColor(String color) {
            bean.titleColor = color;
            return this;
        }

        public Builder setTitleViewBgColor(String color) {
            bean.titleViewBgColor = color;
            return this;
        }

        public Builder setTitleViewBtnColor(String color) {
            bean.titleViewBtnColor = color;
            return this;
        }

        public TitleBean build() {
            return bean;
        }
    }
}
