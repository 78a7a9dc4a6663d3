/*
 * Runs the action button of the scan-result dialog. It first closes the dialog through the
 * processor, then acts on the type fixed when the dialog was built: 1 opens the text as a URI with
 * a view intent, 2 opens wireless settings, and 3 copies the text and shows a success toast.
 */
package com.alibaba.cun.superb.compat.media;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.taobao.cun.ui.ScreenUtil;

public class QrActionClickListener implements View.OnClickListener {

    public final QrCodeProcessor processor;
    public final int resultType;
    public final String text;
    public final Context context;

    public QrActionClickListener(QrCodeProcessor processor, int type, String text, Context context) {
        this.processor = processor;
        this.resultType = type;
        this.text = text;
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        processor.dismissDialog();
        // Any other type only closes the dialog; QrCodeProcessor's shown calls pass 3.
        switch (resultType) {
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(text);
                intent.setData(uri);
                context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
                break;
            case 3:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
                // setText is the deprecated clipboard call that the annotation on onClick
                // suppresses.
                clipboard.setText(text);
                ScreenUtil.showTypedToast(context, 4, context.getString(R.string.copy_success));
                break;
        }
    }
}
