/*
 * Adapts a MaEngineAdapter, a MaEngine unless one was set beforehand, to the CameraEngineService
 * contract: init creates and initializes the engine, decode hands each preview frame to it and
 * turns its results into a ScanResult, and notifyResult passes that result to the registered
 * ScanResultCallback. On frames that yield no result, once more than eight frames have been
 * counted, a callback that also implements MaInfoListener gets periodic average-gray and
 * QR-area-ratio reports. decodeCount, qrPosition and qrAreaProportion are unsynchronized fields
 * that carry state from one frame to the next.
 */
package com.alipay.mobile.mascanengine;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.alipay.ma.EngineType;
import com.alipay.ma.MaLogger;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.MaDecode;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.CameraEngineService;
import com.alipay.mobile.bqcscanservice.ScanResultBase;

import java.util.Map;

import unnamed.MaEngine;
import unnamed.MaEngineAdapter;
import unnamed.MaScanResultUtils;

public class MaEngineServiceImpl extends CameraEngineService {

    public static final String TAG = "MaEngineServiceImpl";
    /**
     * onAvgGray fires only when decodeCount is a multiple of this; with 8 and the more-than-8
     * gate, the first report comes on frame 16.
     */
    public int grayInterval = 8;
    /**
     * Same spacing rule for onQrAreaProportion, checked against the same decodeCount.
     */
    public int proportionInterval = 8;
    protected MaEngineAdapter maEngine;
    protected BQCCameraParam.MaEngineType engineType;
    /**
     * Stays null until setResultCallback2 accepts a ScanResultCallback, and clearCallback sets it
     * back to null; while it is null no result or info is delivered.
     */
    protected ScanResultCallback callback = null;
    /**
     * Scratch array filled by MaDecode.getQrSizeAndCenter; the code uses [0] as half the code's
     * side, so area is (2·[0])², and [1], [2] as center offsets.
     */
    private float[] qrPosition = new float[]{-1, -1, -1};
    /**
     * Holds an area in pixels squared, or -1, not a ratio; it becomes a ratio only when divided by
     * the crop size before reporting, and it keeps its value between frames.
     */
    protected float qrAreaProportion;
    /**
     * Counts frames since resetCount; it is wrapped modulo 10000 only when a gray report fires.
     */
    protected int decodeCount;

    @Override
    public boolean init(Context context, Map<String, Object> arguments) {
        // A second init reuses the existing engine and initializes it again; init always returns
        // true.
        if (maEngine == null) {
            maEngine = new MaEngine();
        }
        if (maEngine != null) {
            maEngine.init(context, arguments);
        }
        return true;
    }

    @Override
    public void clearCallback() {
        // The engine is released but its reference is kept, so a later init initializes that same
        // instance again.
        callback = null;
        if (maEngine != null) {
            maEngine.release();
        }
    }

    @Override
    public void resetCount() {
        decodeCount = 0;
    }

    @Override
    public void setEngineType(BQCCameraParam.MaEngineType engineType) {
        // The int type is mapped through EngineType.getType; the type is stored even when no
        // engine exists yet.
        if (maEngine != null) {
            maEngine.setEngineType(EngineType.getType(engineType.getType()));
        }
        this.engineType = engineType;
    }

    public Class<? extends CameraEngineService> getCallbackClass() {
        return MaEngineServiceImpl.class;
    }

    protected ScanResult doProcess(byte[] data, Camera camera, Rect cropRect, Camera.Size previewSize, int frameIndex) {
        MaLogger.debug(TAG, "doProcess");
        ScanResult macascaRet = null;
        DecodeResult[] decodeResults = null;
        // Counted before decoding, so every frame advances the report spacing, whether or not it
        // decodes.
        decodeCount++;
        if (maEngine != null) {
            decodeResults = maEngine.decode(data, camera, cropRect, previewSize, frameIndex, false, -1);
        }

        // Info reports are sent only for frames that produced no result and only after more than 8
        // frames.
        if (callback != null && decodeResults == null && decodeCount > 8) {
            if (callback != null && callback instanceof MaInfoListener) {
                // 获得全局统计信息平均灰度值和二维码在预览尺寸中的百分比
                // avgGray -1表示灰度统计不可用。
                // qrAreaProportion -1表示二维码位置百分比不可用
                int avgGray = maEngine != null ? maEngine.getAvgGray() : -1;
                // A value of -1 from the engine means no gray statistic and suppresses the report.
                if (avgGray >= 0 && decodeCount % grayInterval == 0) {
                    // Because 10000 is a multiple of 8, the wrap keeps the report phase; after it,
                    // frames 1 to 8 fail the more-than-8 gate again.
                    decodeCount = decodeCount % 10000;
                    // A listener exception is caught and logged so the frame still reaches result
                    // conversion.
                    try {
                        ((MaInfoListener) callback).onAvgGray(avgGray);
                    } catch (Throwable e) {
                        MaLogger.error(TAG, "onGetAvgGray: " + e.getMessage());
                    }
                }

                float percent;
                // A non-legacy engine supplies the area directly; in legacy mode it is derived
                // from MaDecode's size and center query.
                if (maEngine != null && !maEngine.isLegacyMode()) {
                    percent = maEngine.getQrArea();
                    qrAreaProportion = percent;
                } else {
                    // Reset first so that any slot the query leaves unset reads as -1 and fails
                    // the positive check below.
                    qrPosition[0] = qrPosition[1] = qrPosition[2] = -1;
                    int sqrType = MaDecode.getQrSizeAndCenter(qrPosition);
                    // without a crop rect the previous value is kept
                    if (cropRect != null) {
                        // All three values must be positive; otherwise the area becomes -1.
                        if (!(qrPosition[0] <= 0 || qrPosition[1] <= 0 || qrPosition[2] <= 0)) {
                            // For type 2 the area is the full square, for example half side 50
                            // gives 100 × 100 = 10000; the first factor is truncated to int.
                            if (sqrType == 2) {
                                float area = (int) (qrPosition[0] * 2) * (qrPosition[0] * 2);
                                qrAreaProportion = area;
                            } else if (sqrType == 3) {// out of screen
                                int area = (int) (qrPosition[0] * 2 * (qrPosition[0] * 2));
                                int left = (int) ((float) cropRect.right - qrPosition[2] - qrPosition[0]);
                                int top = (int) (qrPosition[1] - qrPosition[0]);
                                int right = (int) ((float) cropRect.right - qrPosition[2] + qrPosition[0]);
                                int bottom = (int) (qrPosition[1] + qrPosition[0]);

                                if (left < 0) {
                                    left = 0;
                                }
                                if (top < 0) {
                                    top = 0;
                                }
                                if (right > cropRect.right) {
                                    right = cropRect.right;
                                }
                                // The bottom is clamped against cropRect.right, not bottom, so the
                                // crop is treated as a square.
                                if (bottom > cropRect.right) {
                                    bottom = cropRect.right;

                                }
                                int rectSide = cropRect.right;
                                int minLeft = Math.min(Math.min(Math.min(left, top), rectSide - right),
                                        rectSide - bottom);
                                qrAreaProportion = (rectSide - minLeft) * (rectSide - minLeft);

                                // Example: side 400, half side 50, [1]=60, [2]=100 give margins
                                // 250, 10, 50 and 290, so the smallest is 10 and the expanded area
                                // is 390² = 152100; since 10000/152100 is below 0.5, the true area
                                // 10000 is kept.
                                if ((float) area * 1.0f / qrAreaProportion < 0.5) {
                                    qrAreaProportion = area;
                                }
                            } else {
                                // Any other sqrType means the area is unknown.
                                qrAreaProportion = -1;
                            }
                        } else {
                            qrAreaProportion = -1;
                        }
                    }
                }

                // The ratio uses right × bottom as the crop's width × height, for example 10000 /
                // (400 × 400) = 0.0625; with no positive area or no crop rect it is -1 and nothing
                // is reported.
                percent = qrAreaProportion > 0 && cropRect != null ? qrAreaProportion * 1.f / (cropRect.right * cropRect.bottom) : -1;

                MaLogger.debug(TAG, "avgGray: " + avgGray + ", qrAreaProportion: " + percent + ", callbackNum: "
                        + decodeCount);
                if (percent >= 0 && decodeCount % proportionInterval == 0)
                    try {
                        ((MaInfoListener) callback).onQrAreaProportion(percent);
                    } catch (Throwable e) {
                        MaLogger.error(TAG, "onGetQRAreaProportion: " + e.getMessage());
                    }
            } else {
                MaLogger.debug(TAG, "maCallback is released or not support IOnMaSDKDecodeInfo");
            }
        } else {
            MaLogger.debug(TAG, " maCallback not ready");
        }
        // Conversion runs whether or not reports were sent; a non-null result also gets the
        // engine's frame metadata and the decoder's reader params.
        macascaRet = MaScanResultUtils.convertResults(decodeResults);
        if (macascaRet != null) {
            copyResultFields(macascaRet, maEngine);
            macascaRet.readerParams = MaDecode.getReaderParams();
            MaLogger.debug(TAG, "decode success " + macascaRet.readerParams);
        }
        return macascaRet;
    }

    /**
     * Unlike doProcess, the caller supplies avgGray, the engine is asked to decode with true and
     * decodeAreaRotation, and the area always comes from MaDecode's position query, whatever the
     * engine mode.
     */
    protected ScanResult doProcessWithGray(byte[] data, Camera camera, Rect cropRect,
            int decodeAreaRotation, Camera.Size previewSize, int frameIndex, int avgGray) {
        ScanResult macascaRet = null;
        DecodeResult[] decodeResults = null;
        decodeCount++;
        if (maEngine != null) {
            decodeResults = maEngine.decode(data, camera, cropRect, previewSize, frameIndex, true, decodeAreaRotation);
        }

        if (callback != null && decodeResults == null && decodeCount > 8) {
            if (callback != null && callback instanceof MaInfoListener) {
                // 获得全局统计信息平均灰度值和二维码在预览尺寸中的百分比
                if (avgGray >= 0 && decodeCount % grayInterval == 0) {
                    decodeCount = decodeCount % 10000;
                    try {
                        ((MaInfoListener) callback).onAvgGray(avgGray);
                    } catch (Throwable e) {
                        MaLogger.error(TAG, "onGetAvgGray: " + e.getMessage());
                    }
                }

                // Same reset and area derivation as the legacy branch of doProcess, including the
                // square-crop clamping and the 0.5 fallback.
                qrPosition[0] = qrPosition[1] = qrPosition[2] = -1;
                int sqrType = MaDecode.getQrSizeAndCenter(qrPosition);
                // without a crop rect the previous value is kept
                if (cropRect != null) {
                    if (!(qrPosition[0] <= 0 || qrPosition[1] <= 0 || qrPosition[2] <= 0)) {
                        if (sqrType == 2) {
                            float area = (int) (qrPosition[0] * 2) * (qrPosition[0] * 2);
                            qrAreaProportion = area;
                        } else if (sqrType == 3) {
                            int area = (int) (qrPosition[0] * 2 * (qrPosition[0] * 2));
                            int left = (int) ((float) cropRect.right - qrPosition[2] - qrPosition[0]);
                            int top = (int) (qrPosition[1] - qrPosition[0]);
                            int right = (int) ((float) cropRect.right - qrPosition[2] + qrPosition[0]);
                            int bottom = (int) (qrPosition[1] + qrPosition[0]);

                            if (left < 0) {
                                left = 0;
                            }
                            if (top < 0) {
                                top = 0;
                            }
                            if (right > cropRect.right) {
                                right = cropRect.right;
                            }
                            if (bottom > cropRect.right) {
                                bottom = cropRect.right;

                            }
                            int rectSide = cropRect.right;
                            int minLeft = Math.min(Math.min(Math.min(left, top), rectSide - right), rectSide - bottom);
                            qrAreaProportion = (rectSide - minLeft) * (rectSide - minLeft);

                            if ((float) area * 1.0f / qrAreaProportion < 0.5) {
                                qrAreaProportion = area;
                            }
                        } else {
                            qrAreaProportion = -1;
                        }
                    } else {
                        qrAreaProportion = -1;
                    }
                }
                // Same ratio rule as doProcess: area over right × bottom, or -1.
                float percent = qrAreaProportion > 0 && cropRect != null ? qrAreaProportion * 1.f / (cropRect.right * cropRect.bottom) : -1;
                MaLogger.debug(TAG, "avgGray: " + avgGray + " ,qrAreaProportion: " + percent + ", callbackNum: "
                        + decodeCount);
                if (percent >= 0 && decodeCount % proportionInterval == 0)
                    try {
                        ((MaInfoListener) callback).onQrAreaProportion(percent);
                    } catch (Throwable e) {
                        MaLogger.error(TAG, "onGetQRAreaProportion: " + e.getMessage());
                    }
            } else {
                MaLogger.debug(TAG, "maCallback is released or not support IOnMaSDKDecodeInfo");
            }
        } else {
            MaLogger.debug(TAG, " maCallback not ready");
        }
        macascaRet = MaScanResultUtils.convertResults(decodeResults);
        if (macascaRet != null) {
            copyResultFields(macascaRet, maEngine);
            macascaRet.readerParams = MaDecode.getReaderParams();
            MaLogger.debug(TAG, "decode success " + macascaRet.readerParams);
        }
        return macascaRet;
    }

    private void copyResultFields(ScanResult result, MaEngineAdapter engine) {
        // Metadata is copied only when the engine is a concrete MaEngine; other adapters leave
        // these fields at their defaults.
        if (result == null || engine == null || !(engine instanceof MaEngine)) {
            return;
        }

        result.timestamp = ((MaEngine) engine).timestamp;
        result.mirrored = ((MaEngine) engine).mirrored;
        result.orientation = ((MaEngine) engine).orientation;
        result.startOffset = ((MaEngine) engine).startOffset;
        // The end is start plus length, for example 120 + 40 = 160.
        result.endOffset = ((MaEngine) engine).startOffset + ((MaEngine) engine).offsetLength;
    }

    @Override
    public ScanResultBase decode(byte[] data, Camera camera, Rect cropRect, Camera.Size size, int rotation) {
        // The rotation argument fills doProcess's frameIndex parameter, which is handed on to the
        // engine's decode.
        ScanResultBase result = doProcess(data, camera, cropRect, size, rotation);
        return result;
    }

    /**
     * @Description: 调用相应callback
     */
    @Override
    public boolean notifyResult(ScanResultBase result) {
        // True only when a ScanResult was handed to a registered callback; null input, no callback
        // or another result type give false.
        if (result == null || callback == null || !(result instanceof ScanResult)) {
            return false;
        }

        MaLogger.debug(TAG, "The macallback is " + callback);
        if (callback != null) {
            callback.onScanResult((ScanResult) result);
        }
        return true;
    }

    @Override
    public void setResultCallback2(ResultCallback callback) {
        // A null callback, or one that is not a ScanResultCallback, is ignored and the previous
        // callback stays in place.
        if (callback == null || !(callback instanceof ScanResultCallback)) {
            return;
        }
        MaLogger.debug(TAG, "setResultCallback(): " + callback);
        this.callback = (ScanResultCallback) callback;
    }

    @Override
    public float getQrAreaRatio() {
        // Returns the value last stored by a decode path, before division by the crop size, or 0
        // if no path has stored one yet.
        return qrAreaProportion;
    }

    @Override
    public boolean isDecodeEnabled() {
        // Decoding is always reported as enabled.
        return true;
    }

}
