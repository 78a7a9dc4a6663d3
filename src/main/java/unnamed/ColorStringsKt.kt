/*
 * Converts a color string to a color int, returning transparent when it is empty or cannot be
 * parsed.
 */
package unnamed

import android.graphics.Color
import com.taobao.cun.util.StringUtils

internal fun String.parseColor(): Int {
    if (StringUtils.isEmpty(this)) return Color.TRANSPARENT
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.TRANSPARENT
    }
}
