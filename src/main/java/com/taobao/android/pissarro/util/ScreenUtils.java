package com.taobao.android.pissarro.util;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.ServiceImpl;

import java.util.List;

/**
 * The picker screens' ends: the chosen images or the cancel go to the open pick's listener.
 */
public class ScreenUtils {

    public static void notifyAlbum(Context context, List<Image> images) {
        ServiceImpl.complete(images);
    }

    public static void handleCancel(Activity activity) {
        ServiceImpl.cancel();
    }

    /** Album covers are file paths (the DATA column), not content URIs. */
    public static boolean shouldUseContentUri() {
        return false;
    }
}
