package com.alipay.mobile.mascanengine;

/**
 * @ClassName: MaInfoListener
 * @Description: 百分比和灰度信息回调
 */
public interface MaInfoListener {
    /* 比例回调接口 */
    void onQrAreaProportion(float ratio);

    /* 灰度信息回调接口 */
    void onAvgGray(int avgGray);
}
