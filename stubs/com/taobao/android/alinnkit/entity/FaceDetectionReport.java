// Stand-in for the on-device inference kit's face found in a frame
// (com.taobao.android.alinnkit.entity.FaceDetectionReport): its key points as x,y pairs.
package com.taobao.android.alinnkit.entity;

public class FaceDetectionReport {
    public float[] keyPoints;
}
