/*
 * Supplies an input stream for a preset resource by opening one fixed file from the app assets
 * with the stored Context.
 */
package com.alibaba.triver.resource;

import android.content.Context;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.triver.utils.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;

class PresetInputStreamGetter implements RVResourcePresetProxy.InputStreamGetter {
    final TriverResourcePreseter preseter;
    final Context context;

    PresetInputStreamGetter(TriverResourcePreseter preseter, Context context) {
        this.preseter = preseter;
        this.context = context;
    }

    @Override
    public InputStream onGetInputStream() {
        try {
            // An IOException while opening is logged and turns into a null return, so the caller
            // has to handle a missing stream.
            return ResourceUtils.openAsset(context, "66666692.amr");
        } catch (IOException e) {
            RVLogger.e("AriverTriver:TriverResourcePreseter", "66666692 getAppPackageFromAssets error", e);
        }
        return null;
    }
}
