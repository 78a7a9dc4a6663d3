/*
 * Handles a scanned QR string. Registered scan filters get the first chance to consume it. A
 * string that parses as a URI with a scheme is opened through the bundle platform. Anything else
 * is shown as text in a dialog whose action copies it. mDialog holds at most one dialog; the three
 * listener classes each call dismissDialog, which clears it so the next result can appear.
 */
package com.alibaba.cun.superb.compat.media;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.media.processor.IQrCodeProcessor;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;
import com.taobao.cun.service.qrcode.ScanListenerHub;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.net.URI;

import unnamed.BundlePlatform;

@Keep
public final class QrCodeProcessor implements IQrCodeProcessor {

    private static final int TYPE_GOTO_OUTER_BROWSER = 1;
    private static final int TYPE_NO_NETWORK = 2;
    private static final int TYPE_RESPONSE_TEXT = 3;

    /**
     * Non-null while a result dialog is showing; showResultDialog ignores new results until
     * dismissDialog resets it.
     */
    private Dialog mDialog;

    @Override
    public boolean processQrCode(@NonNull Context context, @NonNull String qrCode) {
        // An empty code returns false so the caller knows nothing was handled; any other string
        // returns true, even one only shown as text.
        if (TextUtils.isEmpty(qrCode)) {
            return false;
        }

        parseResult(context, qrCode);
        return true;
    }

    public void parseResult(Context context, String value) {
        // The first filter that accepts the string ends the handling; later filters are not asked.
        if (handleIntercept(value)) {
            return;
        }

        //标准URI有一些字符不支持, 例如"|"
        URI uri = null;

        try {
            uri = URI.create(value);
        } catch (IllegalArgumentException e) {
            CunLogger.warn("qrcode", "not a url,url = " + value);
        }

        if (uri != null) {
            String scheme = uri.getScheme();
            // A word like "hello" parses as a relative URI with no scheme and is shown as text,
            // while "tel:123" has the scheme tel and goes to openBundle.
            if (scheme != null && scheme.trim().length() != 0) {
                BundlePlatform.openBundle(context, value);
            } else {
                showResultDialog(context, value, TYPE_RESPONSE_TEXT);
            }
        } else {
            showResultDialog(context, value, TYPE_RESPONSE_TEXT);
        }
    }

    private boolean handleIntercept(String s) {
        for (ScanResultFilter filter : ScanListenerHub.getInstance().getListeners()) {
            if (filter.accept(s)) {
                return true;
            }
        }

        return false;
    }

    private void showResultDialog(Context context, String text, int type) {

        // A result that arrives while a dialog is open is dropped, not queued.
        if (mDialog != null) {
            return;
        }

        String action = null;
        switch (type) {
            case TYPE_GOTO_OUTER_BROWSER:
                action = context.getString(R.string.open_browser);
                break;
            case TYPE_NO_NETWORK:
                action = context.getString(R.string.setting_network);
                break;
            case TYPE_RESPONSE_TEXT:
                action = context.getString(R.string.copy_text);
                break;
        }

        // The middle button gets null text and a null listener; cancel goes to QrDismissListener
        // and the action button to QrActionClickListener with this result's type and text.
        mDialog = ScreenUtil.showThreeButtonDialog(
            context,
            context.getString(R.string.scan_result),
            text,
            context.getString(R.string.dialog_cancel),
            new QrDismissListener(this),
            null,
            null,
            action,
            new QrActionClickListener(this, type, text, context),
            new QrCancelListener(this));
    }

    public void dismissDialog() {
        // A second call finds mDialog null and does nothing, so the several listeners can each
        // call it for the same dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
