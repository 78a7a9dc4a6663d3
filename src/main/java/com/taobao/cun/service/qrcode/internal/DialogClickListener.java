/*
 * Handles the dialog's confirm button. Like the cancel path, it clears the scan-processing flag
 * and dismisses the dialog first. It then runs the action fixed when the dialog was built, and
 * finishes the activity whatever the action was.
 */
package com.taobao.cun.service.qrcode.internal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.ui.ScreenUtil;

public class DialogClickListener implements View.OnClickListener {
    /**
     * Codes match QrCodeHandler2's constants: 1 opens content as a URI, 2 opens wireless settings
     * and 3 copies. Any other value only dismisses and finishes.
     */
    private final int action;
    private final QrCodeHandler2 handler;
    private final String content;

    public DialogClickListener(QrCodeHandler2 qrCodeHandler2, int action, String content) {
        this.handler = qrCodeHandler2;
        this.action = action;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        handler.getScanProcessor().setProcessScan(false);
        handler.dismissDialog();
        switch (action) {
            case 1:
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // If no installed activity handles the view intent, startActivity throws
                // ActivityNotFoundException.
                viewIntent.setData(Uri.parse(content));
                handler.getActivity().startActivity(viewIntent);
                break;
            case 2:
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                handler.getActivity().startActivity(intent);
                break;
            case 3:
                ClipboardManager clipboardManager = (ClipboardManager) handler.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The content goes to the clipboard before the toast confirms the copy.
                clipboardManager.setText(content);
                ScreenUtil.showTypedToast(handler.getActivity(), 4, handler.getActivity().getString(R.string.qr_copy_success));
                break;
            default:
                break;
        }
        // This runs after every branch, so the scanner screen closes even when another activity
        // was just started.
        handler.getActivity().finish();
    }
}
