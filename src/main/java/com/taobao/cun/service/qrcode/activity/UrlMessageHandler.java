/*
 * Handles ClickAction messages by passing the action's url to BundlePlatform.openBundle, with the
 * scanner activity as context.
 */
package com.taobao.cun.service.qrcode.activity;

import com.taobao.cun.bundle.framework.MessageListener;

import unnamed.BundlePlatform;
import unnamed.ClickAction;

/**
 * Opens the page of a clicked banner of the scanner screen.
 */
public class UrlMessageHandler implements MessageListener<ClickAction> {
    private final CunQRCodeActivity activity;

    public UrlMessageHandler(CunQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ClickAction event) {
        // A null event, a null url or an empty url is dropped, and nothing is opened.
        if (event != null && event.url != null && event.url.length() > 0) {
            BundlePlatform.openBundle(activity, event.url);
        }
    }
}
