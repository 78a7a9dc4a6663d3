// Stand-in for the UC web kernel's WebView: the platform WebView, with the kernel's extension.
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.webview.export.extension.UCExtension;

public class WebView extends android.webkit.WebView {
    private final UCExtension ucExtension = new UCExtension();

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's user agent (the settings' one). */
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public UCExtension getUCExtension() {
        return ucExtension;
    }
}
