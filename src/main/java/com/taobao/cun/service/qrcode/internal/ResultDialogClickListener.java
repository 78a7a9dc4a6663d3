package com.taobao.cun.service.qrcode.internal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.taobao.cun.service.qrcode.ScanProcessor;
import com.taobao.cun.ui.ScreenUtil;

public class ResultDialogClickListener implements View.OnClickListener {

    public final QrCodeHandler owner;

    public final int action;

    public final String content;

    public ResultDialogClickListener(QrCodeHandler handler, int action, String content) {
        owner = handler;
        this.action = action;
        this.content = content;
    }

    @Override
public void onClick(View view){
        if (owner.scanView != null) {
            owner.scanView.setProcessScan(false);
        }
        owner.dismissDialog();
        switch (action) {
        case 1: // open link
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(content));
            owner.activity.startActivity(intent);
            break;
        case 2: // network settings
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            owner.activity.startActivity(intent);
            break;
        case 3: // copy
            ClipboardManager clipboardManager = (ClipboardManager) owner.activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
            ScreenUtil.showTypedToast(owner.activity, 4,
                    owner.activity.getString(ScanProcessor.string.qr_copy_success));
            break;
        }

        owner.activity.finish();
    }
}
