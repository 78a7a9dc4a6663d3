/*
 * Holds three scan type strings, set only through the nested Builder and read back through
 * getters.
 */
package com.taobao.cun.bundle.qrcode;

import android.support.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What kind of code a scan returned, handed back to the caller with the code ("ex-type" extra).
 */
public class DetailedScanResult implements Serializable {

    /**
     * With SOURCE retention these allowed values are checked by lint only; at runtime any string
     * can be stored, including "unknow" as it is spelled.
     */
    @StringDef({"PRODUCT", "MEDICINE", "EXPRESS", "QR", "TB_ANTI_FAKE", "TB_4G", "DM", "GEN3", "unknow"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OriginalMaType {
    }

    @StringDef({"qrcode", "barcode", "allcode"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BasicMaType {
    }

    private String originalMaType;
    private String basicMaType;
    private String sourceType;

    public String getOriginalMaType() {
        return originalMaType;
    }

    public String getBasicMaType() {
        return basicMaType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public static class Builder {
        /**
         * One result per Builder: build returns this same instance, so a setter called after build
         * still changes the object already handed out.
         */
        private final DetailedScanResult result = new DetailedScanResult();

        public Builder setOriginalMaType(@OriginalMaType String type) {
            result.originalMaType = type;
            return this;
        }

        public Builder setBasicMaType(@BasicMaType String type) {
            result.basicMaType = type;
            return this;
        }

        /**
         * Unlike the other two setters, this one has no list of allowed values.
         */
        public Builder setSourceType(String type) {
            result.sourceType = type;
            return this;
        }

        public DetailedScanResult build() {
            return result;
        }
    }
}
