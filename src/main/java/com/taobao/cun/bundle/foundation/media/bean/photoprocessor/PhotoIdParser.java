/*
 * Contract for turning photo-id strings into beans: test a string with isSupported, then call
 * parse, which may throw IllegalParserException.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;

public interface PhotoIdParser {
    boolean isSupported(@NonNull String str);

    @NonNull
    IPhotoIdBean parse(@NonNull String str, @Nullable PhotoProcessConfig photoProcessConfig) throws IllegalParserException;
}
