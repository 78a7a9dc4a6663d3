// Stand-in for the UC web kernel's extension of a web view (its own client, the script it injects into each
// page and touch handling).
package com.uc.webview.export.extension;

public class UCExtension {
    private UCClient client;
    private InjectJSProvider injectJSProvider;

    /** Gives the script injected into a page of the type (1: at the head of each page). */
    public interface InjectJSProvider {
        String getJS(int type);
    }

    public void setInjectJSProvider(InjectJSProvider provider, int type) {
        this.injectJSProvider = provider;
    }

    public void setClient(UCClient client) {
        this.client = client;
    }

    public boolean ignoreTouchEvent() {
        return false;
    }
}
