// Stand-in for the UC web kernel's description of an <embed> element (com.uc.webview.export.extension.EmbedViewConfig):
// its size and its attributes.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class EmbedViewConfig {
    public int mWidth;
    public int mHeight;
    public Map<String, String> mObjectParam = new HashMap<>();
}
