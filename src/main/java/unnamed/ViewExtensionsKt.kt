/*
 * View helpers that edit a view's layout params in place and assign them back so the change takes
 * effect, plus short calls that set visibility.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Views whose params carry no margins are left untouched, and a null argument keeps that
    // side's current margin.
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        left?.let { p.leftMargin = left }
        top?.let { p.topMargin = top }
        right?.let { p.rightMargin = right }
        bottom?.let { p.bottomMargin = bottom }
        this.layoutParams = p
    }
}

fun View.setScaleSize(w: Int, h: Int, scalesize: Int){
    // Width becomes scalesize and height keeps the w:h ratio, so w=16, h=9, scalesize=320 gives
    // 320/(16/9.0), which is 180.
    val lp: ViewGroup.LayoutParams = this.layoutParams
    //宽设为指定值
    lp.width = scalesize
    //将高按照比例放大,并保留整数
    lp.height = (scalesize/ (w.toDouble() / h)).toInt()
    //调用setLayoutParams方法设置一下view的宽与高
    this.layoutParams = (lp)
}

fun View.setViewSize(width: Int? = null, height: Int? = null) {
    val lp = this.layoutParams
    width?.let { lp.width = width }
    height?.let { lp.height = height }
    this.layoutParams = lp
}

fun View.isGone() {
    this.visibility = View.GONE
}

fun View.isInVisible() {
    this.visibility = View.INVISIBLE
}

fun View.isVisible() {
    this.visibility = View.VISIBLE
}
