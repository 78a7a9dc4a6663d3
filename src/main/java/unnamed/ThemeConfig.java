/*
 * Collects eight colour strings in a builder and turns them into colour ints once, when build
 * runs. The defaults are a white theme, black title, actions and icons, and grey subtitle and
 * lines. Several getters share one colour: both title getters give the title colour, both icon
 * getters give the icon colour, and the icon-font and overflow getters give the action colour.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * The colours of the app's toolbars and status bar, built from "#RRGGBB" strings.
 */
public class ThemeConfig {
    @ColorInt private final int themeColor;
    @ColorInt private final int titleColor;
    @ColorInt private final int actionColor;
    @ColorInt private final int bgColor;
    @ColorInt private final int subtitleColor;
    @ColorInt private final int iconColor;
    @ColorInt private final int shadowColor;
    @ColorInt private final int dividerColor;

    /**
     * All eight strings are parsed here, so one bad value makes build throw and no partly built
     * config is returned.
     */
    private ThemeConfig(Builder builder) {
        themeColor = Color.parseColor(builder.themeColor);
        titleColor = Color.parseColor(builder.titleColor);
        actionColor = Color.parseColor(builder.actionColor);
        bgColor = Color.parseColor(builder.bgColor);
        subtitleColor = Color.parseColor(builder.subtitleColor);
        iconColor = Color.parseColor(builder.iconColor);
        shadowColor = Color.parseColor(builder.shadowColor);
        dividerColor = Color.parseColor(builder.dividerColor);
    }

    /** The theme colour fills the status bar and the action bar. */
    @ColorInt
    public int getStatusBarColor() {
        return themeColor;
    }

    @ColorInt
    public int getActionBarBackgroundColor() {
        return themeColor;
    }

    @ColorInt
    public int getTitleTextColor() {
        return titleColor;
    }

    @ColorInt
    public int getNormalTitleTextColor() {
        return titleColor;
    }

    @ColorInt
    public int getSubTitleTextColor() {
        return subtitleColor;
    }

    /** The back (home-as-up) icon and the toolbar's own icons. */
    @ColorInt
    public int getToolbarIconColor() {
        return iconColor;
    }

    @ColorInt
    public int getActionBarIconColor() {
        return iconColor;
    }

    /** Menu actions drawn from the icon font. */
    @ColorInt
    public int getIconFontTextColor() {
        // This is the action colour, not the icon colour, so icon-font menu actions and the
        // overflow icon can differ from the back icon.
        return actionColor;
    }

    /** The toolbar's overflow (more) menu icon. */
    @ColorInt
    public int getOverflowIconColor() {
        return actionColor;
    }

    /**
     * Setters return the builder for chaining. Any colour not set keeps its default, so new
     * Builder().build() gives the default theme that ThemeManager falls back to.
     */
    public static class Builder {
        private String themeColor = "#FFFFFF";
        private String titleColor = "#000000";
        private String actionColor = "#000000";
        private String bgColor = "#FFFFFF";
        private String subtitleColor = "#666666";
        private String iconColor = "#000000";
        private String shadowColor = "#DDDDDD";
        private String dividerColor = "#DDDDDD";

        /**
         * The string is kept as given and only checked when build parses it.
         */
        public Builder themeColor(String color) {
            themeColor = color;
            return this;
        }

        public Builder titleColor(String color) {
            titleColor = color;
            return this;
        }

        public Builder actionColor(String color) {
            actionColor = color;
            return this;
        }

        public Builder bgColor(String color) {
            bgColor = color;
            return this;
        }

        public Builder subtitleColor(String color) {
            subtitleColor = color;
            return this;
        }

        public Builder iconColor(String color) {
            iconColor = color;
            return this;
        }

        public Builder shadowColor(String color) {
            shadowColor = color;
            return this;
        }

        public Builder dividerColor(String color) {
            dividerColor = color;
            return this;
        }

        /** Throws IllegalArgumentException when a colour is not "#RRGGBB" or "#AARRGGBB". */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
