/*
 * Parses a color string into a color int, returning 0 for empty or unparseable input.
 */
package com.alibaba.cun.superb.main.home.extension

import android.graphics.Color

import com.taobao.cun.util.StringUtils

fun String.parseColor(): Int {
    if (StringUtils.isEmpty(this)) {
        return 0
    }
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        0
    }
}
