/*
 * Turns a photo id string into an IPhotoIdBean by trying parsers from a static, process-wide
 * registry in registration order. Parsers are added and removed at runtime through the register
 * and unregister methods. parse is parseWithConfig with no config.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoIdParser;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoProcessConfig;

import java.util.ArrayList;
import java.util.List;

public final class PhotoIdBeanFactory {

    /**
     * List order is priority order: the earliest registered parser whose isSupported accepts an id
     * handles it.
     */
    private static final List<PhotoIdParser> processors = new ArrayList<>();

    private PhotoIdBeanFactory() {

    }

    public static IPhotoIdBean parse(@NonNull String photoId) {
        return parseWithConfig(photoId, null);
    }


    /**
     * Stops at the first parser that accepts the id and passes config through unchanged, possibly
     * null. If the registry is empty or no parser accepts the id, it throws
     * IllegalArgumentException.
     */
    public static IPhotoIdBean parseWithConfig(@NonNull String photoId, @Nullable PhotoProcessConfig config) {
        for (PhotoIdParser processor : processors) {
            if (processor.isSupported(photoId)) {
                return processor.parse(photoId, config);
            }
        }
        throw new IllegalArgumentException("Plz register corresponding photoIdBeanParserProcessor for " + photoId);
    }

    public static void registerProcessor(PhotoIdParser photoIdParser) {
        // Null and duplicates (by equals) are ignored, so registering the same parser twice does
        // not change its position.
        if (photoIdParser != null && !processors.contains(photoIdParser)) {
            processors.add(photoIdParser);
        }
    }

    public static void unregisterProcessor(PhotoIdParser photoIdParser) {
        if (photoIdParser != null && processors.contains(photoIdParser)) {
            processors.remove(photoIdParser);
        }
    }

}
