/*
 * Describes one group of data items on a data board: its name, tag, key, real-time flag, jump
 * link, the DataKeyModel entries under it and optional display styling in the nested ExtInfo.
 * ExtInfo starts with fixed default colors. Each string color setter ignores empty input and turns
 * a 0x prefix into #. When Color.parseColor rejects a value, the setter logs the error and keeps
 * the earlier color. Two ExtInfo objects are equal when their image URL and all four colors match.
 */
package com.taobao.cun.bundle.dataview.model;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import unnamed.Logger;
import com.taobao.cun.util.StringUtils;

/**
 * 数据分组
 *
 * 每个DataGroupModel下面会对应多个DataKeyModel
 */
public class DataGroupModel extends AbsModuleModel {
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 分组的标签
     */
    private String tag;
    /**
     * 分组的key
     */
    private String groupKey;
    /**
     * 分组下的数据项
     */
    private List<DataKeyModel> dataKeyList;
    /**
     * 是否是实时的
     */
    private boolean realTime;
    /**
     * 扩展字段
     */
    private ExtInfo extInfo;

    public DataGroupModel() {
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 分组跳转链接
     */
    private String urlSchema;

    /**
     * The link, the ExtInfo and the item list are all marked nullable, so callers need a null
     * check before using them.
     */
    @Nullable
    public String getUrlSchema() {
        return urlSchema;
    }

    public void setUrlSchema(String urlSchema) {
        this.urlSchema = urlSchema;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    @Nullable
    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getDataKeyList.
     */
    public void setDataKeyList(List<DataKeyModel> dataKeyList) {
        this.dataKeyList = dataKeyList;
    }

    @Nullable
    public List<DataKeyModel> getDataKeyList() {
        return dataKeyList;
    }

    public static class ExtInfo implements Serializable {
        /**
         * These defaults remain whenever no usable color arrives, because each string setter
         * leaves the field unchanged on empty or bad input.
         */
        @ColorInt
        private int backColor = Color.parseColor("#262F46");
        @ColorInt
        private int numColor = Color.parseColor("#FF4400");
        @ColorInt
        private int nameColor = Color.parseColor("#999999");
        @ColorInt
        private int markColor = Color.parseColor("#363F56");
        private String backImgUrl;

        public int getBackColor() {
            return backColor;
        }

        public void setBackColor(int backColor) {
            this.backColor = backColor;
        }

        /**
         * Example: "0xFF4400" becomes "#FF4400" in parseColor and is stored as that color, "red"
         * is accepted as a named color, and "#12" throws and is only logged.
         */
        public void setBackColor(String backColorValue) {
            if (TextUtils.isEmpty(backColorValue)) {
                return;
            }

            try {
                backColor = parseColor(backColorValue);
            } catch (IllegalArgumentException e) {
                Logger.logException(e);
            }
        }

        public int getNumColor() {
            return numColor;
        }

        public void setNumColor(int numColor) {
            this.numColor = numColor;
        }

        public void setNumColor(String numColorValue) {
            if (TextUtils.isEmpty(numColorValue)) {
                return;
            }

            try {
                numColor = parseColor(numColorValue);
            } catch (IllegalArgumentException e) {
                Logger.logException(e);
            }
        }

        public int getNameColor() {
            return nameColor;
        }

        public void setNameColor(int nameColor) {
            this.nameColor = nameColor;
        }

        public void setNameColor(String nameColorValue) {
            if (TextUtils.isEmpty(nameColorValue)) {
                return;
            }

            try {
                nameColor = parseColor(nameColorValue);
            } catch (IllegalArgumentException e) {
                Logger.logException(e);
            }
        }

        public int getMarkColor() {
            return markColor;
        }

        public void setMarkColor(int markColor) {
            this.markColor = markColor;
        }

        public void setMarkColor(String markColorValue) {
            if (TextUtils.isEmpty(markColorValue)) {
                return;
            }

            try {
                markColor = parseColor(markColorValue);
            } catch (IllegalArgumentException e) {
                Logger.logException(e);
            }
        }

        @Nullable
        public String getBackImgUrl() {
            return backImgUrl;
        }

        public void setBackImgUrl(@Nullable String backImgUrl) {
            this.backImgUrl = backImgUrl;
        }

        /**
         * Only the first two characters are rewritten, so "0x" followed by 6 or 8 hex digits maps
         * to the #RRGGBB or #AARRGGBB forms Color.parseColor reads. Any exception from parsing,
         * not only IllegalArgumentException, is rethrown as a bare IllegalArgumentException, so
         * callers catch a single type.
         */
        private static int parseColor(@NonNull String value) throws IllegalArgumentException {
            if (value.startsWith("0x") || value.startsWith("0X")) {
                value = "#" + value.substring(2);
            }

            try {
                return Color.parseColor(value);
            } catch (Exception e) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Compares the image URL through StringUtils.equals and the four color ints directly. Any
         * other type, including null, is unequal.
         */
        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof ExtInfo) {
                ExtInfo info = (ExtInfo) o;
                if (!StringUtils.equals(backImgUrl, info.backImgUrl)
                    || backColor != info.backColor
                    || numColor != info.numColor
                    || nameColor != info.nameColor
                    || markColor != info.markColor) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
