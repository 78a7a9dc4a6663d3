package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

/**
 * @ClassName: ScanDecoder
 */
public abstract class ScanDecoder {

    /* 解码图片 */
    public abstract CodeItem decodeBitmap(Bitmap bitmap);

    /* 按byte数组解码 */
    public abstract CodeItem decodeBytes(byte[] data, int rotation, int width, int height);

    /* 解码图片文件 */
    public abstract CodeItem decodeFile(String filePath);

    /* 关闭解码器对象 */
    public abstract void close();
}
