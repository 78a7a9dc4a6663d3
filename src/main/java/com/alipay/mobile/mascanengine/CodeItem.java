package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

import com.alipay.mobile.bqcscanservice.ScanResultBase;

/**
 * @ClassName: CodeItem
 */
public class CodeItem extends ScanResultBase {
    /* 解码码型 */
    public MaScanType type;

    /* 识别后的文本字符串 */
    public String text;

    /* 识别后编码格式 */
    public String encoding;

    /* 原始识别字符串 */
    public String rawText;

    /* 识别区域 */
    public Rect bounds;

    /* 起始符标识 */
    public char symbol;

    /* 校验等级 */
    public int errorLevel;

    /* 排列位置 */
    public int sequenceNumber;

    /* 解码质量 */
    public int quality;
}
