/*
 * Holds a table that maps each ExPhenixSchemeType ordinal to a fixed small number, from 1 for FILE
 * up to 6 for HTTPS, filled in once when the class is loaded.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;

public class PhotoIdSchemeSwitchMap {

    public static transient volatile IpChange $ipChange;

    /**
     * Sized by the enum's value count at run time, so any ordinal not assigned below stays 0; for
     * example, if FILE has ordinal 0, entry 0 holds 1.
     */
    public static final int[] $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType = new int[ExPhenixSchemeType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time throws
        // NoSuchFieldError for that slot alone, leaving it 0 while the other slots still get
        // filled.
        try {
            $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType[ExPhenixSchemeType.FILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType[ExPhenixSchemeType.FILEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType[ExPhenixSchemeType.FILES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType[ExPhenixSchemeType.MEDIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType[ExPhenixSchemeType.HTTP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taobao$cun$bundle$foundation$media$enumeration$ExPhenixSchemeType[ExPhenixSchemeType.HTTPS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
