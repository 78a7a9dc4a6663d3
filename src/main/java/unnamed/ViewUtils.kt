/*
 * Extension helpers that change a view's visibility, size or margins, editing the existing layout
 * params and assigning them back so that a new layout is requested.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * 设置visibility
 */
fun View.visibleOrGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visibleOrNot(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 *
 * @param width 设置view自己的宽
 * @param height 设置view自己的高
 */
fun View.setSize(width: Int, height: Int) {
    // The view needs layout params already, which it gets once it has been added to a parent.
    val layoutParams = this.layoutParams
    layoutParams.height = height
    layoutParams.width = width
    this.layoutParams = layoutParams
}


/**
 * 通用 只能设置直接子view的边距
 * @param leftMargin 左边距
 * @param topMargin 上边距
 * @param rightMargin 右边距
 * @param bottomMargin 下边距
 */
fun View.setMargin(leftMargin: Int = -1, topMargin: Int = -1, rightMargin: Int = -1, bottomMargin: Int = -1) {
    // The cast needs margin-capable params. With the -1 defaults, setMargin(topMargin = 8) changes
    // only the top margin and keeps the other three.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    // -1 表示不修改该方向的边距
    if (leftMargin != -1) {
        layoutParams.leftMargin = leftMargin
    }
    if (topMargin != -1) {
        layoutParams.topMargin = topMargin
    }
    if (rightMargin != -1) {
        layoutParams.rightMargin = rightMargin
    }
    if (bottomMargin != -1) {
        layoutParams.bottomMargin = bottomMargin
    }
    this.layoutParams = layoutParams
}
