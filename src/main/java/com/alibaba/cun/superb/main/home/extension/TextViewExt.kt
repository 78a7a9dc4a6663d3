/*
 * Switches a TextView between the default bold and default normal typefaces according to a flag.
 */
package com.alibaba.cun.superb.main.home.extension

import android.graphics.Typeface
import android.widget.TextView

fun TextView.isBold(isBold: Boolean) {
    typeface = if (isBold) {
        Typeface.defaultFromStyle(Typeface.BOLD)
    } else {
        Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
