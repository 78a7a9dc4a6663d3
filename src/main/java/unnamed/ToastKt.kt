/*
 * Short toast helpers: one shows only when RuntimeConfig reports a debug run, and the other always
 * shows.
 */
package unnamed

import android.content.Context
import android.widget.Toast

internal fun Context.toastInDebug(msg: String) {
    if (RuntimeConfig.isDebugRunning()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

internal fun Context.toastInRelease(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
