// Stand-in for the UC web kernel's extension of a web view (its own client and touch handling).
package com.uc.webview.export.extension;

public class UCExtension {
    private UCClient client;

    public void setClient(UCClient client) {
        this.client = client;
    }

    public boolean ignoreTouchEvent() {
        return false;
    }
}
