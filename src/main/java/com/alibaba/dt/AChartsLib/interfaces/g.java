package com.alibaba.dt.AChartsLib.interfaces;

/**
 * The number formatter under the name the app's build calls it (g).
 */
public class g extends NumberFormatter {

    /**
     * Only forwards to NumberFormatter and adds nothing.
     */
    public g(String formatType, int decimalDigits) {
        super(formatType, decimalDigits);
    }
}
