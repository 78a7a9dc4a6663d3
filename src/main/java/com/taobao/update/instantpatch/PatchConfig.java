/*
 * Patch settings that add a patch file path and a lazily resolved storage directory to the
 * inherited update configuration.
 */
package com.taobao.update.instantpatch;

import android.text.TextUtils;

import java.io.File;

import unnamed.UpdateConfigBase;

public class PatchConfig extends UpdateConfigBase {
    public String path;
    public String dir;

    public String getPatchDir() {
        if (context == null) {
            return null;
        }
        // An unset dir falls back to an "instantpatch" folder under the external cache and is
        // stored for later calls.
        if (TextUtils.isEmpty(dir)) {
            dir = new File(context.getExternalCacheDir(), "instantpatch").getAbsolutePath();
        }
        return dir;
    }
}
