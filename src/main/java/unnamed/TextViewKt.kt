/*
 * Switches a TextView between the default bold typeface and the default normal typeface.
 */
package unnamed

import android.graphics.Typeface
import android.widget.TextView

fun TextView.setBold(isBold: Boolean) {
    typeface = if (isBold) Typeface.defaultFromStyle(Typeface.BOLD) else
        Typeface.defaultFromStyle(Typeface.NORMAL)
}
