// Stand-in for the live video SDK's render view (obfuscated name a): only its aspect-ratio mode.
package com.taobao.taobaoavsdk.widget.media;

public interface a {
    void setAspectRatio(int mode);
}
