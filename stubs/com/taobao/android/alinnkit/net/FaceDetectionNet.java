// Stand-in for the on-device inference kit's face detection net
// (com.taobao.android.alinnkit.net.FaceDetectionNet). The inference engine and its face model are not
// on this machine: the net is handed over at once and finds no face in any frame.
package com.taobao.android.alinnkit.net;

import android.content.Context;

import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.intf.NetPreparedListener;

public class FaceDetectionNet {

    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_VIDEO
    }

    public enum DetectParamType {
        FACE_PARAM_DETECT_INTERVAL
    }

    public static void prepareFaceNet(Context context, FaceDetectMode mode, boolean a, boolean b, String key,
                                      NetPreparedListener<FaceDetectionNet> listener) {
        listener.a(100);
        listener.a(new FaceDetectionNet());
    }

    public void setSmileThreshold(float threshold) {
    }

    public void setParamThreshold(DetectParamType type, float value) {
    }

    public FaceDetectionReport[] inference(byte[] data, int width, int height, int rotation, long detectConfig,
                                           int outAngle, AliNNFlipType flip, boolean video, Object extra) {
        return new FaceDetectionReport[0];
    }

    public void release() {
    }
}
