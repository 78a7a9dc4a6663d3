/*
 * A serializable section model holding a title, section id, list of items, style and extension
 * block. The dimension and color setters keep the raw string and also store a derived value:
 * pixels from DynamicStyleUtils.parseDimension, or a normalized color from resolveColor. Derived
 * fields are marked serialize = false, deserialize = false, so they are filled only when a setter
 * runs; assigning a public string field directly leaves its derived partner at 0 or null.
 */
package com.taobao.cun.ui.dynamic.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ChartOptionKey;

@Keep
public class DynamicComponentData implements Serializable {
    public String title;
    public String sectionId;
    /**
     * Starts as an empty list, not null.
     */
    public ArrayList<DynamicItemData> items = new ArrayList<DynamicItemData>();
    public Style style;
    public Ext ext;

    @Keep
    public static class Ext implements Serializable {

        public ExtValue extValue;

        public String extType;

        /**
         * Stored as read, with no parsing or range check.
         */
        public int displayInterval;


        @ChartOptionKey(serialize = false, deserialize = false)
        public int fixedWidthValue;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int fixedHeightValue;

        public String fixedWidth;
        public String fixedHeight;

        /**
         * The argument must not be null, because parseDimension calls endsWith on it. For example,
         * "30px" or "30" gives 30, and "12dp" gives 12 dp converted to pixels.
         */
        public void setFixedWidth(String fixedWidth) {
            this.fixedWidth = fixedWidth;
            fixedWidthValue = DynamicStyleUtils.parseDimension(fixedWidth);
        }

        public void setFixedHeight(String fixedHeight) {
            this.fixedHeight = fixedHeight;
            fixedHeightValue = DynamicStyleUtils.parseDimension(fixedHeight);
        }


        @Keep
        public static class ExtValue implements Serializable {
            public String id;
            public String name;
        }

    }
    @Keep
    public static class Style implements Serializable {

        /**
         * A raw float, unlike the padding values, which are strings with units.
         */
        public float height;

        @ChartOptionKey(key = "background-color")
        public String backColor;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int paddingLeftValue;
        @ChartOptionKey(serialize = false, deserialize = false)
        public int paddingTopValue;
        @ChartOptionKey(serialize = false, deserialize = false)
        public int paddingRightValue;
        @ChartOptionKey(serialize = false, deserialize = false)
        public int paddingBottomValue;

        @ChartOptionKey(key = "padding-left")
        public String paddingLeft;
        @ChartOptionKey(key = "padding-top")
        public String paddingTop;
        @ChartOptionKey(key = "padding-right")
        public String paddingRight;
        @ChartOptionKey(key = "padding-bottom")
        public String paddingBottom;

        @ChartOptionKey(key = "background-image")
        public String backgroundUrl;

        /**
         * Despite its name, this setter takes the raw string, stores it in paddingLeft and derives
         * paddingLeftValue; the other three padding setters follow the same pattern.
         */
        public void setPaddingLeftValue(String paddingLeft) {
            this.paddingLeft = paddingLeft;
            paddingLeftValue = DynamicStyleUtils.parseDimension(paddingLeft);
        }

        public void setPaddingTopValue(String paddingTop) {
            this.paddingTop = paddingTop;
            paddingTopValue = DynamicStyleUtils.parseDimension(paddingTop);
        }

        public void setPaddingRightValue(String paddingRight) {
            this.paddingRight = paddingRight;
            paddingRightValue = DynamicStyleUtils.parseDimension(paddingRight);
        }

        public void setPaddingBottomValue(String paddingBottom) {
            this.paddingBottom = paddingBottom;
            paddingBottomValue = DynamicStyleUtils.parseDimension(paddingBottom);
        }

        /**
         * Derived from backColor by setBackColor and left null if backColor is assigned directly.
         */
        @ChartOptionKey(serialize = false, deserialize = false)
        public String backgroundColor;

        public void setBackColor(String color) {
            backColor = color;
            // normalizeColor is given null as its fallback, so that is the value used when it
            // cannot resolve the color.
            backgroundColor = DynamicStyleUtils.resolveColor(color);
        }
    }


}
