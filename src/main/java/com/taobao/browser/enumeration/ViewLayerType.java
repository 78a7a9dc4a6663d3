/*
 * Pairs each View layer-type constant with a lowercase name, so a layer type can be read from a
 * string and its flag passed to the View API. ofViewLayerType is strict and never returns null,
 * while getViewLayerType is lenient and returns null for anything it does not know.
 */
package com.taobao.browser.enumeration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import unnamed.RuntimeConfig;

/**
 * view的情况对照
 * @see android.view.View#LAYER_TYPE_HARDWARE
 * @see android.view.View#LAYER_TYPE_SOFTWARE
 * @see android.view.View#LAYER_TYPE_NONE
 * 方便使用与阅读
 */
public enum ViewLayerType {

    /**
     * 硬件加速渲染
     */
    HARDWARE(View.LAYER_TYPE_HARDWARE, "hardware"),
    /**
     * 软件渲染
     */
    SOFTWARE(View.LAYER_TYPE_SOFTWARE, "software"),
    /**
     * 不使用图层
     */
    NONE(View.LAYER_TYPE_NONE, "none");

    private final int mLayerTypeFlag;
    private final String mLayerTypeDes;

    ViewLayerType(int layerTypeFlag, String layerTypeDes) {
        mLayerTypeFlag = layerTypeFlag;
        mLayerTypeDes = layerTypeDes;
    }

    public String getLayerTypeDes() {
        return mLayerTypeDes;
    }

    public int getLayerTypeFlag() {
        return mLayerTypeFlag;
    }

    @NonNull
    public static ViewLayerType ofViewLayerType(@NonNull String des) throws IllegalArgumentException{
        ViewLayerType[] types = ViewLayerType.values();
        for (ViewLayerType type : types) {
            if (type.mLayerTypeDes.equals(des)) {
                return type;
            }
        }

        if(RuntimeConfig.isDebugRunning()) {
            throw new IllegalArgumentException("Plz use correct parameter!");
        }else {
            return NONE;
        }
    }

    @Nullable
    public static ViewLayerType getViewLayerType(@Nullable String layerStr) {
        // Null or empty input returns null without scanning, and so does an unknown name, so
        // callers must check for null.
        if (TextUtils.isEmpty(layerStr)) {
            return null;
        }

        ViewLayerType[] types = ViewLayerType.values();
        for (ViewLayerType type : types) {
            if (type.mLayerTypeDes.equals(layerStr)) {
                return type;
            }
        }

        return null;
    }
}
