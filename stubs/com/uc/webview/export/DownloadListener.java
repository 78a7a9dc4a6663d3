// Stand-in for the UC web kernel's download listener: the platform one.
package com.uc.webview.export;

public interface DownloadListener extends android.webkit.DownloadListener {
}
