// Stand-in for the UC web kernel's extension of a web view (its own client, the script it injects into each
// page and touch handling). The provider's script goes into each page of the web view as it starts loading.
package com.uc.webview.export.extension;

public class UCExtension {
    private UCClient client;
    private InjectJSProvider injectJSProvider;
    private int injectType;

    /** Gives the script injected into a page of the type (1: at the head of each page). */
    public interface InjectJSProvider {
        String getJS(int type);
    }

    public void setInjectJSProvider(InjectJSProvider provider, int type) {
        this.injectJSProvider = provider;
        this.injectType = type;
    }

    /** Runs the provider's script in the page that starts loading (the kernel's client tells it). */
    public void injectInto(android.webkit.WebView page) {
        String script = injectJSProvider != null ? injectJSProvider.getJS(injectType) : null;
        if (script != null && !script.isEmpty()) {
            page.evaluateJavascript(script, null);
        }
    }

    public void setClient(UCClient client) {
        this.client = client;
    }

    public boolean ignoreTouchEvent() {
        return false;
    }
}
