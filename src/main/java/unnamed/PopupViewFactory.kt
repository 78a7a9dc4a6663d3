package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.taobao.cun.bundle.thpopup.config.PopupConfig

/**
 * Makes the view of a popup template inside the page's container and fills it from the config.
 */
interface PopupViewFactory<T : PopupConfig> {
    /**
     * Must not add the view itself, since the caller adds it to the container afterwards.
     */
    fun createView(context: Context, container: ViewGroup, config: T): View

    fun bindView(view: View, config: T)
}
