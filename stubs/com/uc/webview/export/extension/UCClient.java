// Stand-in for the UC web kernel's extra web view client.
package com.uc.webview.export.extension;

public class UCClient {
}
