/*
 * Wraps the load-more controller's integer state codes in named calls, so callers never pass raw
 * codes to setState.
 */
package com.alibaba.cun.superb.main.home.extension

import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController

fun IDXContainerLoadMoreController.loading() {
    setState(1)
}

fun IDXContainerLoadMoreController.loadNoMore() {
    setState(2)
}

fun IDXContainerLoadMoreController.loadFailure() {
    setState(3)
}

fun IDXContainerLoadMoreController.loadSuccess() {
    setState(0)
}
