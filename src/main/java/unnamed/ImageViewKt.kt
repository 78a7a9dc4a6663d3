package unnamed

import android.widget.ImageView
import com.taobao.cun.bundle.foundation.media.PhotoPicker

/**
 * @receiver [ImageView] 需要加载 URL 的 ImageView
 *
 * @param url [String] 对应的 url 如果为空或空字符串则不加载图片
 */
fun ImageView.loadUrl(url: String){
    // Blank URLs, whitespace included, leave the current image unchanged.
    if (url.isBlank()) return
    val photoPicker = BundlePlatform.getService(PhotoPicker::class.java)
    photoPicker.displayPhoto(url, this)
}
