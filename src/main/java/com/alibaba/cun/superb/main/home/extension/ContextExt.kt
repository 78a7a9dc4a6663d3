/*
 * Shows a short toast from any Context: one variant only during a debug run, the other always.
 */
package com.alibaba.cun.superb.main.home.extension

import android.content.Context
import android.widget.Toast

import unnamed.RuntimeConfig

fun Context.toastInDebug(msg: String) {
    if (RuntimeConfig.isDebugRunning()) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}

fun Context.toastInRelease(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
