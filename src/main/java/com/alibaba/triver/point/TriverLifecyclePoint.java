package com.alibaba.triver.point;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * Extension point told when a mini program is opened and when the runtime is created.
 */
public interface TriverLifecyclePoint extends Extension {
    /**
     * uri is the open url of the mini program; startParams is its start bundle.
     */
    void onStartApp(Context context, Uri uri, Bundle startParams);

    void onCreate();
}
