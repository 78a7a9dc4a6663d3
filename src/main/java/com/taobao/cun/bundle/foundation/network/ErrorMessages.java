/*
 * Loads localized network error strings from app resources into static fields. Call
 * loadErrorMessages with a Context before reading any field, because every field stays null until
 * then.
 */
package com.taobao.cun.bundle.foundation.network;

import android.content.Context;

import unnamed.AppResources;

public class ErrorMessages {
    public static String commonMessage ;
    public static String noNetworkMessage  ;
    public static String sessionMessage ;
    public static String limitMessage ;
    public static String limitMessageAlt;

    public static void loadErrorMessages(Context context) {
        commonMessage = context.getString(AppResources.string.error_common);
        noNetworkMessage = context.getString(AppResources.string.error_no_network);
        sessionMessage = context.getString(AppResources.string.error_session);
        limitMessage = context.getString(AppResources.string.error_41X_limit);
        limitMessageAlt = context.getString(AppResources.string.error_41X_limit);
    }
}
