/*
 * Loads a URL into this ImageView through the platform's PhotoMediaService, ignoring blank URLs.
 */
package com.alibaba.cun.superb.main.home.extension

import android.widget.ImageView

import com.taobao.cun.bundle.foundation.media.PhotoMediaService
import unnamed.BundlePlatform

fun ImageView.loadUrl(url: String) {
    if (url.isNotBlank()) {
        BundlePlatform.getService(PhotoMediaService::class.java).loadPhoto(url, this)
    }
}
