/*
 * Declares what a scanning camera controller offers its callers: camera lifecycle and preview
 * control, focus, flash and zoom, preview surfaces, starting and stopping decoding, registering
 * and starting decode engines, and generic option, hint, extra and config setters. It is an
 * interface only, so it holds no state and fixes no call order of its own.
 */
package com.alipay.mobile.bqcscanservice;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.Map;

/**
 * Facade for the camera / imaging operations.
 */
public interface CameraController {

    Camera getCamera();

    int getRotation();

    void setAutoFocus(boolean autoFocus);

    void setFlashEnabled(boolean enabled);

    boolean isFlashOn();

    void openCamera();

    void closeCamera();

    void releaseController();

    void startPreview();

    void pausePreview();

    void resumePreview();

    void lockFocus();

    void unlockFocus();

    void startDecoding();

    void stopDecoding();

    void setPreviewDisplay(SurfaceView surfaceView);

    void setPreviewView(TextureView textureView);

    void setCallback(CameraHandler.CameraHandlerListener callback);

    void setCropRect(Rect cropRect);

    void setMode(int mode);

    int getZoom();

    void setZoomLevel(int zoomLevel);

    CameraResultCallback getResultCallback();

    boolean isOpened();

    boolean isPreviewing();

    boolean isBusy();

    /**
     * The engine is given as a class together with its result callback, under a type string of the
     * same kind that isEngineAvailable and startEngine take.
     */
    void registerEngine(String type, Class<? extends CameraEngineService> engine, CameraEngineService.ResultCallback callback);

    long[] getFrameTimes();

    boolean isEngineAvailable(String type);

    boolean startEngine(String type, BQCCameraParam.MaEngineType engineType);

    void stop();

    void setPreviewTexture(SurfaceTexture texture);

    void applyParams(Bundle params);

    boolean hasFeature(String name);

    void setPreviewViewMirror(TextureView textureView, boolean mirror);

    Context getContext();

    void setDelayMillis(long millis);

    void initEngine(Context context, CameraCallback workerCallback);

    void setFocusArea(Rect autoFocusArea, Point screenPoint);

    void setEnabled(boolean enable);

    /**
     * The config items are untyped varargs, so the compiler does not check their count or types
     * against configType.
     */
    void setConfig(BQCCameraParam.CameraConfigType configType, Object... configItems);

    void setHints(Map<String, String> hints);

    void setExtras(Bundle extras);

    int getCameraId();

    void setOption(String key, Object value);

    void setOptions(Map<String, Object> options);

    Object getOption(String key);
}
