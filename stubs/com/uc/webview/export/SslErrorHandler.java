// Stand-in for the UC web kernel's SSL error handler: it keeps the answer it was given.
package com.uc.webview.export;

public class SslErrorHandler {
    /** null until answered; then whether the page load goes on. */
    public Boolean proceeded;

    public void proceed() {
        proceeded = Boolean.TRUE;
    }

    public void cancel() {
        proceeded = Boolean.FALSE;
    }
}
