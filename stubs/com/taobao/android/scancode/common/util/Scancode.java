// Stand-in for the scan SDK's code helpers: the drug supervision code test (20 digits starting with
// 8) and the parse of a scan-type list ("qr,product,...", names of ScancodeType in any case).
package com.taobao.android.scancode.common.util;

import com.taobao.android.scancode.common.object.ScancodeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Scancode {

    public static boolean isMedicneCode(String code) {
        return code != null && code.matches("8\\d{19}");
    }

    /** The known type names of the comma-separated list, in order; unknown names are skipped. */
    public static ScancodeType[] getScancodeTypeStrArray(String types) {
        List<ScancodeType> result = new ArrayList<ScancodeType>();
        if (types != null) {
            for (String name : types.split(",")) {
                try {
                    result.add(ScancodeType.valueOf(name.trim().toUpperCase(Locale.US)));
                } catch (IllegalArgumentException e) {
                    // not a type of this SDK
                }
            }
        }
        return result.toArray(new ScancodeType[result.size()]);
    }
}
