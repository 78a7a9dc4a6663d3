package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.ScanResultBase;

/**
 * @ClassName: ScanResult
 */
public class ScanResult extends ScanResultBase {

    /* 识别结果项 */
    public CodeItem[] items;
    /* 是否镜面翻转过 */
    public boolean mirrored;
    /* 当前方向 */
    public int orientation;
    /* 起始中心线 开始像素点 */
    public int startOffset;
    /* 起始中心线 结束像素点 */
    public int endOffset;
    /* readerParams参数 */
    public String readerParams;
    /* 是否解码成功 */
    public boolean valid;
    /**
     * Free-form message; it is not set by the engine's decode path.
     */
    public String message;
    /* 检测结果时间 */
    public long timestamp;

}
