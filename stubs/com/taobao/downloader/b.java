// Stand-in for the downloader SDK's global state (com.taobao.downloader.b, obfuscated name): c is the
// context it was set up with (none here).
package com.taobao.downloader;

import android.content.Context;

public class b {
    public static Context c;
}
