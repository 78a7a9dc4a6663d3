/*
 * Changes a View's layout params in place (margins, fixed size or aspect-scaled size) and assigns
 * them back so the view lays out again; it also sets visibility.
 */
package com.alibaba.cun.superb.main.home.extension

import android.view.View
import android.view.ViewGroup

fun View.setMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    val layoutParams = this.layoutParams
    // Params without margin support are left untouched, and a null argument keeps that margin's
    // current value.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.apply {
            left?.run { leftMargin = this }
            top?.run { topMargin = this }
            right?.run { rightMargin = this }
            bottom?.run { bottomMargin = this }
            setLayoutParams(this)
        }
    }
}

/**
 * 按宽高比适配缩放的尺寸
 */
fun View.setScaleSize(
    originWidth: Int,
    originHeight: Int,
    realWidth: Int
) {
    layoutParams.apply {
        width = realWidth
        // Height is realWidth divided by originWidth/originHeight; for example, 300x150 at width
        // 600 gives 600/2.0, which is 300.
        height = (realWidth.toDouble().div(originWidth.div(originHeight.toDouble()))).toInt()
        setLayoutParams(this)
    }
}

fun View.setViewSize(
    width: Int? = null,
    height: Int? = null
) {
    layoutParams.apply {
        // this@apply sets the params' width, because plain width would name the argument.
        width?.run { this@apply.width = this }
        height?.run { this@apply.height = this }
        setLayoutParams(this)
    }
}

fun View.isGone() {
    visibility = View.GONE
}

fun View.isInVisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() {
    visibility = View.VISIBLE
}
