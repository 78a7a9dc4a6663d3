/*
 * Implements the scanner service registered by QrCodeActivator. decodeQrCode turns a bitmap into
 * its encoded text through MaDecode, init passes a raw URL to a new QrcodeHandler as a QR result,
 * and the callback methods forward listeners to the process-wide ScanListenerHub, so every
 * instance shares one listener list. Each method defers to $ipChange when a hook is installed.
 */
package com.taobao.cun.service.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.qrcode.QrCodeScanner;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.decode.DecodeResult;
import com.taobao.ma.decode.MaDecode;

import java.util.ArrayList;
import java.util.List;

import unnamed.QrcodeHandler;

public class QrCodeServiceImpl implements QrCodeScanner {
    private List<ScanResultFilter> listeners = new ArrayList<>();

    public static transient volatile IpChange $ipChange;

    @Override
    public String decodeQrCode(@Nullable Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{this, bitmap});
        }

        // Null or already recycled bitmaps yield null without attempting a decode.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Decode from an ARGB_8888 copy when the bitmap uses another config
        Bitmap tmp = null;
        Bitmap.Config config = bitmap.getConfig();
        if (config != Bitmap.Config.ARGB_8888) {
            try {
                // A mutable ARGB_8888 copy is made; if memory runs out the method returns null
                // instead of propagating the error.
                tmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        // The decoder gets the copy when one was made, otherwise the caller's bitmap unchanged.
        DecodeResult decodeResult = MaDecode.codeDecodePictureWithQr(tmp != null ? tmp : bitmap, 512);
        if (tmp != null) {
            // Only the temporary copy is recycled; the caller's bitmap stays usable.
            tmp.recycle();
        }
        // A failed decode returns null; otherwise only the decoded string is kept from the result.
        if (decodeResult != null) {
            return decodeResult.strCode;
        } else {
            return null;
        }
    }

    @Override
    public void init(Context context, String rawUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, rawUrl});
            return;
        }
        // The raw URL is always handled as MaType.QR, whatever its content.
        QrcodeHandler handler = new QrcodeHandler();
        handler.handleScanResult(context, rawUrl, MaType.QR);
    }

    @Override
    public void registerCallback(ScanResultFilter listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/qrcode/c;)V", new Object[]{this, listener});
            return;
        }
        // Listeners go to the singleton hub, so one registered through any instance of this class
        // is removed by any other.
        ScanListenerHub.getInstance().addListener(listener);
    }

    @Override
    public void unregisterCallback(ScanResultFilter listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/qrcode/c;)V", new Object[]{this, listener});
            return;
        }
        ScanListenerHub.getInstance().removeListener(listener);
    }
}
